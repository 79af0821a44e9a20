package pl.beltavo.dane.usluga;

/**
 * The rating and the comment count are strings, so they need parsing before any arithmetic.
 */
public interface IOcenyIOpinie {

  /**
   * @return the nazwaZrodlo
   */
  String getNazwaZrodlo();

  /**
   * @param nazwa the nazwaZrodlo to set
   */
  void setNazwaZrodlo(String nazwa);

  /**
   * @return the ocena
   */
  String getOcena();

  /**
   * @param ocena the ocena to set
   */
  void setOcena(String ocena);

  /**
   * @return the liczbaKomentarzy
   */
  String getLiczbaKomentarzy();

  /**
   * @param liczbaKomentarzy the liczbaKomentarzy to set
   */
  void setLiczbaKomentarzy(String liczbaKomentarzy);

  /**
   * @return the wwwKomentarze
   */
  String getWwwKomentarze();

  /**
   * @param www the wwwKomentarze to set
   */
  void setWwwKomentarze(String www);
}
