package com.zenberix.scanditsdk.gui.standard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenberix.scanditsdk.ScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.ScanditSDKScanState;
import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;
import com.zenberix.scanditsdk.interfaces.ScanditSDKOverlay;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The default ScanditSDKOverlay implementation. Overrides the methods
 * of the Android View class which are called to draw the overlay.
 * Another significant responsibility is to manage the
 * ScanditSDKUIState bean that stores all information
 * used by ScanditSDKUIStatePainter to draw the overlay.
 */
public class ScanditSDKOverlayView extends RelativeLayout implements ScanditSDKOverlay {

	public static final int TORCH_MODE_NONE = 0; // no torch available on the device
	public static final int TORCH_MODE_OFF = 1; // torch switched off
	public static final int TORCH_MODE_ON = 2; // torch switched on

	private ScanditSDKUIStatePainter mPainter;
	private ScanditSDKUIState mUiState;
	private MediaPlayer mMediaPlayer = null;
	private Vibrator mVibrator;
	private long mVibrateTime;

	// Listeners to forward events to
	private Vector<ScanditSDKListener> mListeners;

	// Widgets
	private ImageButton mSearchButton;
	private EditText mSearchEditText;
	private RelativeLayout mSearchBar;
	private ImageButton mTorchButton;
	private ScanditSDKBarcodePicker mBarcodePicker;

	private int mTorchMode;

	/**
	 * Constructor, creates a standard ScanditSDKOverlayView
	 * 
	 * @param context
	 *            the context
	 * @param barcodePicker
	 *            the barcode picker that owns the GUI
	 * @param vibrateTime
	 *            the vibration length in millisecs, no vibration takes place
	 *            if vibrateTime <= 0
	 */
	public ScanditSDKOverlayView(Context context,
			ScanditSDKBarcodePicker barcodePicker, long vibrateTime) {
		super(context);

		mBarcodePicker = barcodePicker;

		mPainter = new ScanditSDKUIStatePainter(context);
		mUiState = new ScanditSDKUIState(context);

		// With vibrateTime at or below 0 mVibrator stays null, which disables vibration for the
		// lifetime of this view.
		if (vibrateTime > 0) {
			mVibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			mVibrateTime = vibrateTime;
		}
		mListeners = new Vector<ScanditSDKListener>();

		// Starts as NONE because torch availability is checked later, in dispatchDraw.
		mTorchMode = ScanditSDKOverlayView.TORCH_MODE_NONE;

		// Transparent layout filling the whole overlay.
		RelativeLayout aligner = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams ALParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		aligner.setBackgroundColor(Color.TRANSPARENT);
		addView(aligner, ALParams);

		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());

