/*
 * Drives the promotions screens, the leaflet page galleries and the shops map, opened from the
 * start screen's tile, with the service started before each test and stopped after it. The @After
 * method also resets the static saved position to "0", so a position set by one test does not
 * carry into the next. Helpers search by city, turn the list rows into strings and tap rows with a
 * bare touch-up event. Other helpers build multi-pointer touch events for swipes and pinches, and
 * read map markers and their points through reflection. The older screens are checked across
 * pause, stop and resume, one of them with its background tasks held until the lifecycle has run.
 */
package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.tempuri.PrivateService;

import java.time.LocalDate;
import java.util.List;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import pl.beltavo.dane.dialog.DialogAktualnePromocjeGrupa_v2;
import pl.beltavo.ui.TouchImageView;

/** Current promotions, leaflet pages and the shops map, run from the start screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AktualnePromocjeTest {

	@Before
	public void uruchomUsluge() throws Exception {
		PrivateService.start();
	}

	@After
	public void zatrzymajUsluge() {
		PrivateService.stop();
		// LATITUDE and LONGITUDE are static, so they are shared by every test in the JVM.
		ActivityUstawienia.LATITUDE = ActivityUstawienia.LONGITUDE = "0";
	}

	/** The promotions screen as the start screen's tile opens it, once its first list has come. */
	private static Activity promocje() throws Exception {
		// otworz returns before data arrives; this waits until the list has its first rows.
		Activity a = otworz();
		ViewGroup lista = a.findViewById(R.id.linearLayoutListaAktualnePromocje);
		Czekaj.az(() -> lista.getChildCount() > 0);
		return a;
	}

	private static Activity otworz() {
		// The intent comes from Czekaj.naKafelek, given the promotions tile's id.
		return Robolectric.buildActivity(ActivityAktualnePromocje_v2.class, Czekaj.naKafelek(R.id.linearLayoutPromocje)).setup().get();
	}

	private static String obszar(Activity a) {
		return ((TextView) a.findViewById(R.id.textViewListaProduktyPromowaneObszar)).getText().toString();
	}

	/** Types the city, taps search and waits for the list for that city. */
	private static void szukaj(Activity a, String miasto) throws Exception {
		((TextView) a.findViewById(R.id.editTextMiejscowosc)).setText(miasto);
		a.findViewById(R.id.linearLayoutSzukajGazetek).performClick();
		// The area label ends with the city only once the list for it has come, so typing alone
		// does not satisfy the wait.
		Czekaj.az(() -> obszar(a).endsWith(miasto));
	}

	/** Network name, then the leaflet count or the dates, of each row. */
	private static String wiersze(Activity a) {
		// No separator is added between a row's name and its dates, so any spaces in the result
		// come from the texts themselves. Example: a network with two leaflets gives its name
		// followed by " x2;".
		ViewGroup lista = a.findViewById(R.id.linearLayoutListaAktualnePromocje);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lista.getChildCount(); i++) {
			View w = lista.getChildAt(i);
			sb.append(((TextView) w.findViewById(R.id.textViewAktualnaPromocjaItemNazwaSieci)).getText());
			if (w.findViewById(R.id.linearLayoutAktualnaPromocjaItemLiczbaGazetek).getVisibility() == View.VISIBLE)
				sb.append(" x").append(((TextView) w.findViewById(R.id.textViewAktualnaPromocjaItemLiczbaGazetekWartosc)).getText());
			else
				sb.append(((TextView) w.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdWartosc)).getText())
						.append(((TextView) w.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoWartosc)).getText());
			sb.append(';');
		}
		return sb.toString();
	}

	private static View wiersz(Activity a, int i) {
		ViewGroup lista = a.findViewById(R.id.linearLayoutListaAktualnePromocje);
		return lista.getChildAt(i).findViewById(R.id.linearLayoutAktualnaPromocjaItem);
	}

	private static void dotknij(View v) {
		// A lone ACTION_UP at (1,1) with no DOWN before it. grupa shows that this is enough to
		// open the row's dialog.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Taps the first network, which has two leaflets, and gives the rows of the dialog it opens. */
	private static ListView grupa(Activity a) throws Exception {
		dotknij(wiersz(a, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DialogAktualnePromocjeGrupa_v2);
		ListView lista = dialog.findViewById(R.id.listViewDialogLista);
		// Waits until the group's two leaflets are listed.
		Czekaj.az(() -> lista.getChildCount() == 2);
		return lista;
	}

	@Test
	public void promocjeWMiescieIHistoriaMiast() throws Exception {
		Activity a = promocje();
		szukaj(a, "Kraków");
		LocalDate dzis = LocalDate.now();
		// Compared as one string, so the order of the rows matters. The single-leaflet row shows
		// today and the date 13 days later.
		assertEquals("Biedronka x2;Żabka " + dzis + " " + dzis.plusDays(13) + ";", wiersze(a));
		ImageView gazetka = ((ViewGroup) a.findViewById(R.id.linearLayoutListaAktualnePromocje)).getChildAt(1).findViewById(R.id.imageViewAktualnaPromocjaItemObrazek);
		Czekaj.az(() -> gazetka.getDrawable() != null);

		AutoCompleteTextView miasto = a.findViewById(R.id.editTextMiejscowosc);
		miasto.setText("Kra");
		// After "Kra" is typed, the city history offers the earlier searched city first.
		assertEquals("Kraków", miasto.getAdapter().getItem(0));
		miasto.setText("");
		// The keyboard's search action with an empty field gives a toast instead of a search.
		miasto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Wpisz nazwe miejscowosci", ShadowToast.getTextOfLatestToast());

		// Reopening restores the last searched city and its list.
		Activity ponownie = promocje();
		assertEquals("Kraków", ((TextView) ponownie.findViewById(R.id.editTextMiejscowosc)).getText().toString());
		assertTrue(obszar(ponownie).endsWith("Kraków"));
	}

	@Test
	public void promocjePoPozycji() throws Exception {
		Activity a = promocje();
		// Three rows before any position is known. With the position at "0", as the @After method
		// leaves it, the location search gives a toast that the position is unknown.
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.linearLayoutListaAktualnePromocje)).getChildCount());
		a.findViewById(R.id.linearLayoutSzukajGazetekLokalizacja).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Nie udało sie określić twojej pozycji"));

		ActivityUstawienia.LATITUDE = "50.0614";
		ActivityUstawienia.LONGITUDE = "19.9366";
		a.findViewById(R.id.linearLayoutSzukajGazetekLokalizacja).performClick();
		// With coordinates set, the area label names the 50 km radius.
		Czekaj.az(() -> obszar(a).contains("50km"));
		assertTrue(wiersze(a).matches("Biedronka x2;Żabka [^;]+;"));
	}

	/** The question "try again?" that follows the wait, once the service has not answered twice. */
	private static AlertDialog pytanie(AlertDialog poprzednie) throws Exception {
		// Skips the previous question and the ProgressDialog shown while waiting. The first call
		// passes null, so any non-progress dialog counts.
		Czekaj.az(() -> ShadowAlertDialog.getLatestAlertDialog() != poprzednie
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void uslugaNiedostepnaPytaOPonowienie() throws Exception {
		PrivateService.stop();
		Activity a = otworz();
		AlertDialog pytanie = pytanie(null);
		PrivateService.start();
		pytanie.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Czekaj.az(() -> ((ViewGroup) a.findViewById(R.id.linearLayoutListaAktualnePromocje)).getChildCount() == 3);

		// A later search that the service does not answer asks too, and "yes" repeats it.
		PrivateService.stop();
		((TextView) a.findViewById(R.id.editTextMiejscowosc)).setText("Kraków");
		a.findViewById(R.id.linearLayoutSzukajGazetek).performClick();
		AlertDialog drugie = pytanie(pytanie);
		PrivateService.start();
		drugie.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Czekaj.az(() -> obszar(a).endsWith("Kraków"));

		PrivateService.stop();
		Activity b = otworz();
		// Answering "no" to the question closes the screen.
		pytanie(drugie).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Czekaj.az(b::isFinishing);
	}

	@Test
	public void siecZJednaIZKilkomaGazetkami() throws Exception {
		Activity a = promocje();
		szukaj(a, "Kraków");
		dotknij(wiersz(a, 1));
		Intent galeria = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityAktualnePromocjeGaleria_v2.class.getName(), galeria.getComponent().getClassName());
		// A single-leaflet row opens the gallery directly with leaflet id "301"; the two-leaflet
		// row opens a dialog instead.
		assertEquals("301", galeria.getStringExtra("ID_GAZETKI"));

		ListView lista = grupa(a);
		// A row that the list reuses for another leaflet, as it does while scrolling, shows and opens that one.
		View drugi = lista.getAdapter().getView(1, lista.getChildAt(0), lista);
		assertEquals(LocalDate.now().plusDays(2).toString(),
				((TextView) drugi.findViewById(R.id.textViewDialogGazetkaListaElementWaznaOdWartosc)).getText().toString());
		lista.performItemClick(drugi, 1, 1);
		assertEquals("102", shadowOf(a).getNextStartedActivity().getStringExtra("ID_GAZETKI"));
	}

	private static MotionEvent palce(int akcja, float... xy) {
		// One pointer for each x,y pair, with ids 0 to n-1; an odd trailing value is dropped by
		// the halving. Example: palce(MOVE, 100, 200, 300, 450) has two pointers.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, akcja, n, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	private static void przesun(View v, float... x) {
		// DOWN at the first x, a MOVE for each later x and UP at the last, all at y 200. Idling
		// lets the pager settle. Example: 300 to 20 is a leftward drag of 280 px towards the next
		// page.
		v.dispatchTouchEvent(palce(MotionEvent.ACTION_DOWN, x[0], 200));
		for (int i = 1; i < x.length; i++) v.dispatchTouchEvent(palce(MotionEvent.ACTION_MOVE, x[i], 200));
		v.dispatchTouchEvent(palce(MotionEvent.ACTION_UP, x[x.length - 1], 200));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int strony(ViewPager pager) {
		int n = 0;
		// Counts the TouchImageView children, the pages the pager currently holds.
		for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i) instanceof TouchImageView) n++;
		return n;
	}

	private static void wstecz(Activity a) {
		// A back press is sent as a DOWN and UP pair.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void stronyGazetki() throws Exception {
		Activity a = promocje();
		szukaj(a, "Kraków");
		ListView lista = grupa(a);
		// The dialog's row shows the leaflet's picture, page 1's image, at half size before the leaflet opens.
		ImageView obrazek = lista.getChildAt(0).findViewById(R.id.imageViewDialogGazetkaListaElement);
		Czekaj.az(() -> obrazek.getDrawable() != null);
		lista.performItemClick(lista.getChildAt(0), 0, 0);
		// The controller is kept so the test can drive the lifecycle later.
		ActivityController<ActivityAktualnePromocjeGaleria_v2> c = Robolectric.buildActivity(ActivityAktualnePromocjeGaleria_v2.class, shadowOf(a).getNextStartedActivity()).setup();
		Activity g = c.get();
		Gallery galeria = g.findViewById(R.id.gallery1);
		ViewPager pager = g.findViewById(R.id.view_pager);
		// Two pages in the pager, three entries in the gallery strip and the third thumbnail
		// loaded.
		Czekaj.az(() -> strony(pager) == 2 && galeria.getAdapter().getCount() == 3
				&& ((ImageView) galeria.getAdapter().getView(2, null, galeria)).getDrawable() != null);
		Bitmap[] duze = ReflectionHelpers.getField(g, "mImagesBig");
		// The first two big bitmaps, read from the private mImagesBig field, have the same width.
		assertEquals(duze[1].getWidth(), duze[0].getWidth());
		// Left and opened again, the leaflet still loads the pages that come next.
		c.pause().stop().restart().resume();
		przesun(pager, 300, 250, 150, 50, 20);
		assertEquals(1, pager.getCurrentItem());
		Czekaj.az(() -> strony(pager) == 3);

		// Two fingers spread on the page zoom it: swipes pan the page instead of paging, back unzooms.
		View strona = null;
		// The page on screen is the child whose left edge equals the pager's scroll.
		for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) strona = pager.getChildAt(i);
		// ACTION_POINTER_DOWN with pointer index 1 in the index bits: the second finger lands.
		int drugi = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		strona.dispatchTouchEvent(palce(MotionEvent.ACTION_DOWN, 100, 200));
		strona.dispatchTouchEvent(palce(drugi, 100, 200, 150, 250));
		// The first finger stays at (100,200) while the second goes from (150,250) to (400,550).
		// The fingers move apart, a spread.
		strona.dispatchTouchEvent(palce(MotionEvent.ACTION_MOVE, 100, 200, 300, 450));
		strona.dispatchTouchEvent(palce(MotionEvent.ACTION_MOVE, 100, 200, 400, 550));
		// CANCEL ends the gesture without an UP.
		strona.dispatchTouchEvent(palce(MotionEvent.ACTION_CANCEL, 100, 200, 400, 550));
		// The zoomed page has disabled the pager, so the next swipe stays on item 1.
		assertFalse(pager.isEnabled());
		przesun(pager, 300, 250, 150, 50, 20);
		assertEquals(1, pager.getCurrentItem());
		wstecz(g);
		// The first back press unzooms and re-enables the pager without finishing the screen; the
		// second one at the end finishes it.
		assertTrue(pager.isEnabled() && !g.isFinishing());
		// A rightward drag returns to page 0.
		przesun(pager, 20, 70, 170, 270, 300);
		assertEquals(0, pager.getCurrentItem());
		// Tapping thumbnail 2 in the strip moves the pager to that page.
		galeria.performItemClick(null, 2, 2);
		assertEquals(2, pager.getCurrentItem());
		wstecz(g);
		assertTrue(g.isFinishing());
	}

	/** The older promotions screen, left and opened again before the service answers, asks once and closes its one wait. */
	@Test
	public void starszeAktualnePromocjePowrotPrzedOdpowiedzia() throws Exception {
		// The paused executor holds the AsyncTasks, so pause, stop and resume all run before any
		// answer. runAll then releases them.
		PausedExecutorService wstrzymane = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(wstrzymane);
		ActivityController<ActivityAktualnePromocje> c = Robolectric.buildActivity(ActivityAktualnePromocje.class).setup();
		c.pause().stop().restart().resume();
		wstrzymane.runAll();
		ViewGroup lista = c.get().findViewById(R.id.linearLayoutListaAktualnePromocje);
		Czekaj.az(() -> lista.getChildCount() > 0);
		// Every dialog that was shown is closed again.
		for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
	}

	/** The older leaflet screen, left and opened again, still loads the pages that come next. */
	@Test
	public void starszaGazetkaPoPowrocie() throws Exception {
		// The older gallery screen, opened for leaflet "101".
		ActivityController<ActivityAktualnePromocjeGaleria> c = Robolectric.buildActivity(ActivityAktualnePromocjeGaleria.class,
				new Intent().putExtra("ID_GAZETKI", "101")).setup();
		ViewPager pager = c.get().findViewById(R.id.view_pager);
		Czekaj.az(() -> strony(pager) == 2);
		c.pause().stop().restart().resume();
		przesun(pager, 300, 250, 150, 50, 20);
		Czekaj.az(() -> strony(pager) == 3);
	}

	/** Title/snippet@latitude,longitude of each marker, as the map holds them. */
	private static String znaczniki(List<Overlay> warstwy) {
		StringBuilder sb = new StringBuilder();
		// Each overlay's private items list is read for mTitle, mSnippet and mPoint. Example: a
		// marker with an empty title and snippet at 52.25, 21.08 gives "/@52250000,21080000;".
		for (Overlay w : warstwy)
			for (Object z : (List<?>) ReflectionHelpers.getField(w, "items"))
				sb.append(ReflectionHelpers.<String>getField(z, "mTitle")).append('/').append(ReflectionHelpers.<String>getField(z, "mSnippet"))
						.append(punkt(ReflectionHelpers.getField(z, "mPoint"))).append(';');
		return sb.toString();
	}

	private static String punkt(Object p) {
		return "@" + ReflectionHelpers.getField(p, "latitudeE6") + "," + ReflectionHelpers.getField(p, "longitudeE6");
	}

	@Test
	public void mapaSklepowSieci() throws Exception {
		// The saved position, which the map shows as its first marker and uses to choose the
		// centre.
		ActivityUstawienia.LATITUDE = "52.25";
		ActivityUstawienia.LONGITUDE = "21.08";
		Activity a = promocje();
		szukaj(a, "Warszawa");
		ListView lista = grupa(a);
		// The location link of the first leaflet row in the dialog starts the map screen.
		lista.getChildAt(0).findViewById(R.id.linearLayoutDialogAktualnaPromocjaItemLokalizacja).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		MultiKamisLokalizacja m = Robolectric.buildActivity(MultiKamisLokalizacja.class, intent).setup().get();
		MapView mapa = m.findViewById(R.id.mapview1);
		assertEquals("/@52250000,21080000;Warszawa/ul. Marszałkowska 10@52229700,21012200;Warszawa/ul. Grochowska 200@52248000,21087000;",
				znaczniki(mapa.getOverlays()));
		// centred on the shop nearest to the saved position
		assertEquals("@52248000,21087000", punkt(ReflectionHelpers.getField(mapa.getController(), "centrum")));
	}
}
