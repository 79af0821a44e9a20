package pl.beltavo.dane.dialog;

/***
 * interfejs, pomaga w odpowiedzi dialogow TAK/NIE
 *
 */
public interface IDialogResponse {
	/***
	 * metoda, ktora pomaga w oknie dialogowym typu TAK/NIE, gdy sprawdzana jest jak sie klienta zachowal
	 * @param response - odpowiedz z dialoga, zakladamy, ze TAK jest opcja pozytywna, zas NIE - negatywna
	 */
	void dialogResponse(boolean response);
}
