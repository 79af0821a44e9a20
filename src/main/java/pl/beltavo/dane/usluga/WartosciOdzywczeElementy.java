package pl.beltavo.dane.usluga;

import java.io.Serializable;
import java.util.List;

/**
 * One serving entry: the sample description, such as 100 g, and the list of data values for that
 * amount.
 */
public class WartosciOdzywczeElementy implements Serializable, IWartosciOdzywczeElementy {
	private String probka;
	private List<IWartosciOdzywczeElementyDane> dane;
	
	/**
	 * Np: 100 g, jedna miska ...
	 * @return
	 */
	@Override
	public String getProbka() {
		return probka;
	}
	/**
	 * Ustawia porcje objetosci 
	 * @param probka
	 */
	@Override
	public void setProbka(String probka) {
		this.probka = probka;
	}
	/**
	 * Zwraca dane dotyczace odzywki
	 * @return
	 */
	@Override
	public List<IWartosciOdzywczeElementyDane> getDane() {
		return dane;
	}
	/**
	 * Ustawia dane dotyczace odzywki
	 * @param dane
	 */
	@Override
	public void setDane(List<IWartosciOdzywczeElementyDane> dane) {
		// The list is kept by reference, not copied.
		this.dane = dane;
	}
}
