package pl.beltavo.dane.dialog;

import java.util.List;

import pl.beltavo.dane.usluga.Sklep;

/***
 * Gazetka jako element listy w oknie dialogowym
 *
 */
public class DialogGazetka {

	/**
	 * Id is passed on as ID_GAZETKI on a tap. The dates are ready-made text, and ListaSklepy is
	 * set only by the _v2 dialog.
	 */
	public String Id;
	public String Tytul;
	public String WaznaOd;
	public String WaznaDo;
	public String ObrazekLink;
	public List<Sklep> ListaSklepy;
}
