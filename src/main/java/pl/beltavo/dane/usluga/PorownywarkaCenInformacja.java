/*
 * Holds one price-comparison result for a product: a name, shop and offer counts, minimum, maximum
 * and average prices, a web address and two image references. Every value, counts and prices
 * included, is kept as a String exactly as set, with no parsing or range checks. Malformed numbers
 * are therefore stored without error, and any arithmetic needs conversion outside this class.
 */
package pl.beltavo.dane.usluga;

/**
 * Klasa przechowująca odpowiedzi z porównywarek cen
 */
public class PorownywarkaCenInformacja implements IPorownywarkaCenInformacja {

    private String Nazwa;

    /**
     * Counts are strings, so comparing them directly is textual: "9" sorts after "10". Convert
     * them to numbers before ordering or summing.
     */
    private String LiczbaSklepow;
    private  String LiczbaOfert;

    /**
     * The three prices are independent. Setting the minimum and maximum does not compute
     * CenaSrednia, and nothing checks that the minimum is at most the average and the average at
     * most the maximum.
     */
    private String CenaMinimalna;
    private String CenaMaksymalna;
    private String CenaSrednia;
    private String Www;
    /**
     * Two separate image references, a thumbnail and a full image; setting one leaves the other
     * null if it was never set.
     */
    private String ObrazekMiniatura;
    private String Obrazek;
    
    @Override
    public String getNazwa() {
        return Nazwa;
    }

    @Override
    public void setNazwa(String nazwa) {
        this.Nazwa = nazwa;
    }

    @Override
    public String getLiczbaSklepow() {
        return LiczbaSklepow;
    }

    @Override
    public void setLiczbaSklepow(String liczbaSklepow) {
        this.LiczbaSklepow = liczbaSklepow;
    }

    @Override
    public String getLiczbaOfert() {  
        return LiczbaOfert;
    }

    @Override
    public void setLiczbaOfert(String liczbaOfert) {
        this.LiczbaOfert = liczbaOfert;
    }

    @Override
    public String getCenaMinimalna() {
        return CenaMinimalna;
    }

    @Override
    public void setCenaMinimalna(String cenaMinimalna) {
        this.CenaMinimalna = cenaMinimalna;
    }

    @Override
    public String getCenaMaksymalna() {
        return CenaMaksymalna;
    }

    @Override
    public void setCenaMaksymalna(String cenaMaksymalna) {
        this.CenaMaksymalna = cenaMaksymalna;
    }

    @Override
    public String getCenaSrednia() {
        return CenaSrednia;
    }

    @Override
    public void setCenaSrednia(String cenaSrednia) {
        this.CenaSrednia = cenaSrednia;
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
    public String getObrazekMiniatura() {
        return ObrazekMiniatura;
    }

    @Override
    public void setObrazekMiniatura(String obrazekMiniatura) {
        this.ObrazekMiniatura = obrazekMiniatura;
    }

    @Override
    public String getObrazek() {
        return Obrazek;
    }

    @Override
    public void setObrazek(String obrazek) {
        this.Obrazek = obrazek;
    }
}
