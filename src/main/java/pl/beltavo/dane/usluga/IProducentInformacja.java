/*
 * Declares getter and setter pairs for one record: a Boolean flag, four String fields, and two
 * nested contracts, IAdresInformacja and IKontaktInformacja.
 */
package pl.beltavo.dane.usluga;

public interface IProducentInformacja {
	
	/**
	 * The getter uses a czy prefix rather than get or is, so JavaBeans introspection will not pair
	 * it with its setter; the boxed Boolean also allows null.
	 */
	Boolean czyPodmiotOdpowiedzialny();
	
	void setPodmiotOdpowiedzialny(Boolean podmiotOdpowiedzialny);
	
	String getNazwa();
	
	void setNazwa(String nazwa);
	
	String getNazwaPolska();
	
	void setNazwaPolska(String nazwaPolska);
	
	String getREGON();
	
	void setREGON(String REGON);
	
	String getNIP();
	
	void setNIP(String NIP);
	
	IAdresInformacja getiAdresInformacja();
	
	void setiAdresInformacja(IAdresInformacja iAdresInformacja);
	
	IKontaktInformacja getiKontaktInformacja();
	
	void setiKontaktInformacja(IKontaktInformacja iKontaktInformacja);
	
}
