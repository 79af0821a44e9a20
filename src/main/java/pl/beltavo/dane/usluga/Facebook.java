/*
 * Mutable, Serializable holder for one String property; the setter stores the value as given, and
 * the field has package access.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class Facebook implements  IFacebook, Serializable {
  String Link;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IFacebook#getLink()
   */
  @Override public String getLink() {
    return Link;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IFacebook#setLink(java.lang.String)
   */
  @Override public void setLink(String link) {
    Link = link;
  }
}
