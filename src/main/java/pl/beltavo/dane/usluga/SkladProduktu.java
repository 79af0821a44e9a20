/*
 * Describes a product's composition: a list of elements, the name of the source, a multimedia type
 * string and a web address, all stored unchanged through plain accessors.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.List;

public class SkladProduktu implements ISkladProduktu, Serializable{

    private String ZrodloNazwa; // Dodatkowe informacje z informacji o składzie, co do pochodzenia.
    private String MultimediaTyp;
    private String Www;
    /**
     * The list is kept by reference, so adding to the list passed to setElementy later also
     * changes what getElementy returns; null stays null.
     */
    private List<String> Elementy;

    @Override
    public String getWww() {
        return  Www;
    }

    @Override
    public void setWww(String www) {
        this.Www=www;
    }
    
    @Override
    public String getZrodloNazwa() {
        return ZrodloNazwa;
    }

    @Override
    public void setZrodloNazwa(String zrodloNazwa) {
        // No "this." is needed here, because the parameter zrodloNazwa differs from the field
        // ZrodloNazwa by case.
        ZrodloNazwa=zrodloNazwa;
    }

    @Override
    public String getMultimediaTyp() {
        return MultimediaTyp;
    }

    @Override
    public void setMultimediaTyp(String multimediaTyp) {
        this.MultimediaTyp=multimediaTyp;
    }

    @Override
    public List<String> getElementy() {
        return Elementy;
    }

    @Override
    public void setElementy(List<String> elementy) {
        this.Elementy=elementy;
    }
    
}
