/*
 * Lists tab kinds, each with an integer code equal to its declaration position, from 0 to 22,
 * exposed by getInt.
 */
package pl.beltavo.typy;

public enum TabTyp {
    ALERT_AUTENTYCZNOSCI(0),
    INFORMACJA_O_KODZIE(1),
    PRODUCENT_WLASCICIEL(2),
    OPIS_PRODUKTU(3),
    STRONA_PRODUKTU(4),
    STRONA_PRODUCENTA(5),
    MULTIMEDIA(6),
    OCENY_I_OPINIE(7),
    PRZEPISY(8),
    SKLAD_PRODUKTU(9),
    SKLEPY_ONLINE(10),
    WARTOSCI_ODZYWCZE(11),
    WARTO_WIEDZIEC(12),
    SPIS_UTWOROW(13),
    RECENZJA(14),
    FACEBOOK(15),
    INFORMACJE_O_LEKU_I_REFUNDACJI(16),
    ZAMIENNIKI_LEKOW(17),
    AUKCJE(18),
    POROWNYWARKI_CEN(19),
    GAZETKI_PROMOCYJNE(20),
    YOUTUBE(21),
    WYSZUKAJ_W_GOOGLE(22);

    /**
     * Codes are set explicitly, so reordering the constants changes ordinal() but not getInt();
     * nothing here maps a code back to a constant.
     */
    private int code;

    TabTyp(int _code) {
        code = _code;
    }

    public int getInt() { return	code;}
}