		mTorchButton = new ImageButton(getContext());
		mTorchButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mTorchButton.setBackgroundColor(Color.TRANSPARENT);
		mTorchButton.setImageBitmap(globals.getTorchOffImage());
		// Stays hidden until dispatchDraw finds a torch and the torch is enabled.
		mTorchButton.setVisibility(View.GONE);
		mTorchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps while the picker is still switching the torch are ignored, leaving mode and
				// image unchanged.
				if (!mBarcodePicker.isTorchBeingSet()) {
					ScanditSDKGlobals globals = ScanditSDKGlobals
							.getInstance(getContext());
					Bitmap image = null;
					if (mTorchMode == ScanditSDKOverlayView.TORCH_MODE_OFF) {
						mTorchMode = ScanditSDKOverlayView.TORCH_MODE_ON;
						mBarcodePicker.setTorch(true);
						image = globals.getTorchOnImage();
					} else {
						mTorchMode = ScanditSDKOverlayView.TORCH_MODE_OFF;
						mBarcodePicker.setTorch(false);
						image = globals.getTorchOffImage();
					}
					mTorchButton.setImageBitmap(image);
				}
			}
		});
		// A 60 dp square button placed at the top left, 80 dp below the top edge.
		int buttonSize = ScanditSDKGlobals.pxFromDp(getContext(),60);
		RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
				buttonSize, buttonSize);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tParams.topMargin = ScanditSDKGlobals.pxFromDp(getContext(),80);
		addView(mTorchButton, tParams);

	}

	/**
	 * Changes the transparency of the torch button.
	 * 
	 * @param alpha the new alpha value
	 */
	public void setTorchButtonAlpha(int alpha) {
		// ImageView alpha ranges from 0, fully transparent, to 255, opaque.
		mTorchButton.setAlpha(alpha);
	}

	public void loadBeep() {
		// Load the beep sound if a resource is configured, replacing any
		// previously loaded player.
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		int beepResourceID = globals.getBeepResource();
		// A resource id of 0 means no beep is configured, and any already loaded player is kept.
		if (beepResourceID != 0) {
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = MediaPlayer.create(getContext(),
					beepResourceID);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A discarded overlay releases its beep.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	protected int getTorchMode() {
		return mTorchMode;
	}

	public void switchTorchOn(boolean on) {
		if (!mBarcodePicker.isTorchBeingSet()) {
			ScanditSDKGlobals globals = ScanditSDKGlobals
					.getInstance(getContext());
			Bitmap image = null;
			// Acts only when the torch is in the opposite state; with no torch (NONE) or already
			// in the requested state nothing changes.
			if (mTorchMode == ScanditSDKOverlayView.TORCH_MODE_OFF && on) {
				mTorchMode = ScanditSDKOverlayView.TORCH_MODE_ON;
				mBarcodePicker.setTorch(true);
				image = globals.getTorchOnImage();
				mTorchButton.setImageBitmap(image);

			} else if (mTorchMode == ScanditSDKOverlayView.TORCH_MODE_ON && !on) {
				mTorchMode = ScanditSDKOverlayView.TORCH_MODE_OFF;
				mBarcodePicker.setTorch(false);
				image = globals.getTorchOffImage();
				mTorchButton.setImageBitmap(image);
			}
		}

	}

	@Override
	public void showSearchBar(boolean show) {
		// Repeated calls with the same value do nothing. Hiding drops the bar, so the next show
		// rebuilds it with the placeholder and keyboard type currently stored in the globals.
		if (show && mSearchBar == null) {
			// Create the search layout.
			ScanditSDKGlobals globals = ScanditSDKGlobals
					.getInstance(getContext());

			// Create the outer-most bar layout.
			mSearchBar = new RelativeLayout(getContext());

			// Create the search button to the right.
			mSearchButton = new ImageButton(getContext());
			mSearchButton.setImageBitmap(globals.getSearchButtonIcon());
			mSearchButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// Add the button to the layout.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					0, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mSearchBar.addView(mSearchButton, params);

			// We need an id for the button to be used in addRule.
			mSearchButton.setId(1234);

			// Add the click handler.
			mSearchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSearchClicked();
				}
			});

			// Now create the edit text control and add it next to the button.
			mSearchEditText = new EditText(getContext());
			mSearchEditText.setHint(globals.getSearchBarPlaceholder());
			mSearchEditText.setInputType(globals.getSearchBarKeyboardType());
			mSearchEditText.setLines(1);
			mSearchEditText.setEllipsize(TextUtils.TruncateAt.END);

			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// LEFT_OF needs the button id, so setId must have run before this rule is added.
			textParams.addRule(RelativeLayout.LEFT_OF, mSearchButton.getId());
			mSearchBar.addView(mSearchEditText, textParams);

			// Add a text changed listener to know exactly when the text is
			// empty.
			mSearchEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// If the text is empty => hide the search button, otherwise
					// show it.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchButton
							.getLayoutParams();
					if (s.length() > 0) {
						// Adjust width/height when it's shown.
						params.width = mSearchEditText.getHeight();
						params.height = mSearchEditText.getHeight();
						mSearchButton.setLayoutParams(params);
					} else {
						// Make it not shown by setting the width to 0.
						params.width = 0;
						mSearchButton.setLayoutParams(params);
					}
				}
			});

			// Add a key listener to know when the user confirms his text.
			mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						onSearchClicked();
					}
					// Returning false leaves the key event to the EditText as well.
					return false;
				}
			});

			// Add the search bar to the whole overlay.
			RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			addView(mSearchBar, barParams);

			// Ensure we don't focus the search bar directly.
			requestChildFocus(null, null);
		}

		else if (!show && mSearchBar != null) {
			// If it should not be shown, remove it if it is added to the
			// view.
			removeView(mSearchBar);
			mSearchBar = null;
		}

	}

	@Override
	public void showTitleBar(boolean show) {
	}

	@Override
	public void showToolBar(boolean show) {

	}

	@Override
	public void resetGUI() {
		mUiState.resetValues();

	}

	@Override
	public void showMostLikelyBarcodeUIElement(boolean enabled) {
	}

	@Override
	public void setInfoBannerY(float y) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setInfoBannerY(y);
	}

	@Override
	public void setViewfinderDimension(float width, float height) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setViewfinderDimension(width, height);
	}

	@Override
	public void drawViewfinderTextHook(boolean draw) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setDrawViewfinderTextHook(draw);
	}

	@Override
	public void setTextForMostLikelyBarcodeUIElement(String text) {

	}

	@Override
	public void setTextForInitialScanScreenState(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setInitialScanScreenState(text);
	}

	@Override
	public void setTextForBarcodePresenceDetected(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setBarcodePresenceDetected(text);
	}

	@Override
	public void setTextForBarcodeDecodingInProgress(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setBarcodeDecodingInProgress(text);
	}

	@Override
	public void setTextIfNoBarcodeWasRecognized(String text) {

	}

	@Override
	public void setTextToSuggestManualEntry(String text) {

	}

	@Override
	public void setTitleMessage(String message) {
	}

	@Override
	public void setLeftButtonCaption(String caption) {

	}

	@Override
	public void setLeftButtonCaptionWhenKeypadVisible(String caption) {

	}

	@Override
	public void setRightButtonCaption(String caption) {

	}

	@Override
	public void setRightButtonCaptionWhenKeypadVisible(String caption) {

	}

	@Override
	public void setSearchBarPlaceholderText(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		// Only stored in the globals; the hint of an existing search field is not changed, so the
		// new text appears when the bar is next created.
		globals.setSearchBarPlaceholder(text);
		invalidate();
	}

	@Override
	public void setSearchBarKeyboardType(int inputType) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		// Stored for future search bars and applied at once to the current field, if any.
		globals.setSearchBarKeyboardType(inputType);
		if (mSearchEditText != null) {
			mSearchEditText.setInputType(inputType);
		}
	}

	@Override
	public void setViewfinderColor(float r, float g, float b) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setViewfinderColor(r, g, b);
	}

	@Override
	public void setViewfinderDecodedColor(float r, float g, float b) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setViewfinderRecognizedColor(r, g, b);
	}

	@Override
	public void setBeepEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setBeepEnabled(enabled);
	}

	@Override
	public void setVibrateEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setVibrateEnabled(enabled);
	}

	@Override
	public void setTorchEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setTorchEnabled(enabled);
	}

	@Override
	public void setTorchOffImage(Bitmap image) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setTorchOffImage(image);
	}

	@Override
	public void setTorchOnImage(Bitmap image) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(getContext());
		globals.setTorchOnImage(image);
	}

	@Override
	public void addListener(ScanditSDKListener listener) {
		// A listener is registered at most once.
		if (!mListeners.contains(listener))
			mListeners.add(listener);
	}

	@Override
	public void removeListener(ScanditSDKListener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void removeAllListeners() {
		mListeners.clear();
	}

	/**
	 * Invokes methodName by reflection on every registered listener. The lookup uses each
	 * argument's runtime class, so the listener must declare a public method with exactly those
	 * parameter types; for the String arrays passed here that means one String parameter per
	 * element. A null param array looks up a no-argument method. Any lookup or invocation failure
	 * is only printed, so one failing listener never stops the others from being called.
	 */
	public synchronized void callMethodOnRegisteredListeners(String methodName,
			Object[] param) {
		Class<?>[] param_types = null;
		if (param != null) {
			param_types = new Class<?>[param.length];
			for (int i = 0; i < param.length; i++) {
				if (param[i] == null) {
					param_types[i] = null;
				} else {
					param_types[i] = param[i].getClass();
				}
			}
		}

		for (int i = 0; i < mListeners.size(); i++) {
			ScanditSDKListener listener = mListeners.elementAt(i);
			try {
				Method method = listener.getClass().getMethod(methodName,
						param_types);
				method.invoke(listener, param);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onSearchClicked() {
		// Hide the keyboard.
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow( mSearchEditText.getApplicationWindowToken(), 0);

		// Notify the registered listeners.
		String[] params = { mSearchEditText.getText().toString() };
		callMethodOnRegisteredListeners("didManualSearch", params);
	}

	/**
	 * Updates the ScanditSDKUIState bean according to data present in
	 * ScanditSDKScanState.
	 * 
	 * Decides which messages, colors and flash animations are shown, plays the
	 * feedback when a barcode is first decoded and calls didScanBarcode on all
	 * listeners two updates after the decode.
	 * 
	 * @param scanState
	 *            : the new scan state to use to update UiState
	 */
	public void didUpdateStatus(ScanditSDKScanState scanState) {
		// Cleared here so that only changes made during this update trigger the redraw below.
		mUiState.stateChanged = false;

		mUiState.scanningTime = scanState.scanningTime;

		// The displayed message only changes after the code presence state
		// has stayed the same for more than 5 updates.
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(this.getContext());
		if (scanState.codeMightBePresent) {
			// Example: counter 10 with the presence state last changed at 4 gives 6, so the
			// message switches; up to a difference of 5 the old message stays.
			if (scanState.counter - scanState.counterCodeMightBePresentChanged > 5) {
				mUiState.monitoredSetViewfinderMessage(globals.getBarcodePresenceDetected());
			}
		} else {
			if (scanState.counter - scanState.counterCodeMightBePresentChanged > 5) {
				mUiState.monitoredSetViewfinderMessage(globals.getInitialScanScreenState());
			}
		}

		// Fade-out basic viewfinder if a possible barcode is close (and fade-in
		// in the other case)
		if (scanState.closeToCode) {

			if (mUiState.basicViewfinderTransparency > 0) {
				// Steps of 2 take any value at or below 2 below zero, so the clamp to 0 hides the
				// basic viewfinder within one update.
				mUiState.monitoredSetBasicViewfinderTransparency(mUiState.basicViewfinderTransparency - 2);
				if (mUiState.basicViewfinderTransparency < 0) {
					mUiState.monitoredSetBasicViewfinderTransparency(0);
				}
			}

			// On the update where the code is first decoded, the rough position jumps straight to
			// full and takes the recognized color.
			if (scanState.counterCodeDecodedChanged == scanState.counter) {
				mUiState.monitoredSetRoughCodePositionTransparency(0.75F);
				mUiState.monitoredSetRColor(
						globals.getViewfinderRecognizedRed(),
						globals.getViewfinderRecognizedGreen(),
						globals.getViewfinderRecognizedBlue());
			} else {
				if (mUiState.roughCodePositionTransparency < 0.75F) {
					// From 0 this gives 0.2, 0.4, 0.6, then 0.8 clamped to 0.75, so the rough
					// position is fully shown on the fourth update.
					mUiState.monitoredSetRoughCodePositionTransparency(mUiState.roughCodePositionTransparency + 0.2F);
					if (mUiState.roughCodePositionTransparency > 0.75F) {
						mUiState.monitoredSetRoughCodePositionTransparency(0.75F);
					}
				}
			}

		} else {
			if (mUiState.basicViewfinderTransparency < 1) {
				// From 0 the basic viewfinder fades back in over five updates of 0.2, clamped at
				// 1.
				mUiState.monitoredSetBasicViewfinderTransparency(mUiState.basicViewfinderTransparency + 0.2F);
				if (mUiState.basicViewfinderTransparency > 1) {
					mUiState.monitoredSetBasicViewfinderTransparency(1);
				}
			}

			if (mUiState.roughCodePositionTransparency > 0) {
				mUiState.monitoredSetRoughCodePositionTransparency(mUiState.roughCodePositionTransparency - 0.2F);
				if (mUiState.roughCodePositionTransparency < 0) {
					mUiState.monitoredSetRoughCodePositionTransparency(0);
				}
			}

			mUiState.monitoredSetRColor(globals.getViewfinderRed(),
					globals.getViewfinderGreen(), globals.getViewfinderBlue());

		}

		// The frame coordinates r0 to r3 all need to be forwarded.
		mUiState.monitoredSetRx0(scanState.rx0);
		mUiState.monitoredSetRy0(scanState.ry0);
		mUiState.monitoredSetRx1(scanState.rx1);
		mUiState.monitoredSetRy1(scanState.ry1);
		mUiState.monitoredSetRx2(scanState.rx2);
		mUiState.monitoredSetRy2(scanState.ry2);
		mUiState.monitoredSetRx3(scanState.rx3);
		mUiState.monitoredSetRy3(scanState.ry3);

		// Number of updates since the decoded state last changed: 0 on the update where the code
		// is first decoded, 1 on the next one, and so on.
		int counterCodeDecodedDiff = scanState.counter
				- scanState.counterCodeDecodedChanged;

		// The following piece fades in and out the flash effect, if any is
		// needed.
		if (scanState.codeDecoded) {
			// The flash fades over three updates: 0.75, then 0.3, then 0.1, then 0 from the fourth
			// update on.
			if (counterCodeDecodedDiff == 0) {
				mUiState.monitoredSetFlashTransparency(0.75F);
			} else if (counterCodeDecodedDiff == 1) {
				mUiState.monitoredSetFlashTransparency(0.3F);
			} else if (counterCodeDecodedDiff == 2) {
				mUiState.monitoredSetFlashTransparency(0.1F);
			} else {
				mUiState.monitoredSetFlashTransparency(0);
			}
		}

		// Redraw only if a monitored value changed.
		if (mUiState.stateChanged) {
			invalidate();
		}

		// This block runs after the invalidate check above, so the values it sets are drawn only
		// when a later update or another invalidate redraws the view.
		if (scanState.codeDecoded) {
			mUiState.monitoredSetCodeAlreadyRecognized(true);
			// This is the first time that the code has been decoded
			if (scanState.counterCodeDecodedChanged == scanState.counter) {

				// Update the search box if we have one.
				if (mSearchEditText != null) {
					mSearchEditText.setText(globals.cleanBarcode(scanState.codeNumber));
				}

				mUiState.monitoredSetCodeNumber(globals.cleanBarcode(scanState.codeNumber));
				mUiState.monitoredSetCodeType(scanState.codeType);
				mUiState.monitoredSetRMessage1(globals.cleanBarcode(scanState.codeNumber));
				mUiState.monitoredSetRMessage2("");

				AudioManager audioManager = (AudioManager) getContext()
						.getSystemService(Context.AUDIO_SERVICE);

				// Vibrates only if a positive vibrateTime was given to the constructor, vibration
				// is enabled and the ringer settings allow vibration.
				if (mVibrator != null && globals.isVibrateEnabled()
						&& audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_RINGER)) {
					mVibrator.vibrate(mVibrateTime);
				}
				// Beeps only if loadBeep found a configured sound, beep is enabled and the ringer
				// is in normal mode.
				if (mMediaPlayer != null && globals.isBeepEnabled()
						&& audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
					mMediaPlayer.start();
				}

				// Textual feedback on screen saying the code has been decoded
				mUiState.monitoredSetCodeNumber(globals.cleanBarcode(scanState.codeNumber));
				mUiState.monitoredSetCodeType(scanState.codeType);

				// Hide the basic viewfinder.
				mUiState.monitoredSetBasicViewfinderTransparency(0);

			}

			// Two updates after the code has been decoded, inform all
			// listeners.
			if (scanState.counter - scanState.counterCodeDecodedChanged == 2) {
				String[] codeNumberAsArray = new String[2];
				codeNumberAsArray[0] = scanState.codeNumber;
				codeNumberAsArray[1] = scanState.codeType;

				callMethodOnRegisteredListeners("didScanBarcode", codeNumberAsArray);
			}

		} else {
			mUiState.monitoredSetCodeAlreadyRecognized(false);
			if (scanState.closeToCode) {
				mUiState.monitoredSetRMessage1(globals.getBarcodeDecodingInProgress());
			}
		}

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		ScanditSDKGlobals globals = ScanditSDKGlobals
				.getInstance(this.getContext());
		if (globals.is1DRecognitionEnabled() || globals.is2DRecognitionEnabled()) {
			mPainter.drawUIState(mUiState, canvas, getWidth(), getHeight());
		}

		// The torch mode stays NONE until the picker reports a torch; from then on it is at least
		// OFF and never returns to NONE.
		if (mTorchMode == ScanditSDKOverlayView.TORCH_MODE_NONE
				&& mBarcodePicker.hasTorch()) {
			mTorchMode = ScanditSDKOverlayView.TORCH_MODE_OFF;
		}

		// Visibility is reapplied on every draw, so a torch enabled or disabled through
		// setTorchEnabled takes effect on the next redraw.
		if (mTorchMode != ScanditSDKOverlayView.TORCH_MODE_NONE && globals.isTorchEnabled()) {
			mTorchButton.setVisibility(android.view.View.VISIBLE);
		} else {
			mTorchButton.setVisibility(android.view.View.GONE);
		}

		// The painter draws first, so the torch button and search bar are drawn on top of the
		// viewfinder.
		super.dispatchDraw(canvas);
	}
}
