package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import org.tempuri.PrivateService;

import pl.beltavo.serwis.SerwisGeoPozycja_new;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * The app as its launcher starts it. ekranStartowy doubles as the README's start command: with the
 * backend stand-in running, it prints the start screen's texts and writes target/ekran_startowy.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityStartTest {

	private Activity uruchom() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
	}

	private static void teksty(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) teksty(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	@Test
	public void ekranStartowy() throws Exception {
		PrivateService.start();
		Activity start = uruchom();
		View decor = start.getWindow().getDecorView();
		StringBuilder sb = new StringBuilder();
		teksty(decor, sb);
		System.out.print(sb);
		assertTrue(sb.toString().contains(start.getString(R.string.pws_start_skanuj_kod)));

		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/ekran_startowy.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Zrzut ekranu: " + png.getAbsolutePath());

		// The first run shows help with its checkbox; once it is unticked, the next start does not.
		Intent pomoc = shadowOf(start).getNextStartedActivity();
		assertEquals(ActivityPomoc.class.getName(), pomoc.getComponent().getClassName());
		assertEquals(View.VISIBLE, pomoc.getIntExtra(BundleKluczTyp.POMOC_CZY_CHECKBOX.toString(), -1));
		Activity ekranPomocy = Robolectric.buildActivity(ActivityPomoc.class, pomoc).setup().get();
		ekranPomocy.findViewById(R.id.linearLayoutPomocPrzyciskLewy).performClick();
		assertTrue(ekranPomocy.isFinishing());
		assertEquals(null, shadowOf(uruchom()).getNextStartedActivity());
		PrivateService.stop();
	}

	@Test
	public void kafelkiOtwierajaSwojeEkrany() throws Exception {
		Activity start = uruchom();
		shadowOf(start).getNextStartedActivity();
		int[] kafelki = {R.id.linearLayoutSkanujKod, R.id.linearLayoutPromocje, R.id.linearLayoutWartoSkanowac,
				R.id.linearLayoutHistoria, R.id.linearLayoutMojaLista};
		Class<?>[] ekrany = {ActivityWpiszKod.class, ActivityAktualnePromocje_v2.class, ActivityProduktyPromowane.class,
				ActivityHistoriaSkanowania_v3.class, ActivityMojeListy.class};
		for (int i = 0; i < kafelki.length; i++) {
			start.findViewById(kafelki[i]).performClick();
			assertEquals(ekrany[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
		// The menu's help hides the "show again" checkbox.
		shadowOf(start).clickMenuItem(R.id.menu_about_id);
		assertEquals(View.GONE, shadowOf(start).getNextStartedActivity().getIntExtra(BundleKluczTyp.POMOC_CZY_CHECKBOX.toString(), -1));
	}

	@Test
	public void pozycjaZSerwisuTrafiaDoUstawien() throws Exception {
		Activity start = uruchom();
		assertEquals(SerwisGeoPozycja_new.class.getName(), shadowOf(start).getNextStartedService().getComponent().getClassName());
		Location pozycja = new Location("network");
		pozycja.setLatitude(52.25);
		pozycja.setLongitude(21.0);
		Intent komunikat = new Intent(SerwisGeoPozycja_new.BROADCAST_ACTION).setPackage(start.getPackageName())
				.putExtra("position", pozycja).putExtra("city", "Warszawa").putExtra("address", "00-001 Warszawa");
		start.sendBroadcast(komunikat);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("52.25", ActivityUstawienia.LATITUDE);
		assertEquals("21.0", ActivityUstawienia.LONGITUDE);
		assertEquals("Warszawa", ActivityUstawienia.ADRES_MIEJSCOWOSC);
		assertTrue(ActivityUstawienia.CZY_JEST_LOKALIZACJA);
		ActivityUstawienia.LATITUDE = ActivityUstawienia.LONGITUDE = "0";
		ActivityUstawienia.ADRES = ActivityUstawienia.ADRES_MIEJSCOWOSC = "";
		ActivityUstawienia.CZY_JEST_LOKALIZACJA = false;
	}
}
