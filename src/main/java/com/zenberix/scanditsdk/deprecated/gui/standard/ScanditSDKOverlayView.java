/*
 * Draws the legacy scanner overlay on top of the barcode picker and turns touches into actions.
 * didUpdateStatus receives each scan state, eases transparency, colour and message values in a
 * ScanditSDKUIState, and triggers feedback and listener callbacks on a decode; onDraw lazily
 * builds buttons sized to the view and paints that state with ScanditSDKUIStatePainter. Appearance
 * settings go into the shared ScanditSDKGlobals instance, which drawing, touch handling and scan
 * updates read afresh on each call. The left button toggles a numeric keypad that writes into the
 * top button and pauses recognition, a background thread keeps redrawing while button colours
 * fade, and listeners are called by method name through reflection.
 */
package com.zenberix.scanditsdk.deprecated.gui.standard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.zenberix.scanditsdk.LegacyPortraitScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.ScanditSDKScanState;
import com.zenberix.scanditsdk.deprecated.gui.ScanditSDKView;
import com.zenberix.scanditsdk.interfaces.ScanditSDKListener;
import com.zenberix.scanditsdk.interfaces.ScanditSDKOverlay;

import java.lang.reflect.Method;
import java.util.Vector;

public class ScanditSDKOverlayView extends ScanditSDKView implements View.OnTouchListener, ScanditSDKOverlay {

	/**
	 * Cap on the digits the keypad can enter into the top button; a digit pressed at this length
	 * flashes the top button red instead of being appended.
	 */
	private static final int MAX_DIGITS_IN_KEYPAD=14;
	/**
	 * Torch states: NONE until onDraw finds that the picker has a torch, then OFF and ON alternate
	 * through taps or switchTorchOn.
	 */
	public static final int TORCH_MODE_NONE=0;
	public static final int TORCH_MODE_OFF=1;
	public static final int TORCH_MODE_ON=2;

	/**
	 * Top, right and left buttons, null until the first draw and rebuilt by onDraw whenever the
	 * view size changes.
	 */
	private Vector<ScanditSDKButton> mRegularButtons;
	/**
	 * Keypad keys; they stay in the vector after removeKeyboard so they can be drawn fading out,
	 * while touches reach them only when mKeyboardVisible is set.
	 */
	private Vector<ScanditSDKButton> mKeyboardButtons;
	private ScanditSDKButton mTopButton;
	private ScanditSDKButton mLeftButton;
	private ScanditSDKButton mRightButton;
	private ScanditSDKUIStatePainter mPainter;

	/**
	 * Built lazily in onDraw; its image follows mTorchMode.
	 */
	private ScanditSDKImageButton mTorchButton;

	private int mTorchMode;

	// UI
	private ScanditSDKUIState mUiState;

	// Sound
	private MediaPlayer mMediaPlayer=null;

	// Vibrate
	private Vibrator mVibrator;
	/**
	 * Duration handed to Vibrator.vibrate; mVibrator is fetched only when this is positive, so
	 * zero or less turns vibration off for this overlay regardless of the global flag.
	 */
	private long mVibrateTime;

	// Others
	private boolean mDeactivateRecognitionDuringKeypad=true;
	/**
	 * 1D and 2D enabled states saved by addKeyboard and put back by removeKeyboard while
	 * recognition is paused for the keypad.
	 */
	private boolean m1DRecognitionBeforeKeypad=true;
	private boolean m2DRecognitionBeforeKeypad=true;
	private boolean mKeyboardVisible;
	/**
	 * Started in the constructor and stopped in onDetachedFromWindow.
	 */
	private GUIRefreshThread mGuiRefreshingThread=null;

	/**
	 * Notified through callMethodOnRegisteredListeners; addListener keeps entries unique.
	 */
	private Vector<ScanditSDKListener> mListeners;

	/**
	 * Set by onDraw while any visible button is still fading, and cleared by the refresh thread
	 * before it posts a redraw.
	 */
	private boolean mExtraGuiRefreshRequired=false;
	/**
	 * Built once, on the first draw that has an error message to show.
	 */
	private ScanditSDKButton mErrorButton=null;
	private String mErrorMessage=null;
	/**
	 * Size at the previous draw; a mismatch drops the cached buttons so onDraw rebuilds them at
	 * the new size.
	 */
	private int mLastWidth=0;
	private int mLastHeight=0;


