/*
 * Robolectric tests, run in landscape, that drive the scanning activity's barcode picker and
 * overlay directly. They cover the preview and licence message, results returned through
 * SCAN_RESULT, the keypad, parsing, cleaning and merging of scan states, the torch button, threads
 * that must stop or hand out a fresh reader, and location tracking. The helper drawn renders the
 * overlay and collects its texts, and tests call it before touching or updating the overlay. The
 * helper tap turns points of the overlay's portrait frame into touches on the landscape view.
 * Private members are reached by reflection.
 */
package com.ralrirel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.zenberix.scanditsdk.LegacyPortraitScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKBarcodeReader;
import com.zenberix.scanditsdk.ScanditSDKBarcodeReaderFactory;
import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.ScanditSDKScanState;
import com.zenberix.scanditsdk.analytics.LocationHub;
import com.zenberix.scanditsdk.deprecated.gui.standard.ScanditSDKOverlayView;
import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ActivityScanditTest {

	private static LegacyPortraitScanditSDKBarcodePicker picker(Activity a) {
		return (LegacyPortraitScanditSDKBarcodePicker) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Draws the overlay and returns the texts it drew. */
	private static String drawn(ScanditSDKOverlayView overlay) {
		final StringBuilder shown = new StringBuilder();
		// Only drawText is overridden, so everything else still draws into a throwaway bitmap of
		// the overlay's size, while the texts are collected in drawing order, each followed by a
		// space.
		overlay.draw(new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				shown.append(text).append(' ');
			}
		});
		return shown.toString();
	}

	/** Touches the overlay at a point of its rotated portrait frame (x across, y down). */
	private static void tap(ScanditSDKOverlayView overlay, int x, int y) {
		// Portrait point (x, y) becomes the touch (y, height − x); on an overlay 800 wide and 480
		// high, portrait (10, 20) is touched at (20, 470).
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, y, overlay.getHeight() - x, 0));
	}

	/** Counts the manual searches that an overlay reports (public, as the overlay calls it through reflection). */
	public static class Szukania implements ScanditSDKListener {
		int ile;
		public void didScanBarcode(String code, String symbology) {
		}
		public void didManualSearch(String text) {
			ile++;
		}
		public void didCancel() {
		}
	}

	@After
	public void ustawieniaOdNowa() {
		// Each test builds its own activity and picker, so the picker's static cleanup runs after
		// every one of them.
		LegacyPortraitScanditSDKBarcodePicker.cleanup();
	}

	@Test
	public void aPreviewFrameMeetsTheLicenceGateAndItsMessageIsShown() throws Exception {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		LegacyPortraitScanditSDKBarcodePicker p = picker(a);
		p.surfaceCreated(((SurfaceView) p.getChildAt(0)).getHolder());
		Field f = LegacyPortraitScanditSDKBarcodePicker.class.getDeclaredField("mCamera");
		f.setAccessible(true);
		Camera camera = null;
		// Polls the private mCamera field at most 100 times, 50 ms apart (5 s in all), until a
		// camera is set and previewing.
		for (int i = 0; i < 100 && (camera == null || !shadowOf(camera).isPreviewing()); i++) {
			Thread.sleep(50);
			camera = (Camera) f.get(p);
		}
		// Runs the work queued on the main looper, so anything posted to the main thread has run
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(camera).isPreviewing());
		assertTrue(p.isScanning());
		assertEquals(-1, drawn(p.getOverlayView()).indexOf("licence"));

		shadowOf(p.getOverlayView()).clearWasInvalidated();
		// A blank frame with the byte count of a 12-bit-per-pixel preview, width × height × 3 / 2;
		// for 640x480 that is 460800 bytes.
		shadowOf(camera).invokePreviewCallback(new byte[p.getCameraPreviewImageWidth() * p.getCameraPreviewImageHeight() * 3 / 2]);
		assertTrue(shadowOf(p.getOverlayView()).wasInvalidated());
		assertTrue(drawn(p.getOverlayView()).contains("could not verify the app key with its licence service"));
		// Recognition has stopped: the frame's buffer is not handed back to the camera.
		assertEquals(1, shadowOf(camera).getAddedCallbackBuffers().size());
	}

	@Test
	public void aDecodedCodeIsReturnedCleanedTwoUpdatesLater() {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		ScanditSDKOverlayView overlay = picker(a).getOverlayView();
		drawn(overlay);
		ScanditSDKScanState state = new ScanditSDKScanState();
		state.codeDecoded = true;
		state.closeToCode = true;
		// A leading group-separator character and a trailing space, both of which the returned
		// code must lose.
		state.codeNumber = "\u001d5901234123457 ";
		state.codeType = "EAN13";
		// Updates with counter 0 and 1 leave the activity running; the third update, with counter
		// 2, must finish it.
		for (state.counter = 0; state.counter < 2; state.counter++) {
			overlay.didUpdateStatus(state);
			assertFalse(a.isFinishing());
		}
		overlay.didUpdateStatus(state);
		ShadowActivity s = shadowOf(a);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, s.getResultCode());
		assertEquals("5901234123457", s.getResultIntent().getStringExtra("SCAN_RESULT"));
	}

	@Test
	public void aCodeTypedOnTheKeypadIsReturned() {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		ScanditSDKOverlayView overlay = picker(a).getOverlayView();
		drawn(overlay);
		// Sizes in the portrait frame: w and h swap the overlay's sides, bar is 13% of h, and a
		// key is a quarter of w. With h 800 and w 480, bar is 104 and a key is 120, so the
		// keypad's top row is centred at y = 800 − 104 − 480 + 60 = 276.
		int w = overlay.getHeight(), h = overlay.getWidth(), bar = (int) (h * 0.13), key = w / 4;
		// The left half of the bottom bar opens the keypad here, and the same spot submits the
		// typed code at the end.
		tap(overlay, w / 4, h - bar / 2);
		// Keys 9 (top row, right), 0 and < (bottom row, middle and right), then 5 twice.
		tap(overlay, w * 5 / 6, h - bar - 4 * key + key / 2);
		tap(overlay, w / 2, h - bar - key / 2);
		tap(overlay, w / 2, h - bar - key / 2);
		tap(overlay, w * 5 / 6, h - bar - key / 2);
		// After 9, 0, 0 and the < key the text is 90; the two 5s make it 9055.
		tap(overlay, w / 2, h - bar - 3 * key + key / 2);
		tap(overlay, w / 2, h - bar - 3 * key + key / 2);
		tap(overlay, w / 4, h - bar / 2);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("9055", shadowOf(a).getResultIntent().getStringExtra("SCAN_RESULT"));
	}

	@Test
	public void cancelAndBackGiveResultCanceled() {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		ScanditSDKOverlayView overlay = picker(a).getOverlayView();
		drawn(overlay);
		// The right half of the bottom bar, 5 px above the frame's bottom edge, cancels while the
		// keypad is closed.
		tap(overlay, overlay.getHeight() * 3 / 4, overlay.getWidth() - 5);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		ActivityScandit b = Robolectric.setupActivity(ActivityScandit.class);
		b.onBackPressed();
		assertTrue(b.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
	}

	@Test
	public void theScanStateRules() throws Exception {
		LegacyPortraitScanditSDKBarcodePicker p = picker(Robolectric.setupActivity(ActivityScandit.class));
		Method parse = LegacyPortraitScanditSDKBarcodePicker.class.getDeclaredMethod("getCodeAndSymbology", String.class);
		parse.setAccessible(true);
		// Both sides of the separator come back trimmed, and an empty code before it stays an
		// empty string.
		assertArrayEquals(new String[] {"5901234123457", "EAN13"}, (String[]) parse.invoke(p, "5901234123457 :symbology: EAN13"));
		assertArrayEquals(new String[] {"", "QR"}, (String[]) parse.invoke(p, ":symbology:QR"));
		// Without the separator, or with only blanks, the result is not a pair but null.
		assertNull(parse.invoke(p, "5901234123457"));
		assertNull(parse.invoke(p, "  "));

		// Spaces, the group separator and the newline are all dropped, wherever they sit in the
		// code.
		assertEquals("01234567", ScanditSDKGlobals.cleanBarcode(" 0123\u001d4567\n"));
		assertEquals("", ScanditSDKGlobals.cleanBarcode(null));

		// 1D holds an older decode while 2D has just lost its code: no new decode is reported.
		Method merge = LegacyPortraitScanditSDKBarcodePicker.class.getDeclaredMethod("mergeScanStates",
				ScanditSDKScanState.class, ScanditSDKScanState.class, ScanditSDKScanState.class);
		merge.setAccessible(true);
		ScanditSDKScanState d1 = new ScanditSDKScanState(), d2 = new ScanditSDKScanState(), m = new ScanditSDKScanState();
		d1.codeDecoded = m.codeDecoded = true;
		d1.codeNumber = "5901234123457";
		d1.counter = d2.counter = d2.counterCodeDecodedChanged = 5;
		m.counter = 4;
		m.counterCodeDecodedChanged = 2;
		// m has counted as decoded since counter 2. After merging it must still say 2 and carry
		// d1's code, although d2 reports a change at counter 5.
		merge.invoke(p, d1, d2, m);
		assertEquals(2, m.counterCodeDecodedChanged);
		assertEquals("5901234123457", m.codeNumber);
	}

	@Test
	public void theKeypadClosedWithItsRightButtonGivesBackTheCaptionAndTheAppsRecognition() {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		ScanditSDKOverlayView overlay = picker(a).getOverlayView();
		// 2D is switched off before the keypad opens, so the test can check afterwards that the
		// keypad left both recognition flags as they were.
		picker(a).set2DScanningEnabled(false);
		overlay.setRightButtonCaptionWhenKeypadVisible("Wstecz");
		drawn(overlay);
		int w = overlay.getHeight(), h = overlay.getWidth(), bar = (int) (h * 0.13);
		tap(overlay, w / 4, h - bar / 2);
		assertTrue(drawn(overlay).contains("Wstecz"));
		// With the keypad open, the right half of the bar only closes it: the activity does not
		// finish, and the caption goes back to Cancel.
		tap(overlay, w * 3 / 4, h - bar / 2);
		assertFalse(a.isFinishing());
		assertTrue(drawn(overlay).contains("Cancel"));
		assertTrue(ScanditSDKGlobals.getInstance(a).is1DRecognitionEnabled());
		assertFalse(ScanditSDKGlobals.getInstance(a).is2DRecognitionEnabled());
	}

	@Test
	public void aTapWhereTheDisabledTorchButtonWouldBeLeavesTheTorch() throws Exception {
		ScanditSDKOverlayView overlay = picker(Robolectric.setupActivity(ActivityScandit.class)).getOverlayView();
		overlay.setTorchEnabled(false);
		drawn(overlay);
		// As on a camera with a torch.
		Field mode = ScanditSDKOverlayView.class.getDeclaredField("mTorchMode");
		mode.setAccessible(true);
		mode.set(overlay, ScanditSDKOverlayView.TORCH_MODE_OFF);
		// The torch button's place: size is 8% of the portrait height. With h 800 and w 480, size
		// is 64, so the tap lands at x = 14 + 32 = 46 and y = 147 + 32 = 179.
		int size = (int) (overlay.getWidth() * 0.08);
		tap(overlay, (int) (overlay.getHeight() * 0.03) + size / 2, (int) (2.3 * size) + size / 2);
		assertEquals(ScanditSDKOverlayView.TORCH_MODE_OFF, overlay.getTorchMode());
	}

	@Test
	public void aClosedScannerStopsItsOverlaysRefreshThread() throws Exception {
		ActivityController<ActivityScandit> c = Robolectric.buildActivity(ActivityScandit.class).setup();
		Field f = ScanditSDKOverlayView.class.getDeclaredField("mGuiRefreshingThread");
		f.setAccessible(true);
		Thread refresh = (Thread) f.get(picker(c.get()).getOverlayView());
		c.pause().stop().destroy();
		// join waits at most 2 s, so a thread that keeps running fails the assertion instead of
		// hanging the test.
		refresh.join(2000);
		assertFalse(refresh.isAlive());
	}

	@Test
	public void noInitialMessageIsShownAsNone() {
		ScanditSDKOverlayView overlay = picker(Robolectric.setupActivity(ActivityScandit.class)).getOverlayView();
		overlay.setTextForInitialScanScreenState(null);
		overlay.resetGUI();
		ScanditSDKScanState state = new ScanditSDKScanState();
		state.counter = 6;
		overlay.didUpdateStatus(state);
		// No assertion: the test passes if updating and drawing with a null initial text throw
		// nothing.
		drawn(overlay);
	}

	@Test
	public void theStandardOverlaySearchesOnceForEnterAndTakesNoInitialMessage() throws Exception {
		ActivityScandit a = Robolectric.setupActivity(ActivityScandit.class);
		com.zenberix.scanditsdk.gui.standard.ScanditSDKOverlayView overlay =
				new com.zenberix.scanditsdk.gui.standard.ScanditSDKOverlayView(a, picker(a), 0);
		Szukania szukania = new Szukania();
		overlay.addListener(szukania);
		overlay.showSearchBar(true);
		Field f = overlay.getClass().getDeclaredField("mSearchEditText");
		f.setAccessible(true);
		android.widget.EditText pole = (android.widget.EditText) f.get(overlay);
		// Enter is sent as a down event and an up event; the pair must give one manual search, not
		// two.
		pole.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		pole.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, szukania.ile);

		overlay.setTextForInitialScanScreenState(null);
		overlay.resetGUI();
		ScanditSDKScanState state = new ScanditSDKScanState();
		state.counter = 6;
		// As with the deprecated overlay, a null initial text must not make this update throw.
		overlay.didUpdateStatus(state);
	}

	@Test
	public void theEan128CertaintyThresholdReachesTheReader() throws Exception {
		LegacyPortraitScanditSDKBarcodePicker p = picker(Robolectric.setupActivity(ActivityScandit.class));
		final int[] certainty = {-1};
		Field f = LegacyPortraitScanditSDKBarcodePicker.class.getDeclaredField("mBarcodeReader");
		f.setAccessible(true);
		// The picker's private reader is replaced by one that only records the certainty it is
		// given.
		f.set(p, new ScanditSDKBarcodeReader(null) {
			@Override
			public void setEan128Certainty(int c) {
				certainty[0] = c;
			}
		});
		p.setProperty("ean128CertaintyThreshold", 30);
		// A threshold of 30 must arrive at the reader as 70, that is, 100 − 30.
		assertEquals(70, certainty[0]);
	}

	@Test
	public void aReaderAskedForWhileItIsFreedIsNotTheFreedOne() throws Exception {
		final ScanditSDKBarcodeReaderFactory factory = new ScanditSDKBarcodeReaderFactory(null);
		final Method subscribe = ScanditSDKBarcodeReaderFactory.class.getDeclaredMethod("subscribeForReader");
		Method unsubscribe = ScanditSDKBarcodeReaderFactory.class.getDeclaredMethod("unsubscribe");
		Field reader = ScanditSDKBarcodeReaderFactory.class.getDeclaredField("mBarcodeReader");
		subscribe.setAccessible(true);
		unsubscribe.setAccessible(true);
		reader.setAccessible(true);
		final Object[] got = new Object[1];
		// The second subscriber runs on its own thread and is started from inside canDealloc, so
		// it asks for the reader in the middle of the freeing.
		final Thread asker = new Thread(() -> {
			try {
				got[0] = subscribe.invoke(factory);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
		// Another screen asks for the reader once the freeing thread has found no subscriber.
		ScanditSDKBarcodeReader freed = new ScanditSDKBarcodeReader(null) {
			@Override
			public boolean canDealloc() {
				asker.start();
				try {
					// Gives that subscriber up to 300 ms before answering true and letting the
					// freeing go on.
					asker.join(300);
				} catch (InterruptedException e) {
				}
				return true;
			}
		};
		reader.set(factory, freed);
		subscribe.invoke(factory);
		unsubscribe.invoke(factory);
		// got is filled on the other thread, so the test polls up to 200 × 10 ms = 2 s.
		for (int i = 0; i < 200 && got[0] == null; i++) {
			Thread.sleep(10);
		}
		assertTrue(got[0] instanceof ScanditSDKBarcodeReader);
		assertTrue(got[0] != freed);
	}

	/**
	 * Instrumenting the analytics package makes its calls to the system clock follow Robolectric's
	 * clock, which the 6-minute jumps below need.
	 */
	@Test
	@Config(instrumentedPackages = "com.zenberix.scanditsdk.analytics")
	public void locationTrackingResumesAfterAStartWithNoProvider() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : lm.getAllProviders()) {
			shadowOf(lm).setProviderEnabled(provider, false);
		}
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationHub hub = LocationHub.getInstance();
		hub.start(app);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setAccuracy(10);
		hub.onLocationChanged(fix);
		assertTrue(hub.hasLocation());
		ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		hub.start(app);
		ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		hub.start(app);
		// After the start made with GPS back on, the hub must be registered for location updates
		// again.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(hub));
	}
}
