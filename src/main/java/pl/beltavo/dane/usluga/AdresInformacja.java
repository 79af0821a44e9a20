/*
 * Mutable, Serializable holder for five independent String properties, each read and written
 * through a getter and setter pair declared by IAdresInformacja. No setter validates, trims or
 * copies its argument, so null and empty strings are stored as given and the last call wins.
 * Nothing ties the properties to one another, so any subset may be set, in any order.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class AdresInformacja implements IAdresInformacja, Serializable {
  /**
   * Every field starts as null until its setter runs, and default Java serialization records each
   * value under these capitalised field names.
   */
  private String KodPocztowy;
  private String Kraj;
  private String Miasto;
  private String Poczta;
  private String UlicaINumer;

  /* (non-Javadoc)
  * @see pl.beltavo.dane.usluga.IAdresInformacja#getMiasto()
  */
  @Override public String getMiasto() {
    return Miasto;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#setMiasto(java.lang.String)
   */
  @Override public void setMiasto(String miasto) {
    Miasto = miasto;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#getUlicaINumer()
   */
  @Override public String getUlicaINumer() {
    return UlicaINumer;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#setUlicaINumer(java.lang.String)
   */
  @Override public void setUlicaINumer(String ulicaINumer) {
    UlicaINumer = ulicaINumer;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#getKodPocztowy()
   */
  @Override public String getKodPocztowy() {
    return KodPocztowy;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#setKodPocztowy(java.lang.String)
   */
  @Override public void setKodPocztowy(String kodPocztowy) {
    KodPocztowy = kodPocztowy;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#getPoczta()
   */
  @Override public String getPoczta() {
    return Poczta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#setPoczta(java.lang.String)
   */
  @Override public void setPoczta(String poczta) {
    Poczta = poczta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#getKraj()
   */
  @Override public String getKraj() {
    return Kraj;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAdresInformacja#setKraj(java.lang.String)
   */
  @Override public void setKraj(String kraj) {
    Kraj = kraj;
  }

}
