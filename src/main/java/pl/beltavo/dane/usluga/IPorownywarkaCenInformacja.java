/*
 * Declares a bean-style contract of paired getters and setters, each typed String, so counts and
 * prices travel as text and callers must parse them themselves.
 */
package pl.beltavo.dane.usluga;

public interface IPorownywarkaCenInformacja {
	
	String getNazwa();
	
	void setNazwa(String nazwa);
	
	String getObrazek();
	
	void setObrazek(String obrazek);
	
	String getObrazekMiniatura();
	
	void setObrazekMiniatura(String obrazekMiniatura);
	
	String getWww();
	
	void setWww(String www);
	
	/**
	 * Counts are plain String, not int, so an implementation can hold any text a source supplies,
	 * including null or an empty string.
	 */
	String getLiczbaSklepow();
	
	void setLiczbaSklepow(String liczbaSklepow);
	
	String getLiczbaOfert();
	
	void setLiczbaOfert(String liczbaOfert);
	
	String getCenaMinimalna();
	
	void setCenaMinimalna(String cenaMinimalna);
	
	String getCenaMaksymalna();
	
	void setCenaMaksymalna(String cenaMaksymalna);
	
	String getCenaSrednia();
	
	void setCenaSrednia(String cenaSrednia);
	
}
