/*
 * Holds one process-wide set of picker and overlay settings: recognition switches, the scanning
 * hot spot and viewfinder size as floats, viewfinder colours, interface texts, and a sound and
 * images looked up by name among the app's raw resources. getInstance builds the instance on its
 * first call from the application context and returns it afterwards; deleteInstance drops it, so
 * the next call reloads the resources and resets every setting to its default. The static helpers
 * clean scanned codes and convert dp to pixels without needing the instance.
 */
package com.zenberix.scanditsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;

/**
 * The settings of the picker and its overlay, shared by all their parts. The sounds and images
 * are the app's raw resources with the names below.
 */
public class ScanditSDKGlobals {

    /**
     * Looked up with getIdentifier under the "raw" type; a missing resource gives id 0, which
     * leaves a zero beep resource and null bitmaps.
     */
    private static final String BEEP_RESOURCE_NAME = "beep";
    private static final String TORCH_ON_RESOURCE_NAME = "flashlight_turn_on_icon";
    private static final String TORCH_OFF_RESOURCE_NAME = "flashlight_turn_off_icon";
    private static final String SEARCH_ICON_RESOURCE_NAME = "ic_btn_search";
    private static final String BANNER_RESOURCE_NAME = "poweredby2x";

    /**
     * Read and written only in the two synchronized static methods, so both use the class lock.
     */
    private static ScanditSDKGlobals sInstance = null;

    /**
     * Application context, so the shared instance does not keep hold of the activity that first
     * asked for it.
     */
    private Context mContext;

    private boolean mRecognition1dEnabled = true;
    private boolean mRecognition2dEnabled = true;
    private boolean mPreFroyoQREnabled = false;
    private boolean mPreFroyoDataMatrixEnabled = false;

    /**
     * Defaults put the hot spot at 0.5, 0.5 with height 0.25; the setters store any value without
     * a range check.
     */
    private float mScanningHotSpotX = 0.5f;
    private float mScanningHotSpotY = 0.5f;
    private float mScanningHotSpotHeight = 0.25f;
    /**
     * No setter exists, so 21 holds for the life of the instance.
     */
    private int mMaxSharpScanlineAmount = 21;

    private float mViewfinderWidth = 0.6f;
    private float mViewfinderHeight = 0.25f;
    private boolean mDrawViewfinderTextHook = true;
    private float mViewfinderRed = 1f;
    private float mViewfinderGreen = 1f;
    private float mViewfinderBlue = 1f;
    private float mViewfinderRecognizedRed = 0f;
    private float mViewfinderRecognizedGreen = 1f;
    private float mViewfinderRecognizedBlue = 0f;
    private float mInfoBannerY = 0.685f;

    private String mTitleMessage = "Scan a barcode";
    private String mLeftButtonCaption = "Keypad";
    private String mLeftButtonCaptionWhenKeypadVisible = "OK";
    private String mRightButtonCaption = "Cancel";
    private String mRightButtonCaptionWhenKeypadVisible = "Cancel";
    private String mInitialScanScreenState = "Align code with box";
    private String mBarcodePresenceDetected = "Align code and hold still";
    private String mBarcodeDecodingInProgress = "Decoding ...";
    private String mSearchBarPlaceholder = "Scan barcode or enter it here";
    private int mSearchBarKeyboardType = InputType.TYPE_CLASS_NUMBER;

    private boolean mShowTitleBar = true;
    private boolean mShowToolBar = true;
    private boolean mBeepEnabled = true;
    private boolean mVibrateEnabled = true;
    private boolean mTorchEnabled = true;

    /**
     * Filled once in the constructor; setters exist for the torch images only, so the beep, search
     * icon and banner change only when the instance is recreated.
     */
    private int mBeepResource;
    private Bitmap mTorchOnImage;
    private Bitmap mTorchOffImage;
    private Bitmap mSearchButtonIcon;
    private Bitmap mBannerImage;

    /**
     * Resources are loaded eagerly, so the first getInstance call decodes all four bitmaps on the
     * calling thread.
     */
    private ScanditSDKGlobals(Context context) {
        mContext = context.getApplicationContext();
        mBeepResource = rawResource(BEEP_RESOURCE_NAME);
        mTorchOnImage = rawBitmap(TORCH_ON_RESOURCE_NAME);
        mTorchOffImage = rawBitmap(TORCH_OFF_RESOURCE_NAME);
        mSearchButtonIcon = rawBitmap(SEARCH_ICON_RESOURCE_NAME);
        mBannerImage = rawBitmap(BANNER_RESOURCE_NAME);
    }

