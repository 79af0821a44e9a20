/*
 * Robolectric tests that open the app as the launcher does, on a 360x640 dp screen, and follow
 * what the start screen leads to. They cover its tiles, the help screen on first start and from
 * the menu, and the promoted products list once PrivateService answers. They also cover the
 * position services turning a location fix into the address settings and the promotions area.
 * Position tests answer lookups through the GeocoderZAdresem shadow, and domyslnaPozycja resets
 * the static position fields they assert.
 */
package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.tempuri.PrivateService;

import pl.beltavo.serwis.SerwisGeoPozycja;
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
		// Asks the package manager which activity answers a launcher intent for this package, so
		// the test follows the manifest rather than naming the start class.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its layout exists when it is returned.
		return Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
	}

	private static void teksty(View v, StringBuilder sb) {
		// A view that is not visible skips its whole subtree, so only texts a user could see are
		// collected; buttons count too, as they are TextViews.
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

		// The class's native graphics mode makes this draw real pixels, so the PNG shows the
		// screen as laid out at the configured size.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/ekran_startowy.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Zrzut ekranu: " + png.getAbsolutePath());

		PrivateService.stop();
	}

	@Test
	public void kafelkiOtwierajaSwojeEkrany() throws Exception {
		Activity start = uruchom();
		// Takes the activity the launch itself started (the help screen on a first start), so each
		// later call returns what a tile click started.
		shadowOf(start).getNextStartedActivity();
		int[] kafelki = {R.id.linearLayoutSkanujKod, R.id.linearLayoutPromocje, R.id.linearLayoutWartoSkanowac,
				R.id.linearLayoutHistoria, R.id.linearLayoutMojaLista};
		Class<?>[] ekrany = {ActivityWpiszKod.class, ActivityAktualnePromocje_v2.class, ActivityProduktyPromowane.class,
				ActivityHistoriaSkanowania_v3.class, ActivityMojeListy.class};
		// Tiles and screens pair up by index; after each click, the next started activity must be
		// the screen at the same position.
		for (int i = 0; i < kafelki.length; i++) {
			start.findViewById(kafelki[i]).performClick();
			assertEquals(ekrany[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void pomocPrzyPierwszymUruchomieniuIZMenu() throws Exception {
		Activity start = uruchom();
		Intent pomoc = shadowOf(start).getNextStartedActivity();
		assertEquals(ActivityPomoc.class.getName(), pomoc.getComponent().getClassName());
		Activity ekran = Robolectric.buildActivity(ActivityPomoc.class, pomoc).setup().get();
		CheckBox niePokazuj = ekran.findViewById(R.id.checkBoxPomoc);
		assertEquals(View.VISIBLE, niePokazuj.getVisibility());
		assertEquals(start.getString(R.string.pws_pomoc_przycisk_nastepny), ((TextView) ekran.findViewById(R.id.textViewPomocPrzyciskPrawy)).getText());
		// On the first help page the right button turns the page: the activity stays open, and the
		// button's label becomes the go-to-app text.
		ekran.findViewById(R.id.linearLayoutPomocPrzyciskPrawy).performClick();
		assertFalse(ekran.isFinishing());
		assertEquals(start.getString(R.string.pws_pomoc_przycisk_przejdz_do_aplikacji), ((TextView) ekran.findViewById(R.id.textViewPomocPrzyciskPrawy)).getText());
		StringBuilder sb = new StringBuilder();
		teksty(ekran.getWindow().getDecorView(), sb);
		// Page two's title is shown and page one's thanks text is not, which proves the page
		// really changed.
		assertTrue(sb.toString().contains(start.getString(R.string.pws_pomoc_ekran2_tekst_tytul_v2)));
		assertFalse(sb.toString().contains(start.getString(R.string.pws_pomoc_ekran1_tekst_podziekowanie)));
		// Left unticked, help opens again on the next start; skipped with the box ticked, it does not.
		ekran.findViewById(R.id.linearLayoutPomocPrzyciskPrawy).performClick();
		assertTrue(ekran.isFinishing());
		// Each uruchom builds a fresh start activity within the same test, so the stored choice is
		// what decides whether help starts.
		Intent ponownie = shadowOf(uruchom()).getNextStartedActivity();
		assertEquals(pomoc.getComponent(), ponownie.getComponent());
		ekran = Robolectric.buildActivity(ActivityPomoc.class, ponownie).setup().get();
		((CheckBox) ekran.findViewById(R.id.checkBoxPomoc)).setChecked(true);
		// Here the left button closes help, and the ticked box is what keeps the third start free
		// of it.
		ekran.findViewById(R.id.linearLayoutPomocPrzyciskLewy).performClick();
		assertTrue(ekran.isFinishing());
		Activity trzeci = uruchom();
		assertNull(shadowOf(trzeci).getNextStartedActivity());

		// From the menu of an ActivityBase screen: the checkbox is hidden and closing keeps the choice.
		assertTrue(shadowOf(trzeci).clickMenuItem(R.id.menu_about_id));
		ekran = Robolectric.buildActivity(ActivityPomoc.class, shadowOf(trzeci).getNextStartedActivity()).setup().get();
		// Opened from the menu, help hides its checkbox, so the earlier choice cannot be changed
		// there.
		assertEquals(View.GONE, ekran.findViewById(R.id.checkBoxPomoc).getVisibility());
		ekran.findViewById(R.id.linearLayoutPomocPrzyciskLewy).performClick();
		assertTrue(ekran.isFinishing());
		assertNull(shadowOf(uruchom()).getNextStartedActivity());
	}

	@Test
	public void produktyPromowaneZKafelka() throws Exception {
		PrivateService.start();
		// Starting and at once stopping PrivateService leaves it down when the screen first loads.
		PrivateService.stop();
		Activity start = uruchom();
		shadowOf(start).getNextStartedActivity();
		start.findViewById(R.id.linearLayoutWartoSkanowac).performClick();
		Activity ekran = Robolectric.buildActivity(ActivityProduktyPromowane.class, shadowOf(start).getNextStartedActivity()).setup().get();
		// With the service down the screen asks to try again; once it is up, "yes" loads the list.
		Czekaj.az(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		PrivateService.start();
		// The service is started before the positive button is pressed, so the retry finds it
		// running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView lista = ekran.findViewById(R.id.LVProduktyPromowane);
		// The condition given to Czekaj.az needs both rows in the list and row 1's picture set as
		// a BitmapDrawable before anything below is checked.
		Czekaj.az(() -> lista.getChildCount() == 2 && ((ImageView) lista.getChildAt(1).findViewById(R.id.IVProduktPromowanyObrazek)).getDrawable() instanceof BitmapDrawable);
		assertEquals("Przewodnik po Krakowie", ((TextView) lista.getChildAt(1).findViewById(R.id.MTVProduktPromowanyNazwa)).getText().toString());
		assertEquals(160, ((BitmapDrawable) ((ImageView) lista.getChildAt(1).findViewById(R.id.IVProduktPromowanyObrazek)).getDrawable()).getBitmap().getWidth());
		shadowOf(lista).performItemClick(0);
		Intent produkt = shadowOf(ekran).getNextStartedActivity();
		assertEquals(ActivityWynikSkanowania.class.getName(), produkt.getComponent().getClassName());
		// The GTIN travels as a 14-character string with its leading zero, so the extra must not
		// pass through a number.
		assertEquals("05901234123457", produkt.getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));
		PrivateService.stop();
	}

	/**
	 * The platform geocoder as a device answers: the address at the position asked about. Robolectric's
	 * ShadowGeocoder keeps its stubbed answers per instance, and GeoKoder makes its own Geocoder.
	 */
	@Implements(Geocoder.class)
	public static class GeocoderZAdresem {
		static Thread watek;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int ile) {
			// Records the calling thread, so a test can check that the lookup ran off the main
			// thread.
			watek = Thread.currentThread();
			Address a = new Address(new Locale("pl", "PL"));
			a.setLatitude(lat);
			a.setLongitude(lon);
			a.setPostalCode("31-011");
			a.setLocality("Kraków");
			a.setThoroughfare("Rynek Główny");
			a.setSubThoroughfare("1");
			a.setCountryName("Polska");
			return Collections.singletonList(a);
		}
	}

	@After
	public void domyslnaPozycja() {
		// The position settings are static fields, so without this reset one test's fix would show
		// up in the next.
		ActivityUstawienia.LATITUDE = ActivityUstawienia.LONGITUDE = "0";
		ActivityUstawienia.ADRES = ActivityUstawienia.ADRES_MIEJSCOWOSC = "";
		ActivityUstawienia.CZY_JEST_LOKALIZACJA = false;
	}

	@Test
	@Config(shadows = GeocoderZAdresem.class)
	public void pozycjaZSerwisuIGeoKoderaTrafiaDoUstawienIPromocji() throws Exception {
		PrivateService.start();
		Activity start = uruchom();
		Intent serwis = shadowOf(start).getNextStartedService();
		assertEquals(SerwisGeoPozycja_new.class.getName(), serwis.getComponent().getClassName());
		// startCommand(0, 1) means no flags and start id 1.
		Robolectric.buildService(SerwisGeoPozycja_new.class, serwis).create().startCommand(0, 1);
		// Without a fix nothing is known.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", ActivityUstawienia.LATITUDE);
		assertEquals("", ActivityUstawienia.ADRES);
		assertFalse(ActivityUstawienia.CZY_JEST_LOKALIZACJA);

		LocationManager lm = (LocationManager) start.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(50.0614);
		fix.setLongitude(19.9366);
		shadowOf(lm).simulateLocation(fix);
		Czekaj.az(() -> ActivityUstawienia.ADRES.length() > 0);
		assertTrue(ActivityUstawienia.CZY_JEST_LOKALIZACJA);
		assertEquals("50.0614", ActivityUstawienia.LATITUDE);
		assertEquals("19.9366", ActivityUstawienia.LONGITUDE);
		assertEquals("31-011 Kraków|Rynek Główny 1|Polska", ActivityUstawienia.ADRES);
		assertEquals("Kraków", ActivityUstawienia.ADRES_MIEJSCOWOSC);

		// The promotions screen asks the stand-in for the leaflets of that city.
		shadowOf(start).getNextStartedActivity();
		start.findViewById(R.id.linearLayoutPromocje).performClick();
		Activity promocje = Robolectric.buildActivity(ActivityAktualnePromocje_v2.class, shadowOf(start).getNextStartedActivity()).setup().get();
		TextView obszar = promocje.findViewById(R.id.textViewListaProduktyPromowaneObszar);
		Czekaj.az(() -> obszar.getText().toString().endsWith("Kraków"));
		PrivateService.stop();

		// A fix without a network leaves no address of the last one for the next broadcast.
		shadowOf((ConnectivityManager) start.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fix.setLatitude(52.2297);
		// 60000000000 ns is 60 s, so this fix is timed a minute after the first one, whose time
		// was never set and reads 0.
		fix.setElapsedRealtimeNanos(60000000000L);
		shadowOf(lm).simulateLocation(fix);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Czekaj.az(() -> ActivityUstawienia.LATITUDE.equals("52.2297"));
		assertEquals("", ActivityUstawienia.ADRES);
	}

	@Test
	@Config(shadows = GeocoderZAdresem.class)
	public void starySerwisGeokodujeWTleIBezSieciNiePodajeAdresuPoprzedniejPozycji() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<String> adresy = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				adresy.add(intent.getStringExtra("address"));
			}
		}, new IntentFilter(SerwisGeoPozycja.BROADCAST_ACTION), Context.RECEIVER_NOT_EXPORTED);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The old service is only created; no start command is sent.
		Robolectric.buildService(SerwisGeoPozycja.class).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(50.0614);
		fix.setLongitude(19.9366);
		shadowOf(lm).simulateLocation(fix);
		Czekaj.az(() -> adresy.size() == 1);
		assertEquals("Kraków|31-011 Kraków", adresy.get(0));
		// The geocoder is asked off the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), GeocoderZAdresem.watek);

		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fix.setLatitude(52.2297);
		fix.setElapsedRealtimeNanos(60000000000L);
		shadowOf(lm).simulateLocation(fix);
		Czekaj.az(() -> adresy.size() == 2);
		// The second broadcast still comes, but with an empty address in place of one.
		assertEquals("", adresy.get(1));
	}
}
