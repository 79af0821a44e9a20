package pl.beltavo.dane.usluga;

import pl.beltavo.typy.KodKreskowyTyp;

/**
 * The country and number-pool values are strings, and the barcode type is an enum.
 */
public interface INumerInformacja {

  /**
   * @return the typKodu
   */
  KodKreskowyTyp getTypKodu();

  /**
   * @param typKodu the typKodu to set
   */
  void setTypKodu(KodKreskowyTyp typKodu);

  /**
   * @return the krajKod
   */
  String getKrajKod();

  /**
   * @param krajKod the krajKod to set
   */
  void setKrajKod(String krajKod);

  /**
   * @return the krajNazwa
   */
  String getKrajNazwa();

  /**
   * @param krajNazwa the krajNazwa to set
   */
  void setKrajNazwa(String krajNazwa);

  /**
   * @return the organizacja
   */
  String getOrganizacja();

  /**
   * @param organizacja the organizacja to set
   */
  void setOrganizacja(String organizacja);

  /**
   * @return the adresWWW
   */
  String getAdresWWW();

  /**
   * @param adresWWW the adresWWW to set
   */
  void setAdresWWW(String adresWWW);

  /**
   * @return the statusNumeru
   */
  String getStatusNumeru();

  /**
   * @param statusNumeru the statusNumeru to set
   */
  void setStatusNumeru(String statusNumeru);

  /**
   * @return the pulaNumerow
   */
  String getPulaNumerow();

  /**
   * @param pulaNumerow the pulaNumerow to set
   */
  void setPulaNumerow(String pulaNumerow);
}