    /**
     * The first caller's context wins; later calls ignore their argument and get the cached
     * instance, including settings other callers changed.
     */
    public static synchronized ScanditSDKGlobals getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScanditSDKGlobals(context);
        }
        return sInstance;
    }

    /**
     * Callers that still hold the old instance can keep using it; the next getInstance builds a
     * fresh one with default settings.
     */
    public static synchronized void deleteInstance() {
        sInstance = null;
    }

    /**
     * The code as it is shown and handed on: without the control characters (such as the group
     * separator of GS1 codes) and the spaces around it.
     */
    public static String cleanBarcode(String barcode) {
        // Null becomes an empty string, so callers never get null back.
        if (barcode == null) {
            return "";
        }
        StringBuilder clean = new StringBuilder();
        for (int i = 0; i < barcode.length(); i++) {
            char c = barcode.charAt(i);
            if (c >= 32 && c != 127) {
                clean.append(c);
            }
        }
        // Trimming runs after filtering, so only spaces at the ends of the filtered text go; inner
        // spaces stay.
        return clean.toString().trim();
    }

    public static int pxFromDp(Context context, int dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 7 dp at
        // density 1.5 is 10.5, plus 0.5 gives 11.0, so 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int rawResource(String name) {
        // getIdentifier returns 0 when no raw resource has that name.
        return mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName());
    }

    private Bitmap rawBitmap(String name) {
        int id = rawResource(name);
        // A zero id gives null here instead of reaching openRawResource, which would throw for it.
        return id == 0 ? null : BitmapFactory.decodeStream(mContext.getResources().openRawResource(id));
    }

    public boolean isInPortraitMode() {
        // Anything other than landscape counts as portrait, including an undefined orientation.
        return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean is1DRecognitionEnabled() {
        return mRecognition1dEnabled;
    }

    public void set1DRecognitionEnabled(boolean enabled) {
        mRecognition1dEnabled = enabled;
    }

    public boolean is2DRecognitionEnabled() {
        return mRecognition2dEnabled;
    }

    public void set2DRecognitionEnabled(boolean enabled) {
        mRecognition2dEnabled = enabled;
    }

    public boolean isPreFroyoQREnabled() {
        return mPreFroyoQREnabled;
    }

    public void setPreFroyoQREnabled(boolean enabled) {
        mPreFroyoQREnabled = enabled;
    }

    public boolean isPreFroyoDataMatrixEnabled() {
        return mPreFroyoDataMatrixEnabled;
    }

    public void setPreFroyoDataMatrixEnabled(boolean enabled) {
        mPreFroyoDataMatrixEnabled = enabled;
    }

    public float getScanningHotSpotX() {
        return mScanningHotSpotX;
    }

    public void setScanningHotSpotX(float x) {
        mScanningHotSpotX = x;
    }

    public float getScanningHotSpotY() {
        return mScanningHotSpotY;
    }

    public void setScanningHotSpotY(float y) {
        mScanningHotSpotY = y;
    }

    public float getScanningHotSpotHeight() {
        return mScanningHotSpotHeight;
    }

    public void setScanningHotSpotHeight(float height) {
        mScanningHotSpotHeight = height;
    }

    public int getMaxSharpScanlineAmount() {
        return mMaxSharpScanlineAmount;
    }

    public float getViewfinderWidth() {
        return mViewfinderWidth;
    }

    public float getViewfinderHeight() {
        return mViewfinderHeight;
    }

    /**
     * Width and height are always set together; there is no setter for one dimension alone.
     */
    public void setViewfinderDimension(float width, float height) {
        mViewfinderWidth = width;
        mViewfinderHeight = height;
    }

    public boolean getDrawViewfinderTextHook() {
        return mDrawViewfinderTextHook;
    }

    public void setDrawViewfinderTextHook(boolean draw) {
        mDrawViewfinderTextHook = draw;
    }

    public float getViewfinderRed() {
        return mViewfinderRed;
    }

    public float getViewfinderGreen() {
        return mViewfinderGreen;
    }

    public float getViewfinderBlue() {
        return mViewfinderBlue;
    }

    /**
     * Colour used before a code is recognized; defaults to 1, 1, 1.
     */
    public void setViewfinderColor(float red, float green, float blue) {
        mViewfinderRed = red;
        mViewfinderGreen = green;
        mViewfinderBlue = blue;
    }

    public float getViewfinderRecognizedRed() {
        return mViewfinderRecognizedRed;
    }

    public float getViewfinderRecognizedGreen() {
        return mViewfinderRecognizedGreen;
    }

    public float getViewfinderRecognizedBlue() {
        return mViewfinderRecognizedBlue;
    }

    /**
     * Colour used once a code is recognized; defaults to 0, 1, 0.
     */
    public void setViewfinderRecognizedColor(float red, float green, float blue) {
        mViewfinderRecognizedRed = red;
        mViewfinderRecognizedGreen = green;
        mViewfinderRecognizedBlue = blue;
    }

    public float getInfoBannerY() {
        return mInfoBannerY;
    }

    public void setInfoBannerY(float y) {
        mInfoBannerY = y;
    }

    public String getTitleMessage() {
        return mTitleMessage;
    }

    public void setTitleMessage(String message) {
        mTitleMessage = message;
    }

    public String getLeftButtonCaption() {
        return mLeftButtonCaption;
    }

    public void setLeftButtonCaption(String caption) {
        mLeftButtonCaption = caption;
    }

    public String getLeftButtonCaptionWhenKeypadVisible() {
        return mLeftButtonCaptionWhenKeypadVisible;
    }

    public void setLeftButtonCaptionWhenKeypadVisible(String caption) {
        mLeftButtonCaptionWhenKeypadVisible = caption;
    }

    public String getRightButtonCaption() {
        return mRightButtonCaption;
    }

    public void setRightButtonCaption(String caption) {
        mRightButtonCaption = caption;
    }

    public String getRightButtonCaptionWhenKeypadVisible() {
        return mRightButtonCaptionWhenKeypadVisible;
    }

    public void setRightButtonCaptionWhenKeypadVisible(String caption) {
        mRightButtonCaptionWhenKeypadVisible = caption;
    }

    public String getInitialScanScreenState() {
        return mInitialScanScreenState;
    }

    public void setInitialScanScreenState(String text) {
        mInitialScanScreenState = text;
    }

    public String getBarcodePresenceDetected() {
        return mBarcodePresenceDetected;
    }

    public void setBarcodePresenceDetected(String text) {
        mBarcodePresenceDetected = text;
    }

    public String getBarcodeDecodingInProgress() {
        return mBarcodeDecodingInProgress;
    }

    public void setBarcodeDecodingInProgress(String text) {
        mBarcodeDecodingInProgress = text;
    }

    public String getSearchBarPlaceholder() {
        return mSearchBarPlaceholder;
    }

    public void setSearchBarPlaceholder(String text) {
        mSearchBarPlaceholder = text;
    }

    public int getSearchBarKeyboardType() {
        return mSearchBarKeyboardType;
    }

    public void setSearchBarKeyboardType(int type) {
        mSearchBarKeyboardType = type;
    }

    public boolean isTitleBarShown() {
        return mShowTitleBar;
    }

    public void setShowTitleBar(boolean show) {
        mShowTitleBar = show;
    }

    public boolean isToolBarShown() {
        return mShowToolBar;
    }

    public void setShowToolBar(boolean show) {
        mShowToolBar = show;
    }

    public boolean isBeepEnabled() {
        return mBeepEnabled;
    }

    public void setBeepEnabled(boolean enabled) {
        mBeepEnabled = enabled;
    }

    public boolean isVibrateEnabled() {
        return mVibrateEnabled;
    }

    public void setVibrateEnabled(boolean enabled) {
        mVibrateEnabled = enabled;
    }

    public boolean isTorchEnabled() {
        return mTorchEnabled;
    }

    public void setTorchEnabled(boolean enabled) {
        mTorchEnabled = enabled;
    }

    /**
     * Zero when the app has no raw "beep" resource, and zero is not a valid resource id, so
     * callers must check before using it.
     */
    public int getBeepResource() {
        return mBeepResource;
    }

    public Bitmap getTorchOnImage() {
        return mTorchOnImage;
    }

    public void setTorchOnImage(Bitmap image) {
        mTorchOnImage = image;
    }

    public Bitmap getTorchOffImage() {
        return mTorchOffImage;
    }

    public void setTorchOffImage(Bitmap image) {
        mTorchOffImage = image;
    }

    /**
     * Null when the named raw resource is missing, as with the banner and torch images.
     */
    public Bitmap getSearchButtonIcon() {
        return mSearchButtonIcon;
    }

    public Bitmap getBannerImage() {
        return mBannerImage;
    }
}
