package pl.beltavo.dane.usluga;

/**
 * Only the description has a getter, with no setter, so implementations must derive it or set it
 * some other way.
 */
public interface IParametryWyszukiwania {

  /**
   * @return the metodaWyszukiwania
   */
  String getMetodaWyszukiwania();

  /**
   * @param metodaWyszukiwania the metodaWyszukiwania to set
   */
  void setMetodaWyszukiwania(String metodaWyszukiwania);

  /**
   * @return the opisMetodyWyszukiwania
   */
  String getOpisMetodyWyszukiwania();
}
