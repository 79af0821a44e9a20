/*
 * Describes a product's producer: a responsibility flag, a name and a Polish name, NIP and REGON
 * identifiers, an address object and contact details. Each accessor pair reads and writes one
 * field directly with no validation, so the identifiers stay exactly the strings that were set.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

/**
 * All fields are package-private, so code in the same package can assign them without going
 * through the setters.
 */
public class ProducentInformacja implements IProducentInformacja, Serializable{

    /**
     * A Boolean, not a boolean. It is null until setPodmiotOdpowiedzialny is called, and
     * czyPodmiotOdpowiedzialny then returns null. Unboxing that result, as in if
     * (p.czyPodmiotOdpowiedzialny()), throws a NullPointerException, so test for null first.
     */
    Boolean czyPodmiotOdpowiedzialny; //Wskazuje, czy producent jest podmiotem odpowiedzialnym.
    String Nazwa; //Nazwa producenta
    String NazwaPolska;
    String NIP; //Nip producenta
    String REGON; //Regon producenta
    /**
     * Address and contact are held as interface references. The setter stores the given object
     * itself, so later changes to it show through the getter.
     */
    IAdresInformacja iAdresInformacja; //Adres producenta    
    IKontaktInformacja iKontaktInformacja; //Informacja kontaktowa do producenta
    
    @Override
    public IAdresInformacja getiAdresInformacja() {
        return iAdresInformacja;
    }

    @Override
    public void setiAdresInformacja(IAdresInformacja iAdresInformacja) {
        this.iAdresInformacja = iAdresInformacja;
    }

    @Override
    public IKontaktInformacja getiKontaktInformacja() {
        return iKontaktInformacja;
    }

    @Override
    public void setiKontaktInformacja(IKontaktInformacja iKontaktInformacja) {
        this.iKontaktInformacja = iKontaktInformacja;
    }

    @Override
    public Boolean czyPodmiotOdpowiedzialny() {
        return czyPodmiotOdpowiedzialny;
    }

    @Override
    public void setPodmiotOdpowiedzialny(Boolean PodmiotOdpowiedzialny) {
        this.czyPodmiotOdpowiedzialny=PodmiotOdpowiedzialny;
    }
    
    @Override
    public String getNazwa() {
        return Nazwa;
    }

    @Override
    public void setNazwa(String nazwa) {
        this.Nazwa=nazwa;
    }

    @Override
    public String getNazwaPolska() {
        return NazwaPolska;
    }

    @Override
    public void setNazwaPolska(String nazwaPolska) {
        this.NazwaPolska = nazwaPolska;
    }

    @Override
    public String getNIP() {
        return NIP;
    }

    @Override
    public void setNIP(String nip) {
        this.NIP=nip;
    }

    @Override
    public String getREGON() {
        return REGON;
    }

    @Override
    public void setREGON(String regon) {
        this.REGON = regon;
    }
    
}
