package pl.beltavo.dane.usluga;

import pl.beltavo.typy.StatusLekuTyp;

/**
 * The getter pairs do not all match their setters: isCenaDetaliczna and isLimitCenowy have no
 * setters of their own.
 */
public interface ILekInformacja {

  /**
   * @return the nazwa
   */
  String getNazwa();

  /**
   * @param nazwa the nazwa to set
   */
  void setNazwa(String nazwa);

  /**
   * @return the nazwaMiedzynarodowa
   */
  String getNazwaMiedzynarodowa();

  /**
   * @param nazwaMiedzynarodowa the nazwaMiedzynarodowa to set
   */
  void setNazwaMiedzynarodowa(String nazwaMiedzynarodowa);

  /**
   * @return the klasyfikacjaATCWHO
   */
  String getKlasyfikacjaATCWHO();

  /**
   * @param klasyfikacjaATCWHO the klasyfikacjaATCWHO to set
   */
  void setKlasyfikacjaATCWHO(String klasyfikacjaATCWHO);

  /**
   * @return the kodBAZYL
   */
  String getKodBAZYL();

  /**
   * @param kodBAZYL the kodBAZYL to set
   */
  void setKodBAZYL(String kodBAZYL);

  /**
   * @return the postac
   */
  String getPostac();

  /**
   * @param postac the postac to set
   */
  void setPostac(String postac);

  /**
   * @return the dawkowanie
   */
  String getDawkowanie();

  /**
   * @param dawkowanie the dawkowanie to set
   */
  void setDawkowanie(String dawkowanie);

  /**
   * @return the opakowanie
   */
  String getOpakowanie();

  /**
   * @param opakowanie the opakowanie to set
   */
  void setOpakowanie(String opakowanie);

  /**
   * @return the cenaDetaliczna
   */
  String getCenaDetaliczna();

  /**
   * @param cenaDetaliczna the cenaDetaliczna to set
   */
  void setCenaDetaliczna(String cenaDetaliczna);

  /**
   * @return the statusLeku
   */
  StatusLekuTyp getStatusLeku();

  /**
   * @param statusLeku the statusLeku to set
   */
  void setStatusLeku(StatusLekuTyp statusLeku);

  /**
   * @return the czyJestCenaDetaliczna
   */
  boolean isCenaDetaliczna();

  /**
   * @return the synonimFarmaceutyczny
   */
  String getSynonimFarmaceutyczny();

  /**
   * @param synonimFarmaceutyczny the synonimFarmaceutyczny to set
   */
  void setSynonimFarmaceutyczny(String synonimFarmaceutyczny);

  /**
   * @return the nazwaZbioruOdpowiednikowPZ
   */
  String getNazwaZbioruOdpowiednikowPZ();

  /**
   * @param nazwaZbioruOdpowiednikowPZ the nazwaZbioruOdpowiednikowPZ to set
   */
  void setNazwaZbioruOdpowiednikowPZ(String nazwaZbioruOdpowiednikowPZ);

  /**
   * @return the limitCenowy
   */
  String getLimitCenowy();

  /**
   * @param limitCenowy the limitCenowy to set
   */
  void setLimitCenowy(String limitCenowy);

  /**
   * @return the czyjestlimitcenowy
   */
  boolean isLimitCenowy();
}
