/*
 * Plain data holder for one history row: the product's GTIN, name and picture, the scan moment as
 * a Date, and two text forms of that moment. None of these is derived from another here, so
 * whoever fills the object must keep the Date and both texts in step.
 */
package pl.beltavo.dane.db;

import java.util.Date;

/**
 * One scanned product in the history.
 */
public class DBHistoriaSkanowania {

	private String Gtin;
	private String Nazwa;
	private String Obrazek;
	private Date DataSkanowania;
	private String DataSkanowaniaDescription;
	private String GodzinaSkanowania;

	public String getGtin() {
		return Gtin;
	}

	public void setGtin(String gtin) {
		Gtin = gtin;
	}

	public String getNazwa() {
		return Nazwa;
	}

	public void setNazwa(String nazwa) {
		Nazwa = nazwa;
	}

	public String getObrazek() {
		return Obrazek;
	}

	public void setObrazek(String obrazek) {
		Obrazek = obrazek;
	}

	public Date getDataSkanowania() {
		return DataSkanowania;
	}

	public void setDataSkanowania(Date dataSkanowania) {
		// Stores the caller's Date object itself, not a copy, so changing that Date later changes
		// this row too.
		DataSkanowania = dataSkanowania;
	}

	public String getDataSkanowaniaDescription() {
		return DataSkanowaniaDescription;
	}

	public void setDataSkanowaniaDescription(String dataSkanowaniaDescription) {
		DataSkanowaniaDescription = dataSkanowaniaDescription;
	}

	public String getGodzinaSkanowania() {
		return GodzinaSkanowania;
	}

	public void setGodzinaSkanowania(String godzinaSkanowania) {
		GodzinaSkanowania = godzinaSkanowania;
	}
}
