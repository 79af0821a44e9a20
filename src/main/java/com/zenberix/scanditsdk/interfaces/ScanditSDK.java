/*
 * Declares what an app can ask of a barcode picker: starting and stopping scanning, choosing which
 * symbologies to recognize, placing the scanning hot spot, switching the torch, reading camera
 * preview images and their size, and reaching the overlay through getOverlayView.
 */
package com.zenberix.scanditsdk.interfaces;

/**
 * What an app can ask of a barcode picker.
 */
public interface ScanditSDK {

    public boolean hasForwardFacingCamera();

    /**
     * The overlay through which result listeners are registered, as ActivityScandit does before
     * showing the picker.
     */
    public ScanditSDKOverlay getOverlayView();

    public void reset();

    public byte[] getCameraPreviewImageOfFirstBarcodeRecognition();

    public byte[] getMostRecentCameraPreviewImage();

    public int getCameraPreviewImageWidth();

    public int getCameraPreviewImageHeight();

    public boolean isScanning();

    /**
     * ActivityScandit calls this from onResume and stopScanning from onPause, so scanning runs
     * only while its screen is in front.
     */
    public void startScanning();

    public void stopScanning();

    public void setScanningHotSpot(float x, float y);

    public void setScanningHotSpotHeight(float height);

    public void ignorePreviewAspectRatio();

    public void set1DScanningEnabled(boolean enabled);

    public void set2DScanningEnabled(boolean enabled);

    public void setEan13AndUpc12Enabled(boolean enabled);

    public void setEan8Enabled(boolean enabled);

    public void setUpceEnabled(boolean enabled);

    public void setCode39Enabled(boolean enabled);

    public void setCode128Enabled(boolean enabled);

    public void setItfEnabled(boolean enabled);

    public void setQrEnabled(boolean enabled);

    public void setDataMatrixEnabled(boolean enabled);

    public void setInverseRecognitionEnabled(boolean enabled);

    public void setMicroDataMatrixEnabled(boolean enabled);

    public void force2dRecognition(boolean force);

    public void switchTorchOn(boolean on);

    public void setProperty(String property, Object value);

    public Object getProperty(String property);
}
