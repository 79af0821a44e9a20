/*
 * Mutable holder for six properties reached through the IAktualnaPromocja getter and setter pairs:
 * four Strings, a StatusGazetkiTyp and two Dates. Each setter stores the reference it receives
 * without checks or copies, so null is accepted. A Date passed in also stays shared with the
 * caller, so calling setTime on it later changes what the getter returns. The properties are
 * independent and may be set in any order.
 */
package pl.beltavo.dane.usluga;

import java.util.Date;

import pl.beltavo.typy.StatusGazetkiTyp;

public class AktualnaPromocja  implements  IAktualnaPromocja{
  private String IdGazetki;
  private String NazwaSieci;
  private String Obrazek;
  /**
   * Stored in a field named Status but exposed as the statusGazetki property through
   * getStatusGazetki and setStatusGazetki.
   */
  private StatusGazetkiTyp Status;
  /**
   * WazneOd and WazneDo are set separately, so nothing checks their order; a WazneDo earlier than
   * WazneOd is kept as is, and either one may be left null.
   */
  private Date WazneDo;
  private Date WazneOd;

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getNazwaSieci()
   */
  @Override public String getNazwaSieci() {
    return NazwaSieci;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setNazwaSieci(java.lang.String)
   */
  @Override public void setNazwaSieci(String nazwaSieci) {
    NazwaSieci = nazwaSieci;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getIdGazetki()
   */
  @Override public String getIdGazetki() {
    return IdGazetki;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setIdGazetki(java.lang.String)
   */
  @Override public void setIdGazetki(String idGazetki) {
    IdGazetki = idGazetki;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getObrazek()
   */
  @Override public String getObrazek() {
    return Obrazek;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setObrazek(java.lang.String)
   */
  @Override public void setObrazek(String obrazek) {
    Obrazek = obrazek;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getWazneOd()
   */
  @Override public Date getWazneOd() {
    return WazneOd;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setWazneOd(java.util.Date)
   */
  @Override public void setWazneOd(Date wazneOd) {
    this.WazneOd = wazneOd;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getWazneDo()
   */
  @Override public Date getWazneDo() {
    return WazneDo;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setWazneDo(java.util.Date)
   */
  @Override public void setWazneDo(Date wazneDo) {
    WazneDo = wazneDo;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#getStatusGazetki()
   */
  @Override public StatusGazetkiTyp getStatusGazetki() {
    return Status;
  }

  /* (non-Javadoc)
   * @see pl.beltavo.dane.usluga.IAktualnaPromocja#setStatusGazetki(pl.beltavo.typy.StatusGazetkiTyp)
   */
  @Override public void setStatusGazetki(StatusGazetkiTyp statusGazetki) {
    this.Status = statusGazetki;
  }
}
