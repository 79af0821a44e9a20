/*
 * Declares the overlay's controls: which bars and elements show, the viewfinder size, colours and
 * info banner position, texts for each scanning state and for the buttons with and without the
 * keypad, beep, vibration and torch feedback, and a set of listeners. Many setters mirror a field
 * of ScanditSDKGlobals, so that class's values can be applied through this interface.
 */
package com.zenberix.scanditsdk.interfaces;

import android.graphics.Bitmap;

/**
 * The picker's overlay: what it shows, the texts and colours it uses, and the listeners it tells
 * of results.
 */
public interface ScanditSDKOverlay {

    public void resetGUI();

    public void showSearchBar(boolean show);

    public void showTitleBar(boolean show);

    public void showToolBar(boolean show);

    public void showMostLikelyBarcodeUIElement(boolean show);

    public void setInfoBannerY(float y);

    public void setViewfinderDimension(float width, float height);

    public void drawViewfinderTextHook(boolean drawHook);

    public void setTextForMostLikelyBarcodeUIElement(String text);

    public void setTextForInitialScanScreenState(String text);

    public void setTextForBarcodePresenceDetected(String text);

    public void setTextForBarcodeDecodingInProgress(String text);

    public void setTextIfNoBarcodeWasRecognized(String text);

    public void setTextToSuggestManualEntry(String text);

    public void setTitleMessage(String message);

    public void setLeftButtonCaption(String caption);

    public void setLeftButtonCaptionWhenKeypadVisible(String caption);

    public void setRightButtonCaption(String caption);

    public void setRightButtonCaptionWhenKeypadVisible(String caption);

    public void setSearchBarPlaceholderText(String text);

    public void setSearchBarKeyboardType(int type);

    /**
     * Colour before recognition; setViewfinderDecodedColor sets the colour after it, matching the
     * recognized colour in ScanditSDKGlobals.
     */
    public void setViewfinderColor(float red, float green, float blue);

    public void setViewfinderDecodedColor(float red, float green, float blue);

    public void setBeepEnabled(boolean enabled);

    public void setVibrateEnabled(boolean enabled);

    public void setTorchEnabled(boolean enabled);

    public void setTorchOffImage(Bitmap image);

    public void setTorchOnImage(Bitmap image);

    /**
     * ActivityScandit registers itself here in onCreate; removeAllListeners drops every
     * registration at once.
     */
    public void addListener(ScanditSDKListener listener);

    public void removeListener(ScanditSDKListener listener);

    public void removeAllListeners();
}
