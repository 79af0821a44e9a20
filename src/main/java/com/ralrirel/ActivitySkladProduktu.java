/*
 * Shows a product's ingredient list taken from the partner response passed in the starting intent
 * as a serializable extra. Only the elements of the first entry are listed.
 */
package com.ralrirel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import pl.beltavo.adaptery.AdapterSkladProduktu;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * Sklad produktu od partnera (ODPOWIEDZ_PARTNER): lista skladnikow pierwszego zrodla.
 */
public class ActivitySkladProduktu extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_sklad_produktu);

		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_www_tytul_sklad_produktu);

		IOdpowiedzPartner iOdpowiedzPartner = (IOdpowiedzPartner) getIntent().getSerializableExtra(BundleKluczTyp.ODPOWIEDZ_PARTNER.toString());

		ListView listViewSkladProduktu = (ListView) findViewById(R.id.listViewSkladProduktu);
		// Takes element 0 of the list returned by get(), so that list must hold at least one
		// entry; a missing extra leaves iOdpowiedzPartner null and this line throws in onCreate.
		listViewSkladProduktu.setAdapter(new AdapterSkladProduktu(this, R.id.listViewSkladProduktu, iOdpowiedzPartner.getiMediaSkladProduktu().get().get(0).getElementy()));
	}
}
