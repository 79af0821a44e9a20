/*
 * Three currencies, each carrying a display symbol that toString returns.
 */
package pl.beltavo.typy;

public enum WalutaTyp {
	PLN("zł"),
	USD("$"),
	EUR("€");

    private final String text;

    private WalutaTyp(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
	
    /**
     * Looks up by constant name such as "eur", not by symbol, so toString output like "€" also
     * falls back to PLN, as do null and unknown text.
     */
    public static WalutaTyp fromString(String text) {
        if (text != null) {
          for (WalutaTyp b : WalutaTyp.values()) {
            if (text.equalsIgnoreCase(b.name())) {
              return b;
            }
          }
        }
        return PLN; 
      }


}
