/*
 * Serializable holder of two strings, nazwa and wartosc, set and read through the
 * IWartosciOdzywczeElementyDane methods, so the whole object can be put into a Bundle or an Intent
 * extra.
 */
package pl.beltavo.dane.usluga;

import java.io.Serializable;

public class WartosciOdzywczeElementyDane implements Serializable, IWartosciOdzywczeElementyDane {
	private String nazwa;
	private String wartosc;

	@Override
	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	@Override
	public String getNazwa() {
		return nazwa;
	}

	@Override
	public void setWartosc(String wartosc) {
		this.wartosc = wartosc;
	}

	@Override
	public String getWartosc() {
		return wartosc;
	}
}
