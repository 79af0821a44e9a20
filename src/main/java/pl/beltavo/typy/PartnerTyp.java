/*
 * Lists partner sources, each named by a three-letter constant and carrying a display text that
 * toString returns. Two lookups map strings back to constants: fromString by constant name and
 * fromOpis by display text.
 */
package pl.beltavo.typy;

public enum PartnerTyp {
    ALL("Allegro"),
    AUK("Amazon"),
    GS1("Moje GS1"),
    GEP("GEPIR"),
    NOK("Nokaut"),
    SWI("Świstak"),
    OPP("Opisy produktów"),
    KBP("KBPOZ"),
    EBA("Ebay"),
    SKA("Skąpiec"),
    ABR("AbrSesta"),
    INT("Internet"),
    SPO("Społeczność"),
    UPP("Upload Partner"),
    GSR("Moje GS1 rozszerzone"),
    GTC("Sklepy online"),
    BRB("Brandbank"),
    LEM("LeroyMerlin");

    private final String text;

    private PartnerTyp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Matches the constant name ignoring case, so "gep" gives GEP; null or no match returns null.
     */
    public static PartnerTyp fromString(String text) {
        if (text != null) {
          for (PartnerTyp b : PartnerTyp.values()) {
            if (text.equalsIgnoreCase(b.name())) {
              return b;
            }
          }
        }
        return null;
      }

    /**
     * Matches the display text instead, ignoring case, so "gepir" also gives GEP; null or no match
     * returns null.
     */
    public static PartnerTyp fromOpis(String text) {
        if (text != null) {
          for (PartnerTyp b : PartnerTyp.values()) {
            if (text.equalsIgnoreCase(b.text)) {
              return b;
            }
          }
        }
        return null;
      }

}
