/*
 * Mutable holder for seven properties exposed through the IAukcjaInformacje getter and setter
 * pairs. Six are Strings, including the counts and prices, so no numeric parsing, range checking
 * or arithmetic happens here; the seventh is a WalutaTyp value. Setters store their argument
 * unchanged, null included, and a later call replaces an earlier one.
 */
package pl.beltavo.dane.usluga;

import pl.beltavo.typy.WalutaTyp;

public class AukcjaInformacje implements  IAukcjaInformacje{
  /**
   * CenaMinimalna and CenaMinimalnaZWaluta are set separately, so nothing keeps the second
   * consistent with the first or with Waluta; a caller that changes one must update the others
   * itself.
   */
  private String CenaMinimalna;
  private String CenaMinimalnaZWaluta;
  /**
   * The three counts are kept as text, for example "12"; a caller needing a number must parse it
   * and handle null or non-numeric input.
   */
  private String LiczbaAukcji;
  private String LiczbaAukcjiKupTeraz;
  private String LiczbaAukcjiPromowanych;
  /**
   * Waluta is the only property that is not a String; it holds a WalutaTyp value and stays null
   * until setWaluta runs.
   */
  private WalutaTyp Waluta;
  /**
   * A plain String with no format check.
   */
  private String Www;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getLiczbaAukcji()
   */
  @Override public String getLiczbaAukcji() {
    return LiczbaAukcji;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setLiczbaAukcji(java.lang.String)
   */
  @Override public void setLiczbaAukcji(String liczbaAukcji) {
    LiczbaAukcji = liczbaAukcji;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getLiczbaAukcjiKupTeraz()
   */
  @Override public String getLiczbaAukcjiKupTeraz() {
    return LiczbaAukcjiKupTeraz;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setLiczbaAukcjiKupTeraz(java.lang.String)
   */
  @Override public void setLiczbaAukcjiKupTeraz(String liczbaAukcjiKupTeraz) {
    LiczbaAukcjiKupTeraz = liczbaAukcjiKupTeraz;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getLiczbaAukcjipromowanych()
   */
  @Override public String getLiczbaAukcjipromowanych() {
    return LiczbaAukcjiPromowanych;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setLiczbaAukcjiPromowanych(java.lang.String)
   */
  @Override public void setLiczbaAukcjiPromowanych(String liczbaAukcjipromowanych) {
    LiczbaAukcjiPromowanych = liczbaAukcjipromowanych;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getCenaMinimalna()
   */
  @Override public String getCenaMinimalna() {
    return CenaMinimalna;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setCenaMinimalna(java.lang.String)
   */
  @Override public void setCenaMinimalna(String cenaMinimalna) {
    CenaMinimalna = cenaMinimalna;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getCenaMinimalnaZWaluta()
   */
  @Override public String getCenaMinimalnaZWaluta() {
    return CenaMinimalnaZWaluta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setCenaMinimalnaZWaluta(java.lang.String)
   */
  @Override public void setCenaMinimalnaZWaluta(String cenaMinimalnaZWaluta) {
    CenaMinimalnaZWaluta = cenaMinimalnaZWaluta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getWaluta()
   */
  @Override public WalutaTyp getWaluta() {
    return Waluta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setWaluta(pl.beltavo.typy.WalutaTyp)
   */
  @Override public void setWaluta(WalutaTyp waluta) {
    Waluta = waluta;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#getWww()
   */
  @Override public String getWww() {
    return Www;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAukcjaInformacje#setWww(java.lang.String)
   */
  @Override public void setWww(String www) {
    Www = www;
  }
}
