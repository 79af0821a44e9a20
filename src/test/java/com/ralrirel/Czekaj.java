package com.ralrirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import pl.beltavo.typy.BundleKluczTyp;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as the app's UI thread would, while background tasks answer; opens screens as a user does. */
public final class Czekaj {

	private Czekaj() {
	}

	/** Idles the main looper until the condition holds (fails after about 15 s). */
	public static void az(BooleanSupplier warunek) throws InterruptedException {
		// Each pass runs what the main looper has queued, then sleeps 5 ms so background tasks can
		// post their results; 3000 passes × 5 ms gives the 15 s limit.
		for (int i = 0; i < 3000 && !warunek.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// A last idle runs anything posted during the final sleep, so a result that lands just
		// then still counts.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the condition did not come true in time", warunek.getAsBoolean());
	}

	/** The product screen for a GTIN, once every partner has answered. */
	public static ActivityWynikSkanowania naProdukt(String gtin) throws InterruptedException {
		Intent intent = new Intent().putExtra(BundleKluczTyp.NUMER_GTIN.toString(), gtin);
		ActivityWynikSkanowania a = Robolectric.buildActivity(ActivityWynikSkanowania.class, intent).setup().get();
		az(() -> a.findViewById(R.id.linearLayoutSzczegolyProduktuListaLadowanie).getVisibility() == View.GONE);
		return a;
	}

	/** Opens the start screen, taps one of its tiles and gives the intent that the tile starts. */
	public static Intent naKafelek(int id) {
		Activity start = Robolectric.buildActivity(ActivityStart.class).setup().get();
		while (shadowOf(start).getNextStartedActivity() != null);
		start.findViewById(id).performClick();
		return shadowOf(start).getNextStartedActivity();
	}
}
