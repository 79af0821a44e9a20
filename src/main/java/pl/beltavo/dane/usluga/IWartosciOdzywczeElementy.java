/*
 * Pairs a String probka with a list of IWartosciOdzywczeElementyDane entries, forming the middle
 * level under IWartosciOdzywcze.
 */
package pl.beltavo.dane.usluga;

import java.util.List;

public interface IWartosciOdzywczeElementy {
	
	public void setProbka(String probka);
	
	public String getProbka();
	
	public void setDane(List<IWartosciOdzywczeElementyDane> dane);
	
	public List<IWartosciOdzywczeElementyDane> getDane();
	
}
