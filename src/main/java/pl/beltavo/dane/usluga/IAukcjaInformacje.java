package pl.beltavo.dane.usluga;

import pl.beltavo.typy.WalutaTyp;

/**
 * The counts and prices are strings, and the currency is kept apart from the formatted price.
 */
public interface IAukcjaInformacje {

  /**
   * @return the liczbaAukcji
   */
  String getLiczbaAukcji();

  /**
   * @param liczbaAukcji the liczbaAukcji to set
   */
  void setLiczbaAukcji(String liczbaAukcji);

  /**
   * @return the liczbaAukcjiKupTeraz
   */
  String getLiczbaAukcjiKupTeraz();

  /**
   * @param liczbaAukcjiKupTeraz the liczbaAukcjiKupTeraz to set
   */
  void setLiczbaAukcjiKupTeraz(String liczbaAukcjiKupTeraz);

  /**
   * @return the liczbaAukcjipromowanych
   */
  String getLiczbaAukcjipromowanych();

  /**
   * @param liczbaAukcjipromowanych the liczbaAukcjipromowanych to set
   */
  void setLiczbaAukcjiPromowanych(String liczbaAukcjipromowanych);

  /**
   * @return the cenaMinimalna
   */
  String getCenaMinimalna();

  /**
   * @param cenaMinimalna the cenaMinimalna to set
   */
  void setCenaMinimalna(String cenaMinimalna);

  /**
   * @return the cenaMinimalnaZWaluta
   */
  String getCenaMinimalnaZWaluta();

  /**
   * @param cenaMinimalnaZWaluta the cenaMinimalnaZWaluta to set
   */
  void setCenaMinimalnaZWaluta(String cenaMinimalnaZWaluta);

  /**
   * @return the waluta
   */
  WalutaTyp getWaluta();

  /**
   * @param waluta the waluta to set
   */
  void setWaluta(WalutaTyp waluta);

  /**
   * @return the www
   */
  String getWww();

  /**
   * @param www the www to set
   */
  void setWww(String www);
}
