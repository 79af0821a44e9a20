package pl.beltavo.dane.usluga;

/**
 * Holds personal contact data; implementers should treat it as personal data.
 */
public interface IKontaktInformacja {

  /**
   * @return the imie
   */
  String getImie();

  /**
   * @param imie the imie to set
   */
  void setImie(String imie);

  /**
   * @return the nazwisko
   */
  String getNazwisko();

  /**
   * @param nazwisko the nazwisko to set
   */
  void setNazwisko(String nazwisko);

  /**
   * @return the telefon
   */
  String getTelefon();

  /**
   * @param telefon the telefon to set
   */
  void setTelefon(String telefon);

  /**
   * @return the fax
   */
  String getFax();

  /**
   * @param fax the fax to set
   */
  void setFax(String fax);

  /**
   * @return the email
   */
  String getEmail();

  /**
   * @param email the email to set
   */
  void setEmail(String email);

  /**
   * @return the www
   */
  String getWww();

  /**
   * @param www the www to set
   */
  void setWww(String www);
}
