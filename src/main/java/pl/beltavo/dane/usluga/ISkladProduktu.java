/*
 * Declares a String-list property alongside three String properties, each as a getter and setter
 * pair.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public interface ISkladProduktu {
	
	/**
	 * The list is passed in and returned as a List reference, so the contract says nothing about
	 * copying.
	 */
	List<String> getElementy();
	
	void setElementy(List<String> elementy);
	
	String getZrodloNazwa();
	
	void setZrodloNazwa(String zrodloNazwa);
	
	String getMultimediaTyp();
	
	void setMultimediaTyp(String multimediaTyp);
	
	String getWww();
	
	void setWww(String www);
	
}
