/*
 * Public mutable fields only, with no behaviour: two Strings, a Sklep list, a status value and two
 * Dates.
 */
package pl.beltavo.dane.usluga;

import java.util.Date;
import java.util.List;

import pl.beltavo.typy.StatusGazetkiTyp;

public class AktualnaGazetka {
  public String IdGazetki;
  public String Obrazek;
  public List<Sklep> Sklepy;
  public StatusGazetkiTyp Status;
  public Date WazneDo;
  public Date WazneOd;
}
