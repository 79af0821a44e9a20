/*
 * Declares getter and setter pairs for six String properties and one WalutaTyp property, with no
 * behaviour.
 */
package pl.beltavo.dane.usluga;

import pl.beltavo.typy.WalutaTyp;

public interface ISklepOnline {
	
	String getNazwaSklepu();
	
	void setNazwaSklepu(String nazwaSklepu);
	
	String getNazwaProduktu();
	
	void setNazwaProduktu(String nazwaProduktu);
	
	String getCenaOd();
	
	void setCenaOd(String cenaOd);
	
	/**
	 * cenaOd and cenaOdZWaluta are separate String properties, and nothing in the contract keeps
	 * them consistent with each other or with getWaluta.
	 */
	String getCenaOdZWaluta();
	
	void setCenaOdZWaluta(String cenaOdZWaluta);
	
	WalutaTyp getWaluta();
	
	void setWaluta(WalutaTyp waluta);
	
	String getTag();
	
	void setTag(String tag);
	
	String getWww();
	
	void setWww(String www);
	
}
