/*
 * Keeps one product description with its link and the name of its source, stored and returned
 * unchanged by plain accessors; unset fields read as null.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class ProduktOpis implements IProduktOpis, Serializable{

    private String Opis;
    private String Link;
    private String Zrodlo;
    
    @Override
    public String getOpis() {
        return Opis;
    }

    @Override
    public void setOpis(String opis) {
        this.Opis=opis;
    }

    @Override
    public String getLink() {
        return this.Link;
    }

    @Override
    public void setLink(String link) {
        this.Link=link;
    }

    @Override
    public String getZrodlo() {
        return Zrodlo;
    }

    @Override
    public void setZrodlo(String zrodlo) {
        this.Zrodlo = zrodlo;
    }
    
}
