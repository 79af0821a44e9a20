package pl.beltavo.dane.usluga;

/**
 * Describes one alert from a source; all values are strings.
 */
public interface IAlertInformacja {

  /**
   * @return the zrodlo
   */
  String getZrodlo();

  /**
   * @param zrodlo the zrodlo to set
   */
  void setZrodlo(String zrodlo);

  /**
   * @return the KodKreskowyStatus
   */
  String getKodKreskowyStatus();

  /**
   * @param kodKreskowyStatus the KodKreskowyStatus to set
   */
  void setKodKreskowyStatus(String kodKreskowyStatus);

  /**
   * @return the errorkod
   */
  String getErrorkod();

  /**
   * @param errorkod the errorkod to set
   */
  void setErrorkod(String errorkod);

  /**
   * @return the informacja
   */
  String getInformacja();

  /**
   * @param informacja the informacja to set
   */
  void setInformacja(String informacja);

  /**
   * @return the link
   */
  String getLink();

  /**
   * @param link the link to set
   */
  void setLink(String link);
}