	/**
	 * The refresh thread starts here, before the view is attached, and only acts while isShown is
	 * true, so it idles until the view is on screen.
	 */
	public ScanditSDKOverlayView(Context context, LegacyPortraitScanditSDKBarcodePicker barcodePicker, long vibrateTime){
		super(context, barcodePicker);

		mPainter = new ScanditSDKUIStatePainter(context, mBarcodePicker);
		mUiState = new ScanditSDKUIState(context);

		if(vibrateTime>0){
			mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			mVibrateTime = vibrateTime; 
		}

		mKeyboardVisible = false;

		setOnTouchListener(this);
		
		mGuiRefreshingThread = new GUIRefreshThread(this);
		mGuiRefreshingThread.start();
		
		mListeners = new Vector<ScanditSDKListener>();
		
		mTorchMode=TORCH_MODE_NONE;

	}
	
	public int getTorchMode() {
		return mTorchMode;
	}


	/**
	 * Does nothing while the picker is still applying an earlier torch change, while there is no
	 * torch (mode NONE), or while the keypad is up; otherwise it acts only when the request
	 * differs from the state, e.g. true in OFF turns the picker torch on and swaps in the on
	 * image, while true in ON is ignored.
	 */
	public void switchTorchOn(boolean torchOn){

		if(!mBarcodePicker.isTorchBeingSet() && mTorchMode!=TORCH_MODE_NONE && !mKeyboardVisible){

			ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

			if(mTorchMode==TORCH_MODE_OFF && torchOn) {
				mTorchMode=TORCH_MODE_ON;
				mBarcodePicker.setTorch(true);
				Bitmap image = globals.getTorchOnImage();
				mTorchButton.setImage(image);
			}
			else if(mTorchMode==TORCH_MODE_ON && !torchOn) {
				mTorchMode=TORCH_MODE_OFF;
				mBarcodePicker.setTorch(false);
				Bitmap image = globals.getTorchOffImage();
				mTorchButton.setImage(image);
			}				
		}

	}

	/**
	 * Releases any previous player before creating a new one, so only one is held; a beep resource
	 * of 0 means none is configured and leaves the current player untouched.
	 */
	public void loadBeep(){
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		int beep_resource = globals.getBeepResource();
		if(beep_resource!=0){
			if(mMediaPlayer!=null){
				mMediaPlayer.release();
			}
			mMediaPlayer=MediaPlayer.create(getContext(), beep_resource);
		}		
	}

	/**
	 * Restores the title text and, if the keypad is open, the normal captions, then closes the
	 * keypad, which also restores the recognition settings saved when it opened.
	 */
	public void resetGUI(){

		// Resets other values as well
		mUiState.resetValues();
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		if(mTopButton!=null)
			mTopButton.setContent(globals.getTitleMessage());
		if(mKeyboardVisible){
			mLeftButton.setContent(globals.getLeftButtonCaption());
			mRightButton.setContent(globals.getRightButtonCaption());
			mKeyboardVisible=false;
			removeKeyboard();
		}

	}

