/*
 * Mutable two-property holder for IAktualnaPromocjaStronaGazetki; both values are Strings stored
 * exactly as passed, without validation.
 */
package pl.beltavo.dane.usluga;

public class AktualnaPromocjaStronaGazetki implements IAktualnaPromocjaStronaGazetki{
  /**
   * Held as a String, so no numeric parsing happens here; an empty or non-numeric page value is
   * stored unchanged.
   */
  private String NumerStrony;
  /**
   * Null until setObrazekUrl is called.
   */
  private String ObrazekUrl;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki#getObrazekUrl()
   */
  @Override public String getObrazekUrl() {
    return ObrazekUrl;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki#setObrazekUrl(java.lang.String)
   */
  @Override public void setObrazekUrl(String obrazekUrl) {
    this.ObrazekUrl = obrazekUrl;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki#getNumerStrony()
   */
  @Override public String getNumerStrony() {
    return NumerStrony;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki#setNumerStrony(java.lang.String)
   */
  @Override public void setNumerStrony(String numerStrony) {
    NumerStrony = numerStrony;
  }
}
