package pl.beltavo.dane.usluga;

import java.util.List;

import pl.beltavo.typy.PartnerTyp;

/**
 * The main response aggregate: a partner type, a validity flag, and many optional sections, each
 * of which may be null.
 */
public interface IOdpowiedzPartner {
  /**
   * @return the partnerTyp
   */
  PartnerTyp getPartnerTyp();

  /**
   * @param partnerTyp the partnerTyp to set
   */
  void setPartnerTyp(PartnerTyp partnerTyp);

  /**
   * @return the odpowiedzPoprawna
   */
  boolean czyOdpowiedzPoprawna();

  /**
   * @param odpowiedzPoprawna the odpowiedzPoprawna to set
   */
  void setOdpowiedzPoprawna(boolean odpowiedzPoprawna);

  /**
   * @return the zamiennikiLeku
   */
  List<IInnyLek> getZamiennikiLeku();

  /**
   * @param zamiennikiLeku the zamiennikiLeku to set
   */
  void setZamiennikiLeku(List<IInnyLek> zamiennikiLeku);

  /**
   * @return the synonimyLeku
   */
  List<IInnyLek> getSynonimyLeku();

  /**
   * @param synonimyLeku the synonimyLeku to set
   */
  void setSynonimyLeku(List<IInnyLek> synonimyLeku);

  /**
   * @return the iNumerInformacja
   */
  INumerInformacja getiNumerInformacja();

  /**
   * @param iNumerInformacja the iNumerInformacja to set
   */
  void setiNumerInformacja(INumerInformacja iNumerInformacja);

  /**
   * @return the iInformacjaONumerze
   */
  INumerInformacja getiInformacjaONumerze();

  /**
   * @param iInformacjaONumerze the iInformacjaONumerze to set
   */
  void setiInformacjaONumerze(INumerInformacja iInformacjaONumerze);

  /**
   * @return the iProducentInformacja
   */
  IProducentInformacja getiProducentInformacja();

  /**
   * @param iProducentInformacja the iProducentInformacja to set
   */
  void setiProducentInformacja(IProducentInformacja iProducentInformacja);

  /**
   * @return the iLekInformacja
   */
  ILekInformacja getiLekInformacja();

  /**
   * @param iLekInformacja the iLekInformacja to set
   */
  void setiLekInformacja(ILekInformacja iLekInformacja);

  /**
   * @return the iProduktInformacja
   */
  IProduktInformacja getiProduktInformacja();

  /**
   * @param iProduktInformacja the iProduktInformacja to set
   */
  void setiProduktInformacja(IProduktInformacja iProduktInformacja);

  /**
   * @return the iAukcjeInformacje
   */
  IAbstractMedia<IAukcjaInformacje> getiAukcjeInformacje();

  /**
   * @param iAukcjeInformacje the iAukcjeInformacje to set
   */
  void setiAukcjeInformacje(IAbstractMedia<IAukcjaInformacje> iAukcjeInformacje);

  /**
   * @return the iProduktOpisy
   */
  IAbstractMedia<IProduktOpis> getiProduktOpisy();

  /**
   * @param iProduktOpisy the iProduktOpisy to set
   */
  void setiProduktOpisy(IAbstractMedia<IProduktOpis> iProduktOpisy);

  /**
   * @return the iPorownywarkiCenInformacje
   */
  IAbstractMedia<IPorownywarkaCenInformacja> getiPorownywarkiCenInformacje();

  /**
   * @param iPorownywarkiCenInformacje the iPorownywarkiCenInformacje to set
   */
  void setiPorownywarkiCenInformacje(IAbstractMedia<IPorownywarkaCenInformacja> iPorownywarkiCenInformacje);

  /**
   * @return the iGazetkaPromocyjnaInformacje
   */
  IAbstractMedia<IGazetkaPromocyjnaInformacja> getiGazetkaPromocyjnaInformacje();

  /**
   * @param iGazetkaPromocyjnaInformacje the iGazetkaPromocyjnaInformacje to set
   */
  void setiGazetkaPromocyjnaInformacje(IAbstractMedia<IGazetkaPromocyjnaInformacja> iGazetkaPromocyjnaInformacje);

