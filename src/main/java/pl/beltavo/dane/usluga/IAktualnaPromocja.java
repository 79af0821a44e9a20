package pl.beltavo.dane.usluga;

import java.util.Date;

import pl.beltavo.typy.StatusGazetkiTyp;

/**
 * Validity is given by two Dates plus a status; the interface does not say how they must agree.
 */
public interface IAktualnaPromocja {

  /**
   * @return the nazwaSieci
   */
  String getNazwaSieci();

  /**
   * @param nazwaSieci the nazwaSieci to set
   */
  void setNazwaSieci(String nazwaSieci);

  /**
   * @return the idGazetki
   */
  String getIdGazetki();

  /**
   * @param idGazetki the idGazetki to set
   */
  void setIdGazetki(String idGazetki);

  /**
   * @return the obrazek
   */
  String getObrazek();

  /**
   * @param obrazek the obrazek to set
   */
  void setObrazek(String obrazek);

  /**
   * @return the wazneOd
   */
  Date getWazneOd();

  /**
   * @param wazneOd the wazneOd to set
   */
  void setWazneOd(Date wazneOd);

  /**
   * @return the wazneDo
   */
  Date getWazneDo();

  /**
   * @param wazneDo the wazneDo to set
   */
  void setWazneDo(Date wazneDo);

  /**
   * @return the statusGazetki
   */
  StatusGazetkiTyp getStatusGazetki();

  /**
   * @param statusGazetki the statusGazetki to set
   */
  void setStatusGazetki(StatusGazetkiTyp statusGazetki);
}
