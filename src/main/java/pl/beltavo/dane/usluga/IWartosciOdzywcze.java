/*
 * Declares three String properties plus two lists of IWartosciOdzywczeElementy, the top of a
 * three-level structure ending in name and value pairs.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public interface IWartosciOdzywcze {
	
	String getZrodloNazwa();
	
	void setZrodloNazwa(String zrodloNazwa);
	
	String getMultimediaTyp();
	
	void setMultimediaTyp(String multimediaTyp);
	
	String getWww();
	
	void setWww(String www);
	
	void setElementy(List<IWartosciOdzywczeElementy> elementy);
	
	List<IWartosciOdzywczeElementy> getElementy();
	
	/**
	 * This second list has the same element type as getElementy but its own setter, so the
	 * contract does not derive one list from the other.
	 */
	void setElementyObliczone(List<IWartosciOdzywczeElementy> elementy);
	
	List<IWartosciOdzywczeElementy> getElementyObliczone();
	
}
