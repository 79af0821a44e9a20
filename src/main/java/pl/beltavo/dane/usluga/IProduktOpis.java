/*
 * Declares three String properties as getter and setter pairs.
 */
package pl.beltavo.dane.usluga;

public interface IProduktOpis {
	
	String getZrodlo();
	
	void setZrodlo(String zrodlo);
	
	String getOpis();
	
	void setOpis(String opis);
	
	String getLink();
	
	void setLink(String link);
	
}
