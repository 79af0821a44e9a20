/*
 * Holds one partner's answer about a product as a mutable bean. It carries a PartnerTyp naming the
 * source, a validity flag, and slots for drug data, product, producer and number details, search
 * parameters and many media collections. Each getter returns whatever its setter last stored, with
 * no copying, checks or defaults beyond Java's, so unset references read null and the flag reads
 * false. The only shared state is iNumerInformacja, which two accessor pairs reach. Setters may
 * run in any order, since no method reads a field other than its own.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.List;

import pl.beltavo.typy.PartnerTyp;

public class OdpowiedzPartner implements IOdpowiedzPartner, Serializable{

    private PartnerTyp partnerTyp;
    /**
     * A primitive boolean, so a freshly built answer reports czyOdpowiedzPoprawna() as false until
     * setOdpowiedzPoprawna(true) is called; its accessors drop the field's leading "Czy" only in
     * the setter.
     */
    private boolean CzyOdpowiedzPoprawna;
    
    //Informacje o leku
    private List<IInnyLek> SynonimyLeku;
    /**
     * Both drug lists, SynonimyLeku and ZamiennikiLeku, are stored and returned as the same
     * reference the caller passed. Elements added to that list after setZamiennikiLeku or
     * setSynonimyLeku are therefore visible through the getters, and passing null makes the getter
     * return null.
     */
    private List<IInnyLek> ZamiennikiLeku;
    private ILekInformacja iLekInformacja;

    // Dodatkowe media zawierajce informacje o produkcie
    private IAbstractMedia<IAukcjaInformacje> iAukcjeInformacje;
    /**
     * Typed slots use IAbstractMedia with the entry interface as type argument. For example,
     * setiGazetkaPromocyjnaInformacje only compiles with an
     * IAbstractMedia<IGazetkaPromocyjnaInformacja>, not with a container of another entry type.
     */
    private IAbstractMedia<IGazetkaPromocyjnaInformacja> iGazetkaPromocyjnaInformacje;
    private IAbstractMedia<IPorownywarkaCenInformacja> iPorownywarkiCenInformacje;
    
    //Multimedia
    private IMedia iMediaMultimedia;
    /**
     * The IMedia slots carry no type argument, unlike the IAbstractMedia ones around them, so any
     * IMedia value fits any of these setters.
     */
    private IMedia iMediaPrzepisy;
    private IMedia iMediaRecenzje;
    /**
     * Facebook, YouTube and online-shop media are typed containers even though they sit among the
     * untyped multimedia slots; a getiMediaSklepyOnline() result holds ISklepOnline entries such
     * as SklepOnline.
     */
    private IAbstractMedia<IFacebook> iMediaFacebook;
    private IAbstractMedia<IYouTube> iMediaYouTube;
    private IAbstractMedia<ISklepOnline> iMediaSklepyOnline;
    private IMedia iMediaWartoWiedziec;
    private IMedia iMediaSpisUtworow;
    
    //Elementy Opinii
    private IAbstractMedia<IOcenyIOpinie> iMediaOcenyIOpinie;
    private IAbstractMedia<ISkladProduktu> iMediaSkladProduktu;
    /**
     * The field is named iWartosciOdzywcze, but its accessors are getiMediaWartosciOdzywcze and
     * setiMediaWartosciOdzywcze, so search for the accessor names when tracing where it is filled
     * or read.
     */
    private IAbstractMedia<IWartosciOdzywcze> iWartosciOdzywcze;
    
    /**
     * Read through getiProduktOpisy; its setter's parameter is named in the singular,
     * iProduktOpis, but it still replaces the whole container.
     */
    private IAbstractMedia<IProduktOpis> iProduktOpisy;
    private IAbstractMedia<IAlertInformacja> iAlerty;
    
    /**
     * Backs two accessor pairs: getiInformacjaONumerze/setiInformacjaONumerze and
     * getiNumerInformacja/setiNumerInformacja. A value set through either setter is returned by
     * both getters, and whichever setter runs last wins; renaming or splitting this field would
     * make the two pairs diverge.
     */
    private INumerInformacja iNumerInformacja;
    private IProducentInformacja iProducentInformacja;
    private IProduktInformacja iProduktInformacja;
    
    /**
     * Accepts any IParametryWyszukiwania, such as ParametryWyszukiwania, whose
     * getOpisMetodyWyszukiwania turns the stored method code into a display suffix; left null if
     * never set.
     */
    private IParametryWyszukiwania iParametryWyszukiwania;
    
    @Override
    public boolean czyOdpowiedzPoprawna() {
        return CzyOdpowiedzPoprawna;
    }

    @Override
    public void setOdpowiedzPoprawna(boolean czyOdpowiedzPoprawna) {
        this.CzyOdpowiedzPoprawna = czyOdpowiedzPoprawna;
    }

    @Override
    public PartnerTyp getPartnerTyp() {
        return partnerTyp;
    }

    @Override
    public void setPartnerTyp(PartnerTyp partnerTyp) {
        this.partnerTyp = partnerTyp;
    }

    @Override
    public IAbstractMedia<IAlertInformacja> getiAlerty() {
        return iAlerty;
    }

    @Override
    public void setiAlerty(IAbstractMedia<IAlertInformacja> iAlerty) {
        this.iAlerty = iAlerty;
    }

    @Override
    public INumerInformacja getiInformacjaONumerze() {
        // Returns the same object as getiNumerInformacja, because both read iNumerInformacja.
        return this.iNumerInformacja;
    }

    @Override
    public void setiInformacjaONumerze(INumerInformacja iInformacjaONumerze) {
        // Overwrites whatever setiNumerInformacja stored earlier, and setiNumerInformacja likewise
        // overwrites this.
        this.iNumerInformacja = iInformacjaONumerze;
    }

    @Override
    public IProducentInformacja getiProducentInformacja() {
        return iProducentInformacja;
    }

    @Override
    public void setiProducentInformacja(IProducentInformacja iProducentInformacja) {
        this.iProducentInformacja = iProducentInformacja;
    }

    @Override
    public IProduktInformacja getiProduktInformacja() {
        return iProduktInformacja;
    }

    @Override
    public void setiProduktInformacja(IProduktInformacja iProduktInformacja) {
        this.iProduktInformacja = iProduktInformacja;
    }

    @Override
    public IAbstractMedia<IProduktOpis> getiProduktOpisy() {
        return iProduktOpisy;
    }

    @Override
    public void setiProduktOpisy(IAbstractMedia<IProduktOpis> iProduktOpis) {
        this.iProduktOpisy = iProduktOpis;
    }
    
    @Override
    public INumerInformacja getiNumerInformacja() {
        return iNumerInformacja;
    }

    @Override
    public void setiNumerInformacja(INumerInformacja iNumerInformacja) {
        this.iNumerInformacja = iNumerInformacja;
    }

    @Override
    public IMedia getiMediaMultimedia() {
        return this.iMediaMultimedia;
    }

    @Override
    public void setiMediaMultimedia(IMedia iMediaMultimedia) {
        this.iMediaMultimedia = iMediaMultimedia;
    }

    @Override
    public IAbstractMedia<IOcenyIOpinie> getiMediaOcenyIOpinie() {
        return this.iMediaOcenyIOpinie;
    }

    @Override
    public void setiMediaOcenyIOpinie(IAbstractMedia<IOcenyIOpinie> iMediaOcenyIOpinie) {
        this.iMediaOcenyIOpinie = iMediaOcenyIOpinie;
    }

    @Override
    public IMedia getiMediaPrzepisy() {
        return iMediaPrzepisy;
    }

    @Override
    public void setiMediaPrzepisy(IMedia iMediaPrzepisy) {
        this.iMediaPrzepisy = iMediaPrzepisy;
    }

    @Override
    public IAbstractMedia<ISkladProduktu> getiMediaSkladProduktu() {
        return iMediaSkladProduktu;
    }

    @Override
    public void setiMediaSkladProduktu(IAbstractMedia<ISkladProduktu> iMediaSkladProduktu) {
        this.iMediaSkladProduktu = iMediaSkladProduktu;
    }

    @Override
    public IAbstractMedia<ISklepOnline> getiMediaSklepyOnline() {
        return iMediaSklepyOnline;
    }

    @Override
    public void setiMediaSklepyOnline(IAbstractMedia<ISklepOnline> iMediaSklepyOnline) {
        this.iMediaSklepyOnline = iMediaSklepyOnline;
    }

    @Override
    public IAbstractMedia<IWartosciOdzywcze> getiMediaWartosciOdzywcze() {
        return iWartosciOdzywcze;
    }

    @Override
    public void setiMediaWartosciOdzywcze(IAbstractMedia<IWartosciOdzywcze> iMediaWartosciOdzywcze) {
        this.iWartosciOdzywcze = iMediaWartosciOdzywcze;
    }

    @Override
    public IMedia getiMediaWartoWiedziec() {
        return iMediaWartoWiedziec;
    }

    @Override
    public void setiMediaWartoWiedziec(IMedia iMediaWartoWiedziec) {
        this.iMediaWartoWiedziec = iMediaWartoWiedziec;
    }

    /**
     * @return the iMediaSpisUtworow
     */
    @Override
    public IMedia getiMediaSpisUtworow() {
        return iMediaSpisUtworow;
    }
    
    /**
     * @param iMediaSpisUtworow the iMediaSpisUtworow to set
     */
    @Override
    public void setiMediaSpisUtworow(IMedia iMediaSpisUtworow) {
        this.iMediaSpisUtworow = iMediaSpisUtworow;
    }

    /**
     * @return the iMediaRecenzje
     */
    @Override
    public IMedia getiMediaRecenzje() {
        return iMediaRecenzje;
    }

    /**
     * @param iMediaRecenzje the iMediaRecenzje to set
     */
    @Override
    public void setiMediaRecenzje(IMedia iMediaRecenzje) {
        this.iMediaRecenzje = iMediaRecenzje;
    }

    /**
     * @return the iMediaFacebook
     */
    @Override
    public IAbstractMedia<IFacebook> getiMediaFacebook() {
        return iMediaFacebook;
    }

    /**
     * @param iMediaFacebook the iMediaFacebook to set
     */
    @Override
    public void setiMediaFacebook(IAbstractMedia<IFacebook> iMediaFacebook) {
        this.iMediaFacebook = iMediaFacebook;
    }

    /**
     * @return the iMediaYouTube
     */
    @Override
    public IAbstractMedia<IYouTube> getiMediaYouTube() {
        return iMediaYouTube;
    }

    /**
     * @param iMediaYouTube the iMediaYouTube to set
     */
    @Override
    public void setiMediaYouTube(IAbstractMedia<IYouTube> iMediaYouTube) {
        this.iMediaYouTube = iMediaYouTube;
    }

    @Override
    public ILekInformacja getiLekInformacja() {
        return iLekInformacja;
    }

    @Override
    public void setiLekInformacja(ILekInformacja iLekInformacja) {
        this.iLekInformacja = iLekInformacja;
    }

    @Override
    public IAbstractMedia<IAukcjaInformacje> getiAukcjeInformacje() {
        return iAukcjeInformacje;
    }

    @Override
    public void setiAukcjeInformacje(IAbstractMedia<IAukcjaInformacje> iAukcjeInformacje) {
        this.iAukcjeInformacje = iAukcjeInformacje;
    }

    @Override
    public List<IInnyLek> getZamiennikiLeku() {
        return ZamiennikiLeku;
    }

    @Override
    public void setZamiennikiLeku(List<IInnyLek> zamiennikiLeku) {
        this.ZamiennikiLeku = zamiennikiLeku;
    }

    @Override
    public List<IInnyLek> getSynonimyLeku() {
        return SynonimyLeku;
    }

    @Override
    public void setSynonimyLeku(List<IInnyLek> synonimyLeku) {
        this.SynonimyLeku = synonimyLeku;
    }

    @Override
    public IAbstractMedia<IPorownywarkaCenInformacja> getiPorownywarkiCenInformacje() {
        return iPorownywarkiCenInformacje;
    }

    @Override
    public void setiPorownywarkiCenInformacje(IAbstractMedia<IPorownywarkaCenInformacja> iPorownywarkiCenInformacje) {
        this.iPorownywarkiCenInformacje = iPorownywarkiCenInformacje;
    }

    @Override
    public IAbstractMedia<IGazetkaPromocyjnaInformacja> getiGazetkaPromocyjnaInformacje() {
        return iGazetkaPromocyjnaInformacje;
    }

    @Override
    public void setiGazetkaPromocyjnaInformacje(IAbstractMedia<IGazetkaPromocyjnaInformacja> iGazetkaPromocyjnaInformacje) {
        this.iGazetkaPromocyjnaInformacje = iGazetkaPromocyjnaInformacje;
    }

    @Override
    public IParametryWyszukiwania getiParametryWyszukiwania() {
        return iParametryWyszukiwania;
    }

    @Override
    public void setiParametryWyszukiwania(IParametryWyszukiwania iParametryWyszukiwania) {
        this.iParametryWyszukiwania = iParametryWyszukiwania;
    }

}
