package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.List;

/**
 * Nutrition data record; besides the Media fields it keeps the source site address, its display
 * name and the media type.
 */
public class WartosciOdzywcze extends Media implements Serializable, IWartosciOdzywcze {
	private String Www;
	private String ZrodloNazwa;	
	private String MultimediaTyp;
	/**
	 * Both lists are stored as passed in and returned as the same reference, so changes made by a
	 * caller show through. Elementy and ElementyObliczone are set independently of each other.
	 */
	private List<IWartosciOdzywczeElementy> Elementy;
	private List<IWartosciOdzywczeElementy> ElementyObliczone;

	
	
	/**
	 * Zwraca strone z której pochodzą dane (np: eatthismuch.com)
	 * @return
	 */
	@Override
	public String getWww() {
		return Www;
	}
	/**
	 * Ustawa wartosc strony z ktorej pochodza dane (np: eatthismuch.com)
	 * @param www
	 */
	@Override
	public void setWww(String www) {
		Www = www;
	}
	/**
	 * Zwraca nazwe strony z której pochodzą dane (np: Eat This Much) 
	 * @return
	 */
	@Override
	public String getZrodloNazwa() {
		return ZrodloNazwa;
	}
	/**
	 * Ustawa nazwe strony z ktorej pochodza dane (np: Eat This Much)
	 * @param zrodloNazwa
	 */
	@Override
	public void setZrodloNazwa(String zrodloNazwa) {
		ZrodloNazwa = zrodloNazwa;
	}		
	/**
	 * Zwraca typ mediow (WEBsite)
	 * @return
	 */
	@Override
	public String getMultimediaTyp() {
		return MultimediaTyp;
	}
	/**
	 * Ustawia typ mediow (WEBsite)
	 * @param multimediaTyp
	 */
	@Override
	public void setMultimediaTyp(String multimediaTyp) {
		MultimediaTyp = multimediaTyp;
	}

	@Override
	public List<IWartosciOdzywczeElementy> getElementy() {
		return Elementy;
	}

	@Override
	public void setElementy(List<IWartosciOdzywczeElementy> elementy) {
		Elementy = elementy;
	}

	@Override
	public List<IWartosciOdzywczeElementy> getElementyObliczone() {
		return ElementyObliczone;
	}

	@Override
	public void setElementyObliczone(List<IWartosciOdzywczeElementy> elementyObliczone) {
		ElementyObliczone = elementyObliczone;
	}
}
