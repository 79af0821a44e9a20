/*
 * Holder of four String fields behind getters and setters with no parsing or validation.
 */
package pl.beltavo.dane.usluga;

public class OcenyIOpinie implements IOcenyIOpinie {
	/**
	 * Counts and ratings are kept as String, so values such as an empty string pass through
	 * unchecked. Fields are package-private and visible across the package.
	 */
	String LiczbaKomentarzy;
	String WwwKomentarze;
	String Ocena;
	String NazwaZrodlo;
	
	public String getLiczbaKomentarzy() {
		return LiczbaKomentarzy;
	}
	
	public void setLiczbaKomentarzy(String liczbaKomentarzy) {
		LiczbaKomentarzy = liczbaKomentarzy;
	}
	
	public String getWwwKomentarze() {
		return WwwKomentarze;
	}
	
	/**
	 * Stores the argument in WwwKomentarze exactly as given.
	 */
	public void setWwwKomentarze(String wwwKomentarz) {
		WwwKomentarze = wwwKomentarz;
	}
	
	public String getOcena() {
		return Ocena;
	}
	
	public void setOcena(String ocena) {
		Ocena = ocena;
	}
	
	public String getNazwaZrodlo() {
		return NazwaZrodlo;
	}
	
	public void setNazwaZrodlo(String nazwaZrodlo) {
		NazwaZrodlo = nazwaZrodlo;
	}
	
}
