/*
 * Serializable holder of six private String fields, exposed through getters and setters that store
 * and return values as given.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class KontaktInformacja implements IKontaktInformacja, Serializable {
	
	/**
	 * No field is checked or normalised, so any of them may be null or empty.
	 */
	private String Imie;
	private String Nazwisko;
	private String Telefon;
	private String Fax;
	private String Email;
	private String Www;
	
	public String getImie() {
		return Imie;
	}
	
	public void setImie(String Imie) {
		this.Imie = Imie;
	}
	
	public String getNazwisko() {
		return Nazwisko;
	}
	
	public void setNazwisko(String Nazwisko) {
		this.Nazwisko = Nazwisko;
	}
	
	public String getTelefon() {
		return Telefon;
	}
	
	public void setTelefon(String Telefon) {
		this.Telefon = Telefon;
	}
	
	public String getFax() {
		return Fax;
	}
	
	public void setFax(String Fax) {
		this.Fax = Fax;
	}
	
	public String getEmail() {
		return Email;
	}
	
	public void setEmail(String Email) {
		this.Email = Email;
	}
	
	public String getWww() {
		return Www;
	}
	
	public void setWww(String Www) {
		this.Www = Www;
	}
}
