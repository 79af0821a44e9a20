/*
 * Serializable holder of one KodKreskowyTyp value and six String fields. Each field has a getter
 * and setter that store and return values unchanged.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

import pl.beltavo.typy.KodKreskowyTyp;

public class NumerInformacja implements INumerInformacja, Serializable {
	/**
	 * Fields are package-private, so classes in this package can bypass the accessors. None is
	 * validated, and all may be null.
	 */
	KodKreskowyTyp TypKodu;
	String KrajKod;
	String KrajNazwa;
	String Organizacja;
	String PulaNumerow;
	String StatusNumeru;
	String AdresWWW;
	
	/**
	 * Returns the enum value as set, or null if setTypKodu has never been called.
	 */
	public KodKreskowyTyp getTypKodu() {
		return TypKodu;
	}
	
	public void setTypKodu(KodKreskowyTyp typKodu) {
		TypKodu = typKodu;
	}
	
	public String getKrajKod() {
		return KrajKod;
	}
	
	public void setKrajKod(String krajKod) {
		KrajKod = krajKod;
	}
	
	public String getKrajNazwa() {
		return KrajNazwa;
	}
	
	public void setKrajNazwa(String krajNazwa) {
		KrajNazwa = krajNazwa;
	}
	
	public String getOrganizacja() {
		return Organizacja;
	}
	
	public void setOrganizacja(String organizacja) {
		Organizacja = organizacja;
	}
	
	public String getPulaNumerow() {
		return PulaNumerow;
	}
	
	public void setPulaNumerow(String pulaNumerow) {
		PulaNumerow = pulaNumerow;
	}
	
	public String getStatusNumeru() {
		return StatusNumeru;
	}
	
	public void setStatusNumeru(String statusNumeru) {
		StatusNumeru = statusNumeru;
	}
	
	public String getAdresWWW() {
		return AdresWWW;
	}
	
	public void setAdresWWW(String adresWWW) {
		AdresWWW = adresWWW;
	}
}
