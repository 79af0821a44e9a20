/*
 * Holds String attributes and a StatusLekuTyp, plus two boolean flags derived when CenaDetaliczna
 * and LimitCenowy are set. The setters for those two fields parse their text and record whether it
 * is a positive number. isCenaDetaliczna and isLimitCenowy report those flags. All other setters
 * store values unchanged.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

import pl.beltavo.typy.StatusLekuTyp;

public class LekInformacja implements ILekInformacja, Serializable {
	
	String Nazwa;
	String SynonimFarmaceutyczny;
	String Postac;
	String Dawkowanie;
	String Opakowanie;
	String CenaDetaliczna;
	String NazwaZbioruOdpowiednikowPZ;
	String NazwaMiedzynarodowa;
	String LimitCenowy;
	StatusLekuTyp StatusLeku;
	String KodBAZYL;
	String KlasyfikacjaATCWHO;
	
	public String getKlasyfikacjaATCWHO() {
		return KlasyfikacjaATCWHO;
	}
	
	public void setKlasyfikacjaATCWHO(String klasyfikacjaATCWHO) {
		KlasyfikacjaATCWHO = klasyfikacjaATCWHO;
	}
	
	public String getKodBAZYL() {
		return KodBAZYL;
	}
	
	public void setKodBAZYL(String kodBAZYL) {
		KodBAZYL = kodBAZYL;
	}
	
	/**
	 * These flags change only in setCenaDetaliczna and setLimitCenowy, so they stay false until
	 * those setters run.
	 */
	boolean CzyMaLimitCenowy;
	boolean CzyMaCenaDetaliczna;
	
	public String getCenaDetaliczna() {
		return CenaDetaliczna;
	}
	
	/**
	 * The raw text is always stored, even when it cannot be parsed; only the flag depends on
	 * parsing.
	 */
	public void setCenaDetaliczna(String CenaDetaliczna) {
		try {
			this.CenaDetaliczna = CenaDetaliczna;
			// The comma is replaced with a dot so decimal-comma text parses. For example, "12,50"
			// becomes 12.5, so the flag is true. "0" and "-3" give false.
			if (Float.valueOf(CenaDetaliczna.replace(",", ".")) > 0)
				this.CzyMaCenaDetaliczna = true;
			else
				this.CzyMaCenaDetaliczna = false;
		} catch (Exception e) {
			// A null argument throws NullPointerException on replace, and text like "abc" or
			// "1.234,56" throws NumberFormatException; both end here with the flag false.
			this.CzyMaCenaDetaliczna = false;
		}
	}
	
	public String getDawkowanie() {
		return Dawkowanie;
	}
	
	public void setDawkowanie(String Dawkowanie) {
		this.Dawkowanie = Dawkowanie;
	}
	
	public String getSynonimFarmaceutyczny() {
		return SynonimFarmaceutyczny;
	}
	
	public void setSynonimFarmaceutyczny(String SynonimFarmaceutyczny) {
		this.SynonimFarmaceutyczny = SynonimFarmaceutyczny;
	}
	
	public String getPostac() {
		return Postac;
	}
	
	public void setPostac(String Postac) {
		this.Postac = Postac;
	}
	
	public String getNazwaMiedzynarodowa() {
		return NazwaMiedzynarodowa;
	}
	
	public void setNazwaMiedzynarodowa(String nazwaMiedzynarodowa) {
		NazwaMiedzynarodowa = nazwaMiedzynarodowa;
	}
	
	public String getLimitCenowy() {
		return LimitCenowy;
	}
	
	/**
	 * Follows the same rule as setCenaDetaliczna: the text is kept as given, and the flag is true
	 * only when the text parses to a value above zero.
	 */
	public void setLimitCenowy(String LimitCenowy) {
		this.LimitCenowy = LimitCenowy;
		// A null, non-numeric or non-positive value leaves CzyMaLimitCenowy false, because any
		// exception is caught below.
		try {
			if (Float.valueOf(LimitCenowy.replace(",", ".")) > 0)
				this.CzyMaLimitCenowy = true;
			else
				this.CzyMaLimitCenowy = false;
		} catch (Exception e) {
			this.CzyMaLimitCenowy = false;
		}
	}
	
	public String getNazwa() {
		return Nazwa;
	}
	
	public void setNazwa(String Nazwa) {
		this.Nazwa = Nazwa;
	}
	
	public String getOpakowanie() {
		return Opakowanie;
	}
	
	public void setOpakowanie(String Opakowanie) {
		this.Opakowanie = Opakowanie;
	}
	
	public StatusLekuTyp getStatusLeku() {
		
		return StatusLeku;
	}
	
	public void setStatusLeku(StatusLekuTyp statusLeku) {
		StatusLeku = statusLeku;
	}
	
	public String getNazwaZbioruOdpowiednikowPZ() {
		return NazwaZbioruOdpowiednikowPZ;
	}
	
	public void setNazwaZbioruOdpowiednikowPZ(String nazwaZbioruOdpowiednikowPZ) {
		NazwaZbioruOdpowiednikowPZ = nazwaZbioruOdpowiednikowPZ;
	}
	
	/**
	 * Returns the parsed-positive flag, not the price; getCenaDetaliczna returns the text.
	 */
	public boolean isCenaDetaliczna() {
		
		return CzyMaCenaDetaliczna;
	}
	
	public boolean isLimitCenowy() {
		
		return CzyMaLimitCenowy;
	}
	
}
