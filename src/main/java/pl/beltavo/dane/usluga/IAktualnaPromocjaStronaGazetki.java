package pl.beltavo.dane.usluga;

/**
 * Describes one leaflet page; the page number is text.
 */
public interface IAktualnaPromocjaStronaGazetki {

  /**
   * @return the obrazekUrl
   */
  String getObrazekUrl();

  /**
   * @param obrazekUrl the obrazekUrl to set
   */
  void setObrazekUrl(String obrazekUrl);

  /**
   * @return the numerStrony
   */
  String getNumerStrony();

  /**
   * @param numerStrony the numerStrony to set
   */
  void setNumerStrony(String numerStrony);
}
