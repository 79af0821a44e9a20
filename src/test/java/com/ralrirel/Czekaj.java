package com.ralrirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper, as the app's UI thread would, while background tasks answer. */
public final class Czekaj {

	private Czekaj() {
	}

	/** Idles the main looper until the condition holds (fails after about 15 s). */
	public static void az(BooleanSupplier warunek) throws InterruptedException {
		for (int i = 0; i < 3000 && !warunek.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("the condition did not come true in time", warunek.getAsBoolean());
	}
}