	// ScanditSDKOverlay Interface
	public void showMostLikelyBarcodeUIElement(boolean show) {}
	public void setInfoBannerY(float y) {}
	public void setSearchBarPlaceholderText(String text) {}
	public void setSearchBarKeyboardType(int type) {}
	public void showSearchBar(boolean yesno) {}
	/**
	 * The setters below store their value in the shared ScanditSDKGlobals instance, which onDraw,
	 * onTouch and didUpdateStatus read on every call, so a change shows on the next frame or scan
	 * update.
	 */
	public void setViewfinderDimension(float width, float height) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setViewfinderDimension(width, height);
	}
	public void drawViewfinderTextHook(boolean drawHook) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setDrawViewfinderTextHook(drawHook);
	}
	public void setTextForMostLikelyBarcodeUIElement(String text) {};
	/**
	 * Calls resetGUI so the title and captions return to their stored values and any open keypad
	 * closes along with the bar change.
	 */
	public void showTitleBar(boolean show) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setShowTitleBar(show);
		this.resetGUI();
	}
	public void showToolBar(boolean show) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setShowToolBar(show);
		this.resetGUI();		
	}
	public void setTextForInitialScanScreenState(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setInitialScanScreenState(text);
	}
	public void setTextForBarcodePresenceDetected(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setBarcodePresenceDetected(text);
	}
	public void setTextForBarcodeDecodingInProgress(String text) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setBarcodeDecodingInProgress(text);		
	}
	public void setTextIfNoBarcodeWasRecognized(String text) {}
	public void setTextToSuggestManualEntry(String text) {}
	/**
	 * Only the stored global changes here; an already built top button keeps its text until, for
	 * example, resetGUI runs or a size change rebuilds the buttons.
	 */
	public void setTitleMessage(String message) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setTitleMessage(message);
		invalidate();
	}
	/**
	 * Captions likewise reach the built buttons only when the buttons are rebuilt or the keypad
	 * opens or closes.
	 */
	public void setLeftButtonCaption(String caption) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setLeftButtonCaption(caption);
		invalidate();
	}
	public void setLeftButtonCaptionWhenKeypadVisible(String caption) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setLeftButtonCaptionWhenKeypadVisible(caption);
		invalidate();
	}
	public void setRightButtonCaption(String caption) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setRightButtonCaption(caption);
		invalidate();
	}
	public void setRightButtonCaptionWhenKeypadVisible(String caption) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setRightButtonCaptionWhenKeypadVisible(caption);
		invalidate();
	}
	public void setViewfinderColor(float red, float green, float blue) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setViewfinderColor(red, green, blue);
	}
	/**
	 * Stored as the recognized colour, which didUpdateStatus applies on the frame a code is
	 * decoded.
	 */
	public void setViewfinderDecodedColor(float red, float green, float blue) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setViewfinderRecognizedColor(red, green, blue);	
	}
	public void setBeepEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setBeepEnabled(enabled);
	}
	public void setVibrateEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setVibrateEnabled(enabled);
	}
	public void setTorchEnabled(boolean enabled) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setTorchEnabled(enabled);
	}
	public void setTorchOffImage(Bitmap image) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setTorchOffImage(image);		
	}
	public void setTorchOnImage(Bitmap image) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		globals.setTorchOnImage(image);
	}

	/**
	 * Duplicates are skipped so no listener is called twice for one event.
	 */
	public void addListener(ScanditSDKListener listener) {
		if(!this.mListeners.contains(listener))
			this.mListeners.add(listener);		
	}
	public void removeListener(ScanditSDKListener listener) {
		this.mListeners.remove(listener);		
	}
	@Override
	public void removeAllListeners() {
		this.mListeners.clear();		
	}


	/**
	 * onDraw shows the message over the middle of the view, but only while the keypad is hidden.
	 */
	public void showErrorMessage(String message) {
		this.mErrorMessage = message;
		invalidate();
	}

	/**
	 * Looks up a method by name on each listener's runtime class, matching parameter types to the
	 * runtime classes of the arguments, so a String argument finds a method taking String; a null
	 * parameters array finds and calls a no-argument method. A failed lookup or call is printed
	 * and the loop moves on to the next listener. Synchronized, so calls from different threads
	 * run one at a time.
	 */
	public synchronized void callMethodOnRegisteredListeners(String methodName, Object[] parameters){
		Class<?>[] param_types = null;
		if(parameters!=null){
			param_types = new Class[parameters.length];
			for(int i=0;i<parameters.length;i++)
				if(parameters[i]==null)
					param_types[i] = null;
				else
					param_types[i] = parameters[i].getClass();
		}
		for(int i=0;i< mListeners.size(); i++){
			ScanditSDKListener listener = mListeners.elementAt(i);
			try{
				// getMethod finds only public methods, inherited ones included.
				Method m = listener.getClass().getMethod(methodName, param_types);
				m.invoke(listener, parameters);
			} catch(Exception e){e.printStackTrace();}
		}		
	}


	/**
	 * y is flipped to count up from the bottom of the view and passed to isWithin before x,
	 * matching the crossed width and height onDraw uses for layout. Hidden bars are skipped,
	 * keypad keys react only while the keypad is visible, and the torch button only when a torch
	 * exists, is enabled and the keypad is hidden. A touch that hits nothing asks the picker to
	 * autofocus; returning false leaves the event unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		int x=(int)event.getX();
		int y=v.getHeight()-(int)event.getY();
		boolean anythingPressed=false;
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

		if(mRegularButtons!=null){
			for(int i=0;i<mRegularButtons.size();i++){
				ScanditSDKButton button = mRegularButtons.elementAt(i);
				if((button==mTopButton && globals.isTitleBarShown()) || 
						((button==mLeftButton || button==mRightButton) && globals.isToolBarShown()) ){
					if(button.isWithin(y, x)){
						anythingPressed=true;
						// The pressed bar gets a white highlight at alpha 200; onDraw keeps the
						// refresh thread redrawing while fadeColors reports it still changing.
						button.setCurrentBackgroundColor(Color.argb(200, 255, 255, 255));
						if(button==mLeftButton){
							onLeftButtonPressed();
						}
						if(button==mRightButton){
							onRightButtonPressed();
						}
					}
				}
			}
		}
		
		if(mKeyboardButtons!=null && mKeyboardVisible){
			for(int i=0;i<mKeyboardButtons.size();i++){
				ScanditSDKButton button = mKeyboardButtons.elementAt(i);
				if(button.isWithin(y,x)){
					anythingPressed=true;
					onKeyboardButtonPressed(button);
				}
			}
		}
		
		if(mTorchButton!=null && mTorchMode!=TORCH_MODE_NONE && globals.isTorchEnabled() && !mKeyboardVisible){
			if(mTorchButton.isWithin(y, x)){
				anythingPressed=true;
				
				Bitmap image;

				if(mTorchMode==TORCH_MODE_OFF) {
					mTorchMode=TORCH_MODE_ON;
					mBarcodePicker.setTorch(true);
					image = globals.getTorchOnImage();
				}
				else {
					mTorchMode=TORCH_MODE_OFF;
					mBarcodePicker.setTorch(false);
					image = globals.getTorchOffImage();
				}				
				
				mTorchButton.setImage(image);
				
			}
		}
		
		if(!anythingPressed){
			mBarcodePicker.triggerAutoFocus();
		}
		
		invalidate();

		return false;
	}

	/**
	 * The first press clears the top button, switches both captions to their keypad variants and
	 * opens the keypad. A second press closes it; if digits were typed, the top button flashes
	 * green and listeners get didManualSearch with the typed text, otherwise the title is put
	 * back. E.g. typing 1, 2, 3 and then pressing left sends "123".
	 */
	private void onLeftButtonPressed(){
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		if(mKeyboardVisible){
			mLeftButton.setContent(globals.getLeftButtonCaption());
			mRightButton.setContent(globals.getRightButtonCaption());
			mKeyboardVisible=false;
			removeKeyboard();
			if(mTopButton.getContent().equals("")){
				mTopButton.setContent(globals.getTitleMessage());
			}
			else{
				mTopButton.setCurrentBackgroundColor(Color.argb(200, 0, 255, 0));
				String[] params = {mTopButton.getContent()};
				callMethodOnRegisteredListeners("didManualSearch", params);
			}
		}
		else{
			mTopButton.setCurrentBackgroundColor(Color.argb(200, 255, 255, 255));
			mTopButton.setContent("");
			mLeftButton.setContent(globals.getLeftButtonCaptionWhenKeypadVisible());
			mRightButton.setContent(globals.getRightButtonCaptionWhenKeypadVisible());
			mKeyboardVisible=true;
			addKeyboard();
		}
	}

	/**
	 * With the keypad open this closes it without a search and restores title and captions; with
	 * it hidden, listeners get didCancel with no arguments.
	 */
	private void onRightButtonPressed(){
		if(mKeyboardVisible){
			ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
			mTopButton.setContent(globals.getTitleMessage());
			mLeftButton.setContent(globals.getLeftButtonCaption());
			mRightButton.setContent(globals.getRightButtonCaption());
			mKeyboardVisible=false;
			removeKeyboard();
		}
		else{
			callMethodOnRegisteredListeners("didCancel", null);
		}
	}


	/**
	 * X clears the whole entry and < removes the last digit; using either on an empty entry, or a
	 * digit at MAX_DIGITS_IN_KEYPAD, only flashes the top button red. E.g. "1234" becomes "123"
	 * after <, and with 14 digits entered pressing 5 changes only the colour.
	 */
	private void onKeyboardButtonPressed(ScanditSDKButton button){
			
		button.setCurrentBackgroundColor(Color.argb(200, 255, 255, 255));
		if(button.getContent().equals("X")){
			String s = mTopButton.getContent();
			if(s.length()>0){
				mTopButton.setContent("");
			}
			else{
				mTopButton.setCurrentBackgroundColor(Color.argb(200, 255, 0, 0));
			}			
		}
		else if(button.getContent().equals("<")){
			String s = mTopButton.getContent();
			if(s.length()>0){
				mTopButton.setContent(s.substring(0, s.length()-1));
			}
			else{
				mTopButton.setCurrentBackgroundColor(Color.argb(200, 255, 0, 0));
			}			
		}
		else{
			String s = mTopButton.getContent();
			if(s.length()<MAX_DIGITS_IN_KEYPAD)
				mTopButton.setContent(s+button.getContent());
			else{
				mTopButton.setCurrentBackgroundColor(Color.argb(200, 255, 0, 0));
			}
		}
					
	}

	/**
	 * Treats the difference between state.counter and the matching counter...Changed field as the
	 * number of updates since a flag changed, and uses it to delay messages, step the flash and
	 * time the callback.
	 */
	public void didUpdateStatus(ScanditSDKScanState state){
		// Cleared first so that it reports only changes made during this update and decides
		// whether to redraw.
		mUiState.stateChanged=false;

		mUiState.scanningTime = state.scanningTime;

		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

		// Code might be present
		if(state.codeMightBePresent){
			// The message changes only after the flag has held for more than 5 updates, e.g. a
			// flag that changed at 40 updates the message from 46 on, so a briefly toggling flag
			// does not make the text flicker.
			if( (state.counter - state.counterCodeMightBePresentChanged) >5 ) {
				mUiState.monitoredSetViewfinderMessage(globals.getBarcodePresenceDetected());
			}
		}
		else{
			if( (state.counter - state.counterCodeMightBePresentChanged) >5 ){
				mUiState.monitoredSetViewfinderMessage(globals.getInitialScanScreenState());
			}
		}

		// Near a code the basic viewfinder fades out by 0.2 per update, 1.0 to 0.0 in five
		// updates, and the rough code outline fades in by 0.4, 0 to 0.4 to 0.8 to 1.2 clamped to
		// 1.0; away from a code both move back at 0.2 per update. The clamps keep both values
		// within 0 to 1.
		if(state.closeToCode){

			// Basic VF disappearance
			if(mUiState.basicViewfinderTransparency>0.0f){
				mUiState.monitoredSetBasicViewfinderTransparency(mUiState.basicViewfinderTransparency-0.2f);
				if(mUiState.basicViewfinderTransparency<0.0f){
					mUiState.monitoredSetBasicViewfinderTransparency(0.0f);
				}
			}

			// RCPT of success detection
			if(state.counterCodeDecodedChanged==state.counter){
				mUiState.monitoredSetRoughCodePositionTransparency(1.0f);

				mUiState.monitoredSetRColor(globals.getViewfinderRecognizedRed(), 
						globals.getViewfinderRecognizedGreen(), 
						globals.getViewfinderRecognizedBlue());
			}

			// Gradual RCPT appearance
			else if(mUiState.roughCodePositionTransparency<1.0f){
				mUiState.monitoredSetRoughCodePositionTransparency(mUiState.roughCodePositionTransparency+0.4f);
				if(mUiState.roughCodePositionTransparency>1f){
					mUiState.monitoredSetRoughCodePositionTransparency(1.0f);
				}
			}
		}
		else{

			// Gradual Basic VF appearance
			if(mUiState.basicViewfinderTransparency<1.0f){
				mUiState.monitoredSetBasicViewfinderTransparency(mUiState.basicViewfinderTransparency+0.2f);
				if(mUiState.basicViewfinderTransparency>1.0f){
					mUiState.monitoredSetBasicViewfinderTransparency(1.0f);
				}
			}

			// Gradual RCPT disappearance
			if(mUiState.roughCodePositionTransparency>0.0f){
				mUiState.monitoredSetRoughCodePositionTransparency(mUiState.roughCodePositionTransparency-0.2f);
				if(mUiState.roughCodePositionTransparency<0.0f){
					mUiState.monitoredSetRoughCodePositionTransparency(0.0f);
				}
			}

			// Away from a code the outline takes the normal viewfinder colour again on every
			// update.
			mUiState.monitoredSetRColor(globals.getViewfinderRed(),
					globals.getViewfinderGreen(), 
					globals.getViewfinderBlue());

		}

		// The outline corner coordinates are copied on every update, whether or not a code is
		// near.
		mUiState.monitoredSetRx0(state.rx0);
		mUiState.monitoredSetRy0(state.ry0);
		mUiState.monitoredSetRx1(state.rx1);
		mUiState.monitoredSetRy1(state.ry1);
		mUiState.monitoredSetRx2(state.rx2);
		mUiState.monitoredSetRy2(state.ry2);
		mUiState.monitoredSetRx3(state.rx3);
		mUiState.monitoredSetRy3(state.ry3);


		// Flash steps by age of the decode: 0 gives 0.75, 1 gives 0.3, 2 gives 0.1 and anything
		// later 0, so the flash is gone by the fourth update.
		int frames_from_decoded_code = state.counter-state.counterCodeDecodedChanged;

		// Set flash transparency depending on the frames since decoding
		if(state.codeDecoded){

			// Frame flashing
			if(frames_from_decoded_code==0){
				mUiState.monitoredSetFlashTransparency(0.75f);
			}
			else if(frames_from_decoded_code==1){
				mUiState.monitoredSetFlashTransparency(0.3f);
			}
			else if(frames_from_decoded_code==2){
				mUiState.monitoredSetFlashTransparency(0.1f);
			}
			else{
				mUiState.monitoredSetFlashTransparency(0.0f);
			}

		}

		// Redraws only when this update changed something; fading buttons are redrawn by the
		// refresh thread instead.
		if(mUiState.stateChanged){
			invalidate();
		}

		// barcode decoded - start volume feedbacks and text decoded
		if(state.codeDecoded){
			mUiState.monitoredSetCodeAlreadyRecognized(true);

			// Feedback runs only on the update where the decode flag changed, so one decode beeps
			// and vibrates once even though codeDecoded stays true afterwards.
			if(state.counterCodeDecodedChanged==state.counter){

				mTopButton.setContent(ScanditSDKGlobals.cleanBarcode(state.codeNumber));
				mUiState.monitoredSetCodeNumber(ScanditSDKGlobals.cleanBarcode(state.codeNumber));
				mUiState.monitoredSetCodeType(state.codeType);

				mUiState.monitoredSetRMessage1(ScanditSDKGlobals.cleanBarcode(state.codeNumber));
				mUiState.monitoredSetRMessage2("");

				AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE); 

				// Vibrates only with a vibrator fetched in the constructor, the global flag on,
				// and the system reporting that notifications should vibrate.
				if(mVibrator!=null &&
						globals.isVibrateEnabled() &&
						audioManager.shouldVibrate(AudioManager.VIBRATE_TYPE_NOTIFICATION)){
					mVibrator.vibrate(mVibrateTime);
				}
				// Beeps only with a loaded player, the global flag on and the ringer in normal
				// mode, so silent and vibrate modes stay quiet.
				if(mMediaPlayer!=null && 
						globals.isBeepEnabled() && 
						audioManager.getRingerMode()==AudioManager.RINGER_MODE_NORMAL){ 
					mMediaPlayer.start();
				}	

				mUiState.monitoredSetCodeNumber(ScanditSDKGlobals.cleanBarcode(state.codeNumber));				
				mUiState.monitoredSetCodeType(state.codeType);
				mUiState.monitoredSetBasicViewfinderTransparency(0.0f);

				mKeyboardVisible=false;
				removeKeyboard();
			}

			// Callback
			if(state.counter-state.counterCodeDecodedChanged==2){
				String[] params={state.codeNumber, state.codeType};
				callMethodOnRegisteredListeners("didScanBarcode", params);
			}
		}
		else{
			mUiState.monitoredSetCodeAlreadyRecognized(false);
			// Close to a code but not yet decoded, the first message line shows the
			// decoding-in-progress text.
			if(state.closeToCode)
				mUiState.monitoredSetRMessage1(globals.getBarcodeDecodingInProgress());	
		}
	}

	/**
	 * Builds buttons lazily and paints the UI state only while 1D or 2D recognition is enabled, so
	 * the painter's output disappears while the keypad has paused recognition. Then it draws the
	 * torch button, error message, bars and keypad in that order, later ones on top, and
	 * recomputes mExtraGuiRefreshRequired for the refresh thread.
	 */
	protected void onDraw(Canvas canvas){

		super.onDraw(canvas);

		// if the size of the view have changed, reset generated objects, so that they are
		// reconstructed on the next step at the new size
		if(mLastWidth!=getWidth() || mLastHeight!=getHeight()){
			mRegularButtons=null;
			mTorchButton=null;
			mKeyboardButtons=null;
		}

		mLastWidth=getWidth();
		mLastHeight=getHeight();

		// Build default buttons
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

		if(mRegularButtons==null){
			// h takes the view width and w its height, so the layout treats the width as the
			// vertical extent; e.g. an 800 by 480 view gives bars 104 high (13% of 800) with font
			// size 38 (8% of 480), the top bar 480 long and the two bottom bars 240 each.
			int h=getWidth();
			int w=getHeight();
			mRegularButtons = new Vector<ScanditSDKButton>();
			int button_height=(int)(h*0.13);
			int font_size = (int)(w*0.08);
			mTopButton=new ScanditSDKButton(0, 0, w, button_height, 
					globals.getTitleMessage(), font_size, false);
			mRightButton=new ScanditSDKButton(w/2, h-button_height, w/2, button_height, 
					globals.getRightButtonCaption(), font_size, false);
			mLeftButton=new ScanditSDKButton(0, h-button_height, w/2, button_height, 
					globals.getLeftButtonCaption(), font_size, false);
			mRegularButtons.add(mTopButton);
			mRegularButtons.add(mRightButton);
			mRegularButtons.add(mLeftButton);
		}

		if(mTorchButton==null){

			int h=getWidth();
			int w=getHeight();

			// Square torch button 8% of h, e.g. 64 for h = 800, placed at 14 (3% of 480) and 147
			// (2.3 times 64).
			int torch_button_size=(int)(h*0.08);

			Bitmap image;
			// The image follows the current mode so a rebuild after a resize keeps showing the
			// right state.
			if( mTorchMode == TORCH_MODE_ON ) {
				image = globals.getTorchOnImage();
			} else {
				image = globals.getTorchOffImage(); 
			}

			mTorchButton=new ScanditSDKImageButton((int) (w * 0.03), 
					(int) (2.3*torch_button_size), 
					torch_button_size, 
					torch_button_size, image);
		}

		// UIState - Painter
		if(globals.is1DRecognitionEnabled() || globals.is2DRecognitionEnabled()){
			mPainter.drawUIState(mUiState, canvas);
		}

		// Torch button
		if(mTorchMode==TORCH_MODE_NONE && mBarcodePicker.hasTorch()){
			mTorchMode=TORCH_MODE_OFF;
		}
		
		if(mTorchMode!=TORCH_MODE_NONE && 
				globals.isTorchEnabled() && 
				!mKeyboardVisible){
			mTorchButton.render(canvas, this);
		}
		
		// Error message
		if(mErrorMessage!=null && !mKeyboardVisible){
			if(mErrorButton==null){
				int h=getWidth();
				int w=getHeight();
				int font_size = (int)(w*0.08);
				// The error box spans the full w and the middle half of h.
				mErrorButton=new ScanditSDKButton(0, h/4, w, h/2, 
						mErrorMessage, font_size, true);
				mErrorButton.setCurrentContentColor(Color.argb(255, 255, 255, 255));
				mErrorButton.setCurrentBackgroundColor(Color.argb(150, 0, 0, 0));
			}
			mErrorButton.render(canvas, this);
			
		}

		// regular buttons
		mExtraGuiRefreshRequired=false;
		for(int i=0;i<mRegularButtons.size();i++){
			ScanditSDKButton button = mRegularButtons.elementAt(i);
			if((button==mTopButton && globals.isTitleBarShown()) || 
					((button==mLeftButton || button==mRightButton) && globals.isToolBarShown()) ){
				button.render(canvas, this);
				
				// this is to verify if the gui needs to be updated just for the fading of the button
				if(button.fadeColors()){
					mExtraGuiRefreshRequired=true;
				}
				
			}
		}

		// Keys are drawn whenever the vector exists, including after removeKeyboard has started
		// their fade-out.
		if(mKeyboardButtons!=null){	
			for(int i=0;i<mKeyboardButtons.size();i++){
				ScanditSDKButton button = mKeyboardButtons.elementAt(i);
				button.render(canvas, this);

				// this is to verify if the gui needs to be updated just for the fading of the button
				if(button.fadeColors()){
					mExtraGuiRefreshRequired=true;
				}

			}
		}

	}


	/**
	 * Recognition is turned off while the keypad is shown, and removeKeyboard restores the 1D and
	 * 2D settings it had before.
	 * Earlier keys are cleared, so reopening never duplicates them.
	 */
	private void addKeyboard(){
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

		// The current settings are saved only when pausing is on, and removeKeyboard restores them
		// under the same condition.
		if(mDeactivateRecognitionDuringKeypad){
			m1DRecognitionBeforeKeypad=globals.is1DRecognitionEnabled();
			m2DRecognitionBeforeKeypad=globals.is2DRecognitionEnabled();
			globals.set1DRecognitionEnabled(false);
			globals.set2DRecognitionEnabled(false);
		}

		if(mKeyboardButtons==null)
			mKeyboardButtons=new Vector<ScanditSDKButton>();

		mKeyboardButtons.clear();

		int h=getWidth();
		int w=getHeight();

		int font_size = (int)(w*0.08);

		// Keys are a quarter of w high and the columns split w into thirds; e.g. with w = 480 and
		// h = 800 keys are 160 wide and 120 high, the X/0/< row starts at 800 - 104 - 120 = 576,
		// the 1-2-3 row at 456, 4-5-6 at 336 and 7-8-9 at 216.
		int button_height=w/4;

		// The trailing w lets each width be taken as the gap to the next entry.
		int[] button_x_positions={0, w/3, w*2/3, w};

		// counter labels the keys 1 to 9, left to right across the three rows.
		int counter=1;
		for(int j=0;j<3;j++){
			for(int i=0;i<3;i++){
				mKeyboardButtons.add(new ScanditSDKButton(button_x_positions[i], h-(int)(h*0.13)-(j+2)*button_height, 
						button_x_positions[i+1]-button_x_positions[i], button_height, ""+counter++, font_size, false));
			}
		}

		// The bottom row sits one key above the bottom bar; its labels X, 0 and < are the strings
		// onKeyboardButtonPressed matches on.
		int i=0;
		mKeyboardButtons.add(new ScanditSDKButton(button_x_positions[i], h-(int)(h*0.13)-1*button_height, 
				button_x_positions[i+1]-button_x_positions[i], button_height, "X", font_size, false));

		i=1;
		mKeyboardButtons.add(new ScanditSDKButton(button_x_positions[i], h-(int)(h*0.13)-1*button_height, 
				button_x_positions[i+1]-button_x_positions[i], button_height, "0", font_size, false));

		i=2;
		mKeyboardButtons.add(new ScanditSDKButton(button_x_positions[i], h-(int)(h*0.13)-1*button_height, 
				button_x_positions[i+1]-button_x_positions[i], button_height, "<", font_size, false));

	}

	/**
	 * Restores the recognition settings saved by addKeyboard and starts each key's fade-out; does
	 * nothing until the keypad has been built once.
	 */
	private void removeKeyboard(){

		if(mKeyboardButtons!=null){	

			ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

			if(mDeactivateRecognitionDuringKeypad){
				globals.set1DRecognitionEnabled(m1DRecognitionBeforeKeypad);
				globals.set2DRecognitionEnabled(m2DRecognitionBeforeKeypad);
			}

			for(int i=0;i<mKeyboardButtons.size();i++){
				ScanditSDKButton button = mKeyboardButtons.elementAt(i);
				button.fadeOut();
			}
		}
	}
	
	/**
	 * Polled by the refresh thread.
	 */
	public boolean isExtraGuiRefreshRequired() {
		return mExtraGuiRefreshRequired;
	}
	public void setExtraGuiRefreshRequired(boolean gui_refresh_required) {
		this.mExtraGuiRefreshRequired = gui_refresh_required;
	}

	/**
	 * A discarded overlay stops its refresh thread and releases its beep.
	 */
	@Override
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		// Clearing running ends the refresh thread's loop after at most one more 50 ms sleep.
		mGuiRefreshingThread.running=false;
		if(mMediaPlayer!=null){
			mMediaPlayer.release();
			mMediaPlayer=null;
		}
	}
	
	// thread to force invalidation of the GUI in case some elements need to be redrawn because of changes in alpha for drawing
	public class GUIRefreshThread extends Thread {

		private ScanditSDKOverlayView gui;
		/**
		 * Volatile, so the stop written by onDetachedFromWindow is seen by the refresh thread.
		 */
		public volatile boolean running;

		public GUIRefreshThread(ScanditSDKOverlayView gui){
			this.gui = gui;
		}

		/**
		 * Polls every 50 ms; while the view is shown and a fade is pending it clears the flag and
		 * posts a redraw, and the next onDraw sets the flag again if any button is still fading,
		 * so redraws go on about 20 times a second until every fade ends.
		 */
		public void run(){
			running=true;
			while(running){
				if(gui!=null){
					if(gui.isShown() && gui.isExtraGuiRefreshRequired()){
						gui.setExtraGuiRefreshRequired(false);
						//post to avoid the modification of the view on the wrong thread
						gui.postInvalidate();
					}
					try {
						Thread.sleep(50);
					} catch (Exception e) {e.printStackTrace();}
				}
				else{
					running=false;
				}
			}
		}
	}


}
