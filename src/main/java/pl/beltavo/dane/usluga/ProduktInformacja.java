/*
 * Holds a product's core identity for presentation: a GTIN, a name, normal and large image
 * references and a web address. Each value is set and read through a plain accessor pair with no
 * checks or copying.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

/**
 * Informacje o produkcie
 */
public class ProduktInformacja implements IProduktInformacja, Serializable{

    /**
     * Fields are package-private and start null. The GTIN is a String, so leading zeros, as in
     * "05901234123457", are kept, where a numeric type would drop them.
     */
    String Gtin; // Globalny numer EAN
    String Nazwa; // Nazwa produktu
    String Obrazek; // Obrazek produktu do prezentacji
    String ObrazekDuzy; // Duży obrazek produktu do prezentacji
    String Www; // Oficjalna strona producenta

    @Override
    public String getObrazek() {
        return Obrazek;
    }

    @Override
    public void setObrazek(String obrazek) {
        this.Obrazek = obrazek;
    }

    @Override
    public String getObrazekDuzy() {
        return ObrazekDuzy;
    }

    @Override
    public void setObrazekDuzy(String obrazekDuzy) {
        this.ObrazekDuzy = obrazekDuzy;
    }

    @Override
    public String getNazwa() {
        return Nazwa;
    }

    @Override
    public void setNazwa(String nazwa) {
        this.Nazwa = nazwa;
    }

    @Override
    public String getWww() {
        return Www;
    }

    @Override
    public void setWww(String www) {
        this.Www = www;
    }

    @Override
    public String getGtin() {
        return Gtin;
    }

    @Override
    public void setGtin(String gtin) {
        this.Gtin=gtin;
    }
}
