package pl.beltavo.dane.usluga;

/**
 * Setters accept any string, including null.
 */
public interface IAdresInformacja {
  /**
   * @return the miasto
   */
  String getMiasto();

  /**
   * @param miasto the miasto to set
   */
  void setMiasto(String miasto);

  /**
   * @return the ulicaINumer
   */
  String getUlicaINumer();

  /**
   * @param ulicaINumer the ulicaINumer to set
   */
  void setUlicaINumer(String ulicaINumer);

  /**
   * @return the kodPocztowy
   */
  String getKodPocztowy();

  /**
   * @param kodPocztowy the kodPocztowy to set
   */
  void setKodPocztowy(String kodPocztowy);

  /**
   * @return the poczta
   */
  String getPoczta();

  /**
   * @param poczta the poczta to set
   */
  void setPoczta(String poczta);

  /**
   * @return the kraj
   */
  String getKraj();

  /**
   * @param kraj the kraj to set
   */
  void setKraj(String kraj);
}
