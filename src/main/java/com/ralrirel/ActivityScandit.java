package com.ralrirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenberix.scanditsdk.LegacyPortraitScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;

/**
 * The barcode scanner screen: it shows the picker and hands the scanned or typed code back to the
 * screen that started it, in the "SCAN_RESULT" extra with RESULT_OK; leaving it without a code
 * gives RESULT_CANCELED. The picker calls this listener through reflection, so it is public.
 */
public class ActivityScandit extends Activity implements ScanditSDKListener {

	/**
	 * The recognition engine's app key. The app holds none, and none is made here; the engine's
	 * licence service decides whether codes are recognized.
	 */
	private static final String KLUCZ_APLIKACJI = "";

	private LegacyPortraitScanditSDKBarcodePicker mPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPicker = new LegacyPortraitScanditSDKBarcodePicker(this, KLUCZ_APLIKACJI);
		mPicker.getOverlayView().addListener(this);
		setContentView(mPicker);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Scanning runs only while the screen is in the foreground, from onResume to onPause.
		mPicker.startScanning();
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause, mirroring the start after super.onResume.
		mPicker.stopScanning();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Static cleanup of the picker, run once for each destroyed screen.
		LegacyPortraitScanditSDKBarcodePicker.cleanup();
		super.onDestroy();
	}

	/**
	 * The symbology is not passed on; only the code is returned.
	 */
	public void didScanBarcode(String code, String symbology) {
		zwrocKod(code);
	}

	public void didManualSearch(String text) {
		zwrocKod(text);
	}

	public void didCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	private void zwrocKod(String kod) {
		Intent wynik = new Intent();
		// Scanned and typed codes are both cleaned, so the caller never gets control characters or
		// outer spaces.
		wynik.putExtra("SCAN_RESULT", ScanditSDKGlobals.cleanBarcode(kod));
		setResult(RESULT_OK, wynik);
		finish();
	}
}
