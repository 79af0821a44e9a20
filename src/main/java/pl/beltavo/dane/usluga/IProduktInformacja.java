/*
 * Declares five String properties, each as a getter and setter pair, with no behaviour or
 * validation in the contract.
 */
package pl.beltavo.dane.usluga;

public interface IProduktInformacja {
	
	String getGtin();
	
	void setGtin(String gtin);
	
	String getNazwa();
	
	void setNazwa(String nazwa);
	
	String getObrazekDuzy();
	
	void setObrazekDuzy(String obrazekDuzy);
	
	String getObrazek();
	
	void setObrazek(String obrazek);
	
	String getWww();
	
	void setWww(String www);
}
