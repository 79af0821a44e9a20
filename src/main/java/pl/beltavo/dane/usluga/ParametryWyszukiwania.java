/*
 * Stores a search-method code string and turns it into a display suffix.
 */
package pl.beltavo.dane.usluga;

import pl.beltavo.narzedzia.StringTools;

public class ParametryWyszukiwania implements IParametryWyszukiwania{
    private String MetodaWyszukiwania;

    @Override
    public String getMetodaWyszukiwania() {
        return MetodaWyszukiwania;
    }

    @Override
    public void setMetodaWyszukiwania(String metodaWyszukiwania) {
        this.MetodaWyszukiwania = metodaWyszukiwania;
    }

    @Override
    public String getOpisMetodyWyszukiwania() {
        // Only the exact code "N" yields "(wyszukane po nazwie)". Null or empty, "G", and any
        // other value such as "n" all yield "", because both the G branch and the final branch
        // return an empty string. The equals calls run on the field itself, so the null check has
        // to come before them.
        return  StringTools.isNullOrEmpty(MetodaWyszukiwania) ? 
                "" :
                MetodaWyszukiwania.equals("N") ? 
                    "(wyszukane po nazwie)" :
                    MetodaWyszukiwania.equals("G") ?
                        "" : "";
    }
    
}
