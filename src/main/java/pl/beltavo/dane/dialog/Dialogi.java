package pl.beltavo.dane.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralrirel.R;

/***
 * Klasa odpowiedzialna za okna dialogowe
 *
 */
public class Dialogi extends Dialog{

	private int TAK=R.string.pws_dialog_tak;
	private int NIE=R.string.pws_dialog_nie;

	Context context;
	ProgressDialog progressDialog;

	private int bPozytywny=TAK;
	private int bNegatywny=NIE;

	private int tTytul=R.string.pws_dialog_tytul_uwaga;
	private int tWiadomosc=R.string.pws_dialog_tekst_brak_internetu_otworzyc_ustawienia;

	/**
	 * Starts at 1, is raised by each PokazProgressDialog call and reset to 1 on close; callers
	 * read it through DajIloscProb.
	 */
	private int iloscPolaczen=1;
	public final int MAX_ILOSC_POLACZEN=2;

	public Dialogi(Context context) {
		super(context);
		this.context=context;
	}

	/***
	 * metoda pokazuje dialog z prosba o otworzenie ustawien telefonu po to, by wlaczyc transmisja danych
	 */
	public void PokazDialogTypu_TAK_NIE_Brak_Internetu_Otworzyc_Ustawienia(){
		PokazDialogTypu_TAK_NIE(0, R.string.pws_dialog_tekst_brak_internetu_otworzyc_ustawienia, 0,0);
	}

	/***
	 * metoda pokazuje dialog z prosba o sprawdzenie tranmisji danych
	 */
	public void PokazDialogTypu_TAK_NIE_Brak_Internetu_Sprobowac_Ponownie(){
		PokazDialogTypu_TAK_NIE(0, R.string.pws_dialog_tekst_brak_internetu_sprobowac_ponownie, 0,0);
	}

	/***
	 * metoda pokazuje okno dialogowe typu "czekaj"
	 */
	public void PokazProgressDialog(){

		// Counted before the null check, so the first call returns 2 and a repeated call while the
		// dialog is open returns 3.
		iloscPolaczen++;
		if(progressDialog==null){
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle(R.string.pws_progress_dialog_czekaj);
			progressDialog.setMessage(context.getString(R.string.pws_progress_dialog_wiadomosc));
			progressDialog.setIndeterminate(true);

			// Cancelling the wait closes the dialog and finishes the hosting Activity, so the
			// context must be an Activity.
			progressDialog.setButton(Dialog.BUTTON_NEGATIVE,context.getText(R.string.button_cancel) , new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ZamknijProgressDialog();
					((Activity)context).finish();
				}
			});

			progressDialog.show();
		}else{
			// A call while the dialog is already open only extends the message and does not open a
			// second dialog.
			AktualizujProgressDialog();
		}

	}	

	/***
	 * metoda zamyka okno dialogowe typu "czekaj"
	 */
	public void ZamknijProgressDialog(){
		// Closing resets the attempt counter, so the next connection series counts from the start
		// again.
		iloscPolaczen=1;
		if( progressDialog != null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}

	/***
	 * metoda aktualizuje wiadomocic w oknie dialogowym typu "czekaj"
	 */
	private void AktualizujProgressDialog(){
		if( progressDialog != null){
			progressDialog.setMessage(new StringBuilder().append(context.getString(R.string.pws_progress_dialog_wiadomosc)).append(context.getString(R.string.pws_progress_dialog_wiadomosc_cd_1)).append(context.getString(R.string.pws_progress_dialog_wiadomosc_cd_2)).toString());
		}
	}

	/***
	 * metoda zwraca ilosc prob polaczenia z serwerem
	 * @return ilosc prob polaczenia z serwerem
	 */
	public int DajIloscProb(){
		return iloscPolaczen;
	}

	/***
	 * okno dialogowe z mozliwoscia wyboru typu "TAK"/"NIE" w zaleznosci od parametrow wejsciowych;
	 * w przypadku pozytywnej odpowiedzi wywolywana jest metoda stworzona, aby dziedziczyla po interfejsie "IDialogResponse"
	 * @param tytul - tytul dialogu (wpisywany w formie liczby identyfikacyjnej zasobu)
	 * @param wiadomosc - wiadomosc dialogu (wpisywany w formie liczby identyfikacyjnej zasobu)
	 * @param przyciskPozytywny - opcja TAK/TAK lub cos specjalnego (wpisywane w formie liczby identyfikacyjnej zasobu)
	 * @param przyciskNegatywny - opcja NIE/NIE lub cos specjalnego (wpisywane w formie liczby identyfikacyjnej zasobu)
	 */
	public void PokazDialogTypu_TAK_NIE(int tytul, int wiadomosc, int przyciskPozytywny, int przyciskNegatywny)
	{
		// A value of 0 or less keeps the previous choice, and the choice stays in the field for
		// later calls on this instance, not the built-in default.
		if(tytul>0)tTytul=tytul;
		if(wiadomosc>0)tWiadomosc=wiadomosc;
		if(przyciskPozytywny > 0)bPozytywny=przyciskPozytywny;
		if(przyciskNegatywny > 0)bNegatywny=przyciskNegatywny;

		// The context must implement IDialogResponse, or this cast throws before anything is
		// shown.
		final IDialogResponse odpowiedz=(IDialogResponse) context;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(tTytul).setMessage(tWiadomosc).setPositiveButton(bPozytywny,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				odpowiedz.dialogResponse(true);
			}
		}).setNegativeButton(bNegatywny,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				odpowiedz.dialogResponse(false);
			}
		});


		builder.show();
	}

}
