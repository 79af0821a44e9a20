/*
 * Public-field pair of an AktualnaOfertaSieci list and a String, with no behaviour.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public class AktualneOfertyPromocyjne {
  public List<AktualnaOfertaSieci> AktualneOferty;
  public String MetodaWyszukiwania;
}
