/*
 * Serializable holder of three String fields behind plain getters and setters that store and
 * return values unchanged, with no validation.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class InnyLek implements IInnyLek, Serializable {
	
	/**
	 * Fields are package-private, so classes in this package can read them directly without going
	 * through the accessors.
	 */
	String Gtin;
	String Nazwa;
	String NazwaProducenta;
	
	public String getGtin() {
		return Gtin;
	}
	
	public void setGtin(String Gtin) {
		this.Gtin = Gtin;
	}
	
	public String getNazwa() {
		return Nazwa;
	}
	
	public void setNazwa(String Nazwa) {
		this.Nazwa = Nazwa;
	}
	
	public String getNazwaProducenta() {
		return NazwaProducenta;
	}
	
	public void setNazwaProducenta(String nazwaProducenta) {
		NazwaProducenta = nazwaProducenta;
	}
}
