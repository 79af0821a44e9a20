/*
 * Declares one name and value pair, both String, the leaf level of the IWartosciOdzywcze
 * structure.
 */
package pl.beltavo.dane.usluga;

public interface IWartosciOdzywczeElementyDane {
	
	public void setNazwa(String nazwa);
	
	public String getNazwa();
	
	public void setWartosc(String wartosc);
	
	public String getWartosc();
	
}
