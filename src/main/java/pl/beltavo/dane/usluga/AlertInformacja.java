/*
 * Mutable, Serializable holder of five String properties reached through the IAlertInformacja
 * getter and setter pairs. Setters assign the argument as given with no checks, so null or empty
 * values pass through, and a later call overwrites an earlier one. The properties are independent,
 * and none is derived from another.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class AlertInformacja implements  IAlertInformacja, Serializable {
  /**
   * These fields have default package access, so classes in pl.beltavo.dane.usluga can also read
   * or assign them directly, not only through the setters; all of them start as null.
   */
  String Errorkod;
  String Informacja;
  /**
   * A plain String rather than an enum, so any text is accepted as the status.
   */
  String KodKreskowyStatus;
  String Link;
  String Zrodlo;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#getZrodlo()
   */
  @Override public String getZrodlo() {
    return Zrodlo;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#setZrodlo(java.lang.String)
   */
  @Override public void setZrodlo(String zrodlo) {
    Zrodlo = zrodlo;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#getKodKreskowyStatus()
   */
  @Override public String getKodKreskowyStatus() {
    return KodKreskowyStatus;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#setKodKreskowyStatus(java.lang.String)
   */
  @Override public void setKodKreskowyStatus(String kodKreskowyStatus) {
    KodKreskowyStatus = kodKreskowyStatus;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#getErrorkod()
   */
  @Override public String getErrorkod() {
    return Errorkod;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#setErrorkod(java.lang.String)
   */
  @Override public void setErrorkod(String errorkod) {
    Errorkod = errorkod;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#getInformacja()
   */
  @Override public String getInformacja() {
    return Informacja;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#setInformacja(java.lang.String)
   */
  @Override public void setInformacja(String informacja) {
    Informacja = informacja;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#getLink()
   */
  @Override public String getLink() {
    return Link;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAlertInformacja#setLink(java.lang.String)
   */
  @Override public void setLink(String link) {
    Link = link;
  }

}
