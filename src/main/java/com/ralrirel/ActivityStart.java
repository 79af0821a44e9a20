/*
 * Home screen: each tile opens another activity, a broadcast receiver copies position and address
 * broadcasts from the position service into the static fields of ActivityUstawienia, and help
 * opens on start unless the user turned it off. The receiver is registered before the service is
 * started, and onDestroy unregisters it and stops the service.
 */
package com.ralrirel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import pl.beltavo.serwis.SerwisGeoPozycja_new;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * Ekran startowy: kafelki skanowania/wpisania kodu, aktualnych promocji, produktow promowanych,
 * historii i moich list. Uruchamia serwis pozycji, ktorego komunikaty wypelniaja ActivityUstawienia,
 * a przy pierwszym uruchomieniu pokazuje pomoc.
 */
public class ActivityStart extends ActivityBase {

	/**
	 * Position and address are handled separately, so an intent may carry either; one lacking
	 * "position" leaves the coordinates and CZY_JEST_LOKALIZACJA as they were.
	 */
	BroadcastReceiver odbiorcaPozycji = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Location pozycja = intent.getParcelableExtra("position");
			if (pozycja != null) {
				ActivityUstawienia.LATITUDE = String.valueOf(pozycja.getLatitude());
				ActivityUstawienia.LONGITUDE = String.valueOf(pozycja.getLongitude());
				ActivityUstawienia.CZY_JEST_LOKALIZACJA = true;
			}
			if (intent.hasExtra("address")) {
				ActivityUstawienia.ADRES = intent.getStringExtra("address");
				ActivityUstawienia.ADRES_MIEJSCOWOSC = intent.getStringExtra("city");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_start);

		CATEGORY = "Start";

		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_start_tytul);

		ustawKafelek(R.id.linearLayoutSkanujKod, ActivityWpiszKod.class);
		ustawKafelek(R.id.linearLayoutPromocje, ActivityAktualnePromocje_v2.class);
		ustawKafelek(R.id.linearLayoutWartoSkanowac, ActivityProduktyPromowane.class);
		ustawKafelek(R.id.linearLayoutHistoria, ActivityHistoriaSkanowania_v3.class);
		ustawKafelek(R.id.linearLayoutMojaLista, ActivityMojeListy.class);

		IntentFilter filtr = new IntentFilter(SerwisGeoPozycja_new.BROADCAST_ACTION);
		// From API 33 (TIRAMISU) the receiver is registered as not exported, so broadcasts from
		// other apps do not reach it; older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(odbiorcaPozycji, filtr, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(odbiorcaPozycji, filtr);
		}
		startService(new Intent(this, SerwisGeoPozycja_new.class));

		// Defaults to true, so help shows until ActivityPomoc stores false; passing VISIBLE makes
		// its checkbox appear so that choice can be saved.
		if (getSharedPreferences(ActivityPomoc.USTAWIENIA, MODE_PRIVATE).getBoolean(ActivityPomoc.POKAZ_POMOC, true)) {
			Intent intentPomoc = new Intent(this, ActivityPomoc.class);
			intentPomoc.putExtra(BundleKluczTyp.POMOC_CZY_CHECKBOX.toString(), View.VISIBLE);
			startActivity(intentPomoc);
		}
	}

	/**
	 * Each tile gets its own listener bound to the target class; that class has to be a declared
	 * activity, or startActivity throws when the tile is tapped.
	 */
	private void ustawKafelek(int idKafelka, final Class<?> ekran) {
		findViewById(idKafelka).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityStart.this, ekran));
			}
		});
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate; unregistering a receiver that is not registered
		// throws, so the two calls must stay paired.
		unregisterReceiver(odbiorcaPozycji);
		stopService(new Intent(this, SerwisGeoPozycja_new.class));
		super.onDestroy();
	}
}
