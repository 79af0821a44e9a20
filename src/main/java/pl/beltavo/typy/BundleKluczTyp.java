/*
 * Enumerates string keys, each constant holding a fixed text that toString returns in place of the
 * constant name, so a key's string can differ from its name.
 */
package pl.beltavo.typy;

public enum BundleKluczTyp { 
	NUMER_GTIN("GTIN"),
	PARTNERZY("PARTNERZY"),
	WWW("WWW"),
	TYP_KODU("TYPKODU"),
	OBRAZEK("OBRAZEK"),
	TEMAT("TEMAT"),
	PRZECHOWALNIA("PRZECHOWALNIA"),
	TEMAT_INFOMACJA_O_KODZIE_WARTOSC_GEPIR("INFOKODGEP"),
	TEMAT_INFOMACJA_O_KODZIE_WARTOSC_MOJEGS1("INFOKODGS1"),
	TEMAT_ALERT_AUTENTYCZNOSCI("ALERTAUT"),
	TEMAT_OPIS_PRODUKTU("OPISPROD"),
	TEMAT_PODMIOT_ODPOWIEDZIALNY("PODMODP"),
	TEMAT_PRODUCENT_WLASCICIEL("PRODWLAS"),
	KBPOZ_INFORMACJA("KBPOZ"),
	ABRSESTA_INFORMACJA("ABRSESTA"),
	ZRODLO_PARTNERA("ZRODLO_PAR"),
	MOJA_LISTA_TYP("MOJA_LISTA_TYP"),
	MOJA_LISTA_TYP_NAZWA("MOJA_LISTA_TYP_NAZWA"),
	SKLEPY_DO_MAPY("SKLEPY_DO_MAPY"),
	POMOC_CZY_CHECKBOX("POMOC_CHECKBOX"),
	NAZWA_PRODUKTU("NAZWA_PRODUKTU"),
	ODPOWIEDZ_PARTNER("ODPOWIEDZ_PARTNER");

    private final String text;

    private BundleKluczTyp(String text) {
        this.text = text;
    }

    /**
     * Returns the stored text, not name(): TEMAT_OPIS_PRODUKTU.toString() gives "OPISPROD", so
     * code that compares against name() will not match it.
     */
    @Override
    public String toString() {
        return text;
    }

}
