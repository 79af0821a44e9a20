/*
 * Shows a two-screen help view inside a frame and, on leaving by either button, may store whether
 * help should appear again. The right button replaces the first screen's layout with the second
 * and relabels itself, then on its next press ends the activity; the left button ends it at once.
 * Both buttons end through zakoncz, which writes the preference only when the checkbox is visible.
 */
package com.ralrirel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import pl.beltavo.typy.BundleKluczTyp;

/**
 * Pomoc w dwoch ekranach. POMOC_CZY_CHECKBOX to widocznosc pola "nie pokazuj ponownie"
 * (z menu View.GONE); gdy pole jest widoczne, jego stan zapisuje sie przy wyjsciu.
 */
public class ActivityPomoc extends Activity {

	public static final String USTAWIENIA = "pomoc";
	public static final String POKAZ_POMOC = "POKAZ_POMOC";

	CheckBox checkBoxPomoc;
	/**
	 * Which help screen is shown; starts at 1 and only ever moves to 2.
	 */
	int ekran = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_pomoc);

		checkBoxPomoc = (CheckBox) findViewById(R.id.checkBoxPomoc);
		// Defaults to VISIBLE when the extra is missing; a caller passing View.GONE hides the box,
		// and zakoncz then leaves the stored preference untouched.
		checkBoxPomoc.setVisibility(getIntent().getIntExtra(BundleKluczTyp.POMOC_CZY_CHECKBOX.toString(), View.VISIBLE));

		getLayoutInflater().inflate(R.layout.pws_item_pomoc_ekran1, (FrameLayout) findViewById(R.id.frameLayoutPomoc));

		findViewById(R.id.linearLayoutPomocPrzyciskLewy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zakoncz();
			}
		});

		findViewById(R.id.linearLayoutPomocPrzyciskPrawy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ekran == 1) {
					ekran = 2;
					FrameLayout frameLayoutPomoc = (FrameLayout) findViewById(R.id.frameLayoutPomoc);
					frameLayoutPomoc.removeAllViews();
					getLayoutInflater().inflate(R.layout.pws_item_pomoc_ekran2, frameLayoutPomoc);
					((TextView) findViewById(R.id.textViewPomocPrzyciskPrawy)).setText(R.string.pws_pomoc_przycisk_przejdz_do_aplikacji);
				} else {
					zakoncz();
				}
			}
		});
	}

	private void zakoncz() {
		if (checkBoxPomoc.getVisibility() == View.VISIBLE) {
			// Stores the inverse of the box, so ticking "don't show again" writes false, which
			// ActivityStart reads to skip help; commit writes synchronously before finish runs.
			getSharedPreferences(USTAWIENIA, MODE_PRIVATE).edit().putBoolean(POKAZ_POMOC, !checkBoxPomoc.isChecked()).commit();
		}
		finish();
	}
}
