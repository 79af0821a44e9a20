/*
 * Plain data holder for one list entry with two int ids and three product strings, each reached
 * only through its getter and setter; nothing is checked or derived, so an unset id reads 0 and an
 * unset string reads null.
 */
package pl.beltavo.dane.db;

/**
 * One product placed on one of my lists (a row of MOJE_LISTY).
 */
public class DBElementMojejListy {

	private int Ml_id;
	private int Ml_mlt_id;
	/**
	 * The GTIN stays a String, so a code that starts with zeros keeps them.
	 */
	private String Ml_produkt_gtin;
	private String Ml_produkt_nazwa;
	private String Ml_produkt_obrazek;

	public int getMl_id() {
		return Ml_id;
	}

	public void setMl_id(int ml_id) {
		Ml_id = ml_id;
	}

	public int getMl_mlt_id() {
		return Ml_mlt_id;
	}

	public void setMl_mlt_id(int ml_mlt_id) {
		Ml_mlt_id = ml_mlt_id;
	}

	public String getMl_produkt_gtin() {
		return Ml_produkt_gtin;
	}

	public void setMl_produkt_gtin(String ml_produkt_gtin) {
		Ml_produkt_gtin = ml_produkt_gtin;
	}

	public String getMl_produkt_nazwa() {
		return Ml_produkt_nazwa;
	}

	public void setMl_produkt_nazwa(String ml_produkt_nazwa) {
		Ml_produkt_nazwa = ml_produkt_nazwa;
	}

	public String getMl_produkt_obrazek() {
		return Ml_produkt_obrazek;
	}

	public void setMl_produkt_obrazek(String ml_produkt_obrazek) {
		Ml_produkt_obrazek = ml_produkt_obrazek;
	}
}
