/*
 * Finds a product by its barcode, either typed in or scanned. onCreate wires the title-bar and
 * search buttons and opens the scanner at once, and the scanner's result arrives in
 * onActivityResult under request code 0. Both the typed and the scanned code go through
 * UruchomAktywnoscWynikSkanowania, which passes the code to ActivityWynikSkanowania under the
 * NUMER_GTIN key and closes this screen. Without a network the scanner is not opened: a yes/no
 * dialog is shown instead, and dialogResponse retries on yes.
 */
package com.ralrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.dane.dialog.IDialogResponse;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityWpiszKod extends ActivityBase implements IDialogResponse{

	TextView tvBelkaTytulowaTytul;
	EditText etKodKreskowy;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_wpisz_kod);
		
		tvBelkaTytulowaTytul = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tvBelkaTytulowaTytul.setText(R.string.pws_wpisz_kod_tytul);
		
		// Ukryj przycisk wpisz kod
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.INVISIBLE);
		
		etKodKreskowy = (EditText) findViewById(R.id.editTextKodKreskowy);
		
		findViewById(R.id.imageButtonOknoGlowne).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.linearLayoutKodKreskowySzukaj).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a non-empty field starts the search; whitespace alone counts as a code,
				// since the text is not trimmed.
				if(etKodKreskowy.getText()!=null && !etKodKreskowy.getText().toString().equals("")){
					String kodKreskowy = etKodKreskowy.getText().toString();
					finish();
					UruchomAktywnoscWynikSkanowania(kodKreskowy);
				}
				else{
					Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_wpisz_gtin, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		findViewById(R.id.linearLayoutWpiszKodSkanujKod).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				uruchomSkanerKodowKreskowych();
			}
		});

		uruchomSkanerKodowKreskowych();
	}

	@Override
	public void onStart(){
		super.onStart();
		// Clears the field each time the screen becomes visible again, so an earlier code is not
		// left in it.
		etKodKreskowy.setText("");
	}
	
	private void uruchomSkanerKodowKreskowych(){
			Intent intent;
			// Any exception while starting the scanner or showing the dialog is swallowed, which
			// leaves the user on this screen with the typed-code field.
			try {
				if(isNetworkAvailable()){
					intent = new Intent(this, ActivityScandit.class);
					startActivityForResult(intent, 0);
				}
				else{
					Dialogi dialogi = new Dialogi(this);
					dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Otworzyc_Ustawienia();
				}

			} catch (Exception e) {
			}
		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {

				// The scanner activity returns the code under the "SCAN_RESULT" extra.
				String contents = intent.getStringExtra("SCAN_RESULT");
				UruchomAktywnoscWynikSkanowania(contents);
			} else if (resultCode == RESULT_CANCELED) {

				// Handle cancel
				etKodKreskowy.setText("");
			}
		}
	};
	
	private void UruchomAktywnoscWynikSkanowania(String kodKreskowy){
		Bundle bundle = new Bundle();
		bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), kodKreskowy);
		Intent intentWynikSkanowania = new Intent(this, ActivityWynikSkanowania.class);
		intentWynikSkanowania.putExtras(bundle);
		finish();
		startActivity(intentWynikSkanowania);
	}

	/** The no-network dialog's answer: yes tries the scanner again, no stays for a typed code. */
	@Override
	public void dialogResponse(boolean response) {
		if (response) uruchomSkanerKodowKreskowych();
	}
}
