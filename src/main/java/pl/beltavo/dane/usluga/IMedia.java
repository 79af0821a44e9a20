/*
 * Contract to add a media element built from three Strings and to list the elements.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public interface IMedia {
  void addNewMediaElement(String Www, String NazwaZrodla, String MultimediaTyp);

  List<MediaElement> getMediaElementy();
}