  /**
   * @return the iMediaWartoWiedziec
   */
  IMedia getiMediaWartoWiedziec();

  /**
   * @param iMediaWartoWiedziec the iMediaWartoWiedziec to set
   */
  void setiMediaWartoWiedziec(IMedia iMediaWartoWiedziec);

  /**
   * @return the iMediaRecenzje
   */
  IMedia getiMediaRecenzje();

  /**
   * @param iMediaRecenzje the iMediaRecenzje to set
   */
  void setiMediaRecenzje(IMedia iMediaRecenzje);

  /**
   * @return the iMediaPrzepisy
   */
  IMedia getiMediaPrzepisy();

  /**
   * @param iMediaPrzepisy the iMediaPrzepisy to set
   */
  void setiMediaPrzepisy(IMedia iMediaPrzepisy);

  /**
   * @return the iMediaSpisUtworow
   */
  IMedia getiMediaSpisUtworow();

  /**
   * @param iMediaSpisUtworow the iMediaSpisUtworow to set
   */
  void setiMediaSpisUtworow(IMedia iMediaSpisUtworow);

  /**
   * @return the iMediaMultimedia
   */
  IMedia getiMediaMultimedia();

  /**
   * @param iMediaMultimedia the iMediaMultimedia to set
   */
  void setiMediaMultimedia(IMedia iMediaMultimedia);

  /**
   * @return the iMediaYouTube
   */
  IAbstractMedia<IYouTube> getiMediaYouTube();

  /**
   * @param iMediaYouTube the iMediaYouTube to set
   */
  void setiMediaYouTube(IAbstractMedia<IYouTube> iMediaYouTube);

  /**
   * @return the iMediaFacebook
   */
  IAbstractMedia<IFacebook> getiMediaFacebook();

  /**
   * @param iMediaFacebook the iMediaFacebook to set
   */
  void setiMediaFacebook(IAbstractMedia<IFacebook> iMediaFacebook);

  /**
   * @return the iMediaOcenyIOpinie
   */
  IAbstractMedia<IOcenyIOpinie> getiMediaOcenyIOpinie();

  /**
   * @param iMediaOcenyIOpinie the iMediaOcenyIOpinie to set
   */
  void setiMediaOcenyIOpinie(IAbstractMedia<IOcenyIOpinie> iMediaOcenyIOpinie);

  /**
   * @return the iMediaSklepyOnline
   */
  IAbstractMedia<ISklepOnline> getiMediaSklepyOnline();

  /**
   * @param iMediaSklepyOnline the iMediaSklepyOnline to set
   */
  void setiMediaSklepyOnline(IAbstractMedia<ISklepOnline> iMediaSklepyOnline);

  /**
   * @return the iParametryWyszukiwania
   */
  IParametryWyszukiwania getiParametryWyszukiwania();

  /**
   * @param iParametryWyszukiwania the iParametryWyszukiwania to set
   */
  void setiParametryWyszukiwania(IParametryWyszukiwania iParametryWyszukiwania);

  /**
   * @return the iAlerty
   */
  IAbstractMedia<IAlertInformacja> getiAlerty();

  /**
   * @param iAlerty the iAlerty to set
   */
  void setiAlerty(IAbstractMedia<IAlertInformacja> iAlerty);

  /**
   * @return the iMediaSkladProduktu
   */
  IAbstractMedia<ISkladProduktu> getiMediaSkladProduktu();

  /**
   * @param iMediaSkladProduktu the iMediaSkladProduktu to set
   */
  void setiMediaSkladProduktu(IAbstractMedia<ISkladProduktu> iMediaSkladProduktu);

  /**
   * @return the iMediaWartosciOdzywcze
   */
  IAbstractMedia<IWartosciOdzywcze> getiMediaWartosciOdzywcze();

  /**
   * @param iMediaWartosciOdzywcze the iMediaWartosciOdzywcze to set
   */
  void setiMediaWartosciOdzywcze(IAbstractMedia<IWartosciOdzywcze> iMediaWartosciOdzywcze);
}
