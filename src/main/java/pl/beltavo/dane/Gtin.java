package pl.beltavo.dane;

/**
 * A product code in its 14-digit GTIN form: shorter numeric codes (EAN-8, UPC, EAN-13) get
 * leading zeros, other codes are kept as given.
 */
public class Gtin implements IGtin {

	private static final int DLUGOSC_GTIN = 14;

	private String Gtin;

	public Gtin(String kod) {
		Gtin = kod == null ? null : kod.trim();
		// Only all-digit codes are padded, so "5901234123457" becomes "05901234123457". Codes of
		// 14 or more digits stay unchanged, and null stays null.
		if (Gtin != null && Gtin.matches("[0-9]+")) {
			while (Gtin.length() < DLUGOSC_GTIN)
				Gtin = "0" + Gtin;
		}
	}

	@Override
	public String getGtin() {
		return Gtin;
	}
}
