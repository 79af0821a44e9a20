package pl.beltavo.dane.usluga;

/**
 * A single-link holder, used as the element type of a media collection.
 */
public interface IFacebook {

  /**
   * @return the link
   */
  String getLink();

  /**
   * @param link the link to set
   */
  void setLink(String link);
}
