/*
 * Loads promoted products in a background task and lists them; tapping one opens the scan result
 * screen for that product's GTIN. PobierzDane shows a progress dialog and starts
 * TaskProduktyPromowane with this activity as its ITaskResponse, and responseTask handles the
 * result. A null answer raises a retry dialog, and this activity, as its IDialogResponse, either
 * reloads or closes. The list field is filled only by a successful response and is what item
 * clicks index into.
 */
package com.ralrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pl.beltavo.adaptery.AdapterProduktyPromowane;
import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.dane.dialog.IDialogResponse;
import pl.beltavo.dane.usluga.IProduktInformacja;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskProduktyPromowane;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * Lista produktow promowanych (warto zeskanowac); wybrany produkt otwiera jego wynik skanowania.
 */
public class ActivityProduktyPromowane extends ActivityBase implements ITaskResponse<List<IProduktInformacja>>, IDialogResponse {

	ListView listViewProduktyPromowane;
	/**
	 * Null until the first successful response; the click listener indexes it by list position, so
	 * it must be the same list the adapter shows.
	 */
	List<IProduktInformacja> produktyPromowane = null;
	Dialogi dialogi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_produkty_promowane);

		CATEGORY = "Produkty promowane";

		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_promowane_tytul);

		dialogi = new Dialogi(this);

		listViewProduktyPromowane = (ListView) findViewById(R.id.LVProduktyPromowane);
		listViewProduktyPromowane.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into produktyPromowane because the adapter was built
				// from that same list.
				String gtin = produktyPromowane.get(position).getGtin();
				sendMessageToGoogleAnalytics("klik", gtin, gtin);
				Bundle bundle = new Bundle();
				bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), gtin);
				Intent intentWynikSkanowania = new Intent(ActivityProduktyPromowane.this, ActivityWynikSkanowania.class);
				intentWynikSkanowania.putExtras(bundle);
				startActivity(intentWynikSkanowania);
			}
		});

		PobierzDane();
	}

	private void PobierzDane() {
		dialogi.PokazProgressDialog();
		new TaskProduktyPromowane(this).execute();
	}

	@Override
	public void responseTask(List<IProduktInformacja> odpowiedz) {
		dialogi.ZamknijProgressDialog();
		// A null answer is treated as a lack of connection; the list and its adapter stay as they
		// were.
		if (odpowiedz == null) {
			dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Sprobowac_Ponownie();
		} else {
			produktyPromowane = odpowiedz;
			listViewProduktyPromowane.setAdapter(new AdapterProduktyPromowane(this, R.id.LVProduktyPromowane, produktyPromowane));
		}
	}

	@Override
	public void dialogResponse(boolean response) {
		// true reruns the load with a new progress dialog; false closes the screen.
		if (response) {
			PobierzDane();
		} else {
			finish();
		}
	}
}
