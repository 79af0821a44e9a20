/*
 * Public-field pair of an AktualnaGazetka list and a String, with no behaviour.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public class AktualnaOfertaSieci {
  public List<AktualnaGazetka> Gazetki;
  public String NazwaSieci;
}
