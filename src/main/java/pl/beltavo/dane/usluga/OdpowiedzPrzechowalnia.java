/*
 * Carries one stored-product answer: a validity flag, a GTIN, the product name with small and
 * large image references, the partner type that supplied the name, number details, two lists of
 * partner identifiers and a partner reliability flag. Each setter keeps its argument as given and
 * each getter returns it unchanged. Both flags therefore start false and every reference starts
 * null until set.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.List;

import pl.beltavo.typy.PartnerTyp;

public class OdpowiedzPrzechowalnia implements IOdpowiedzPrzechowalnia, Serializable
{
    private boolean CzyOdpowiedzPoprawna;
    private String Gtin;
    private String ProduktNazwa;
    private String ProduktObrazek;
    private String ProduktObrazekDuzy;
    /**
     * The only field without private, so code in the same package can read or write it directly
     * and bypass CzyPartnerWiarygodny and setWiarygodnoscPartnera, which are its accessors despite
     * the different name.
     */
    boolean WiarygodnoscZrodla;

    /**
     * Both partner lists are kept by reference. A later change to the list passed to
     * setPartnerzyPIOP or setPartnerzyNPIOP is seen by the matching getter, and a null argument is
     * stored as null.
     */
    private  List<String> PartnerzyPIOP;
    private  List<String> PartnerzyNPIOP;
    private  PartnerTyp zrodloProduktNazwaTyp;
    /**
     * Exposed only as getiInformacjeONumerze and setiInformacjeONumerze, not under the field's own
     * name.
     */
    private  INumerInformacja iNumerInformacja;

    @Override
    public INumerInformacja getiInformacjeONumerze() {
        return iNumerInformacja;
    }

    @Override
    public void setiInformacjeONumerze(INumerInformacja iInformacjeONumerze){
        this.iNumerInformacja= iInformacjeONumerze;
    }

    @Override
    public String getGtin()  {
        return Gtin;
    }

    @Override
    public void setGtin(String gtin){
        this.Gtin = gtin;
    }

    @Override
    public String getProduktNazwa()  {
        return ProduktNazwa;
    }

    @Override
    public void setProduktNazwa(String produktNazwa){
        this.ProduktNazwa=produktNazwa;
    }

    @Override
    public String getProduktObrazek()  {
        return ProduktObrazek;
    }

    @Override
    public void setProduktObrazek(String produktObrazek){
        this.ProduktObrazek=produktObrazek;
    }

    @Override
    public String getProduktObrazekDuzy()
    {
        return ProduktObrazekDuzy;
    }
    @Override
    public void setProduktObrazekDuzy(String produktObrazekDuzy){
       this.ProduktObrazekDuzy=produktObrazekDuzy;
    }

     @Override
     public boolean czyOdpowiedzPoprawna()
     {
        return CzyOdpowiedzPoprawna;
     }

     @Override
     public void setOdpowiedzPoprawna(boolean czyOdpowiedzPoprawna){
        this.CzyOdpowiedzPoprawna=czyOdpowiedzPoprawna;
     }

     @Override
     public List<String> getPartnerzyPIOP()  {
        return PartnerzyPIOP;
     }


     @Override
     public void setPartnerzyPIOP(List<String> partnerzyPIOP) {
        this.PartnerzyPIOP = partnerzyPIOP;
     }

    @Override
    public List<String> getPartnerzyNPIOP()  {
        return PartnerzyNPIOP;
    }


    @Override
    public void setPartnerzyNPIOP(List<String> partnerzyNPIOP) {
        this.PartnerzyNPIOP= partnerzyNPIOP;
    }


    @Override
    public PartnerTyp getZrodloProduktNazwaTyp()
    {
        return zrodloProduktNazwaTyp;
    }

    @Override
    public void setZrodloProduktNazwaTyp(PartnerTyp zrodloProduktNazwaTyp) {
         this.zrodloProduktNazwaTyp=zrodloProduktNazwaTyp;
    }

    @Override
    public boolean CzyPartnerWiarygodny()
    {
        return this.WiarygodnoscZrodla;
    }

    @Override
    public void setWiarygodnoscPartnera(boolean WiarygodnoscPartnera){
        this.WiarygodnoscZrodla = WiarygodnoscPartnera;
    }

}
