/*
 * Represents one online shop's offer for a product: the product and shop names, a starting price
 * both as a bare string and as a string with currency, a WalutaTyp currency, a web address and an
 * extra tag. Every accessor stores or returns its field unchanged, with no formatting or
 * conversion.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

import pl.beltavo.typy.WalutaTyp;

public class SklepOnline implements ISklepOnline, Serializable {
    
    String NazwaProduktu; //Nazwa produktu
    String CenaOd; //Cena od
    /**
     * CenaOd, CenaOdZWaluta and Waluta are set separately. Changing CenaOd or Waluta does not
     * rebuild CenaOdZWaluta, so the three agree only if all of them are set together.
     */
    String CenaOdZWaluta;
    WalutaTyp Waluta; //Typ waluty
    
    String NazwaSklepu; //Nazwa sklepu
    String Www; //Www
    String Tag; //Dodatkowy tag

    @Override
    public String getWww() {
        return Www;
    }

    @Override
    public void setWww(String www) {
        this.Www = www;
    }
    
    @Override
    public String getNazwaProduktu() {
        return NazwaProduktu;
    }

    @Override
    public void setNazwaProduktu(String nazwaProduktu) {
        this.NazwaProduktu=nazwaProduktu;
    }

    @Override
    public String getCenaOd() {
        return CenaOd;
    }

    @Override
    public void setCenaOd(String cenaOd) {
        this.CenaOd=cenaOd;
    }

    @Override
    public String getNazwaSklepu() {
        return NazwaSklepu;
    }

    @Override
    public void setNazwaSklepu(String nazwaSklepu) {
        this.NazwaSklepu=nazwaSklepu;
    }

    @Override
    public String getCenaOdZWaluta() {
        return CenaOdZWaluta;
    }

    @Override
    public void setCenaOdZWaluta(String cenaOdZWaluta) {
        this.CenaOdZWaluta=cenaOdZWaluta;
    }

    @Override
    public WalutaTyp getWaluta() {
        return Waluta;
    }

    @Override
    public void setWaluta(WalutaTyp waluta) {
        this.Waluta =waluta;
    }

    @Override
    public String getTag() {
        return Tag;
    }

    @Override
    public void setTag(String Tag) {
        // The parameter Tag has the field's name, so "this." is required here. A bare Tag = Tag
        // would assign the parameter to itself and leave the field unchanged.
        this.Tag = Tag;
    }
    
}
