package pl.beltavo.dane.usluga;

import java.util.List;

import pl.beltavo.typy.PartnerTyp;

/**
 * A stored response keyed by GTIN, holding partner lists and the product name with its source.
 */
public interface IOdpowiedzPrzechowalnia {
  /**
   * @return the iInformacjeONumerze
   */
  INumerInformacja getiInformacjeONumerze();

  /**
   * @param iInformacjeONumerze the iInformacjeONumerze to set
   */
  void setiInformacjeONumerze(INumerInformacja iInformacjeONumerze);

  /**
   * @return the gtin
   */
  String getGtin();

  /**
   * @param gtin the gtin to set
   */
  void setGtin(String gtin);

  /**
   * @return the odpowiedzPoprawna
   */
  boolean czyOdpowiedzPoprawna();

  /**
   * @param odpowiedzPoprawna the odpowiedzPoprawna to set
   */
  void setOdpowiedzPoprawna(boolean odpowiedzPoprawna);

  /**
   * @return the wiarygodnoscPartnera
   */
  boolean CzyPartnerWiarygodny();

  /**
   * @param wiarygodnoscPartnera the wiarygodnoscPartnera to set
   */
  void setWiarygodnoscPartnera(boolean wiarygodnoscPartnera);

  /**
   * @return the partnerzyPIOP
   */
  List<String> getPartnerzyPIOP();

  /**
   * @param partnerzyPIOP the partnerzyPIOP to set
   */
  void setPartnerzyPIOP(List<String> partnerzyPIOP);

  /**
   * @return the partnerzyNPIOP
   */
  List<String> getPartnerzyNPIOP();

  /**
   * @param partnerzyNPIOP the partnerzyNPIOP to set
   */
  void setPartnerzyNPIOP(List<String> partnerzyNPIOP);

  /**
   * @return the produktNazwa
   */
  String getProduktNazwa();

  /**
   * @param produktNazwa the produktNazwa to set
   */
  void setProduktNazwa(String produktNazwa);

  /**
   * @return the produktObrazek
   */
  String getProduktObrazek();

  /**
   * @param produktObrazek the produktObrazek to set
   */
  void setProduktObrazek(String produktObrazek);

  /**
   * @return the produktObrazekDuzy
   */
  String getProduktObrazekDuzy();

  /**
   * @param produktObrazekDuzy the produktObrazekDuzy to set
   */
  void setProduktObrazekDuzy(String produktObrazekDuzy);

  /**
   * @return the produktNazwaTypZrodla
   */
  PartnerTyp getZrodloProduktNazwaTyp();

  /**
   * @param produktNazwaTypZrodla the produktNazwaTypZrodla to set
   */
  void setZrodloProduktNazwaTyp(PartnerTyp produktNazwaTypZrodla);
}
