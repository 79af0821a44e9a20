package pl.beltavo.dane.usluga;

/**
 * Describes a related drug only by GTIN, name and manufacturer name.
 */
public interface IInnyLek {

  /**
   * @return the gtin
   */
  String getGtin();

  /**
   * @param gtin the gtin to set
   */
  void setGtin(String gtin);

  /**
   * @return the nazwa
   */
  String getNazwa();

  /**
   * @param nazwa the nazwa to set
   */
  void setNazwa(String nazwa);

  /**
   * @return the nazwaProducenta
   */
  String getNazwaProducenta();

  /**
   * @param nazwaProducenta the nazwaProducenta to set
   */
  void setNazwaProducenta(String nazwaProducenta);
}
