package com.zenberix.scanditsdk;

import android.location.Location;

import java.io.File;

/**
 * Plain stand-in for the bridge to the barcode recognition engine, a native library that this
 * build does not have. That engine only works once its licence service has accepted the app key;
 * here no licence service can be reached, so the stand-in refuses, as the engine does when the key
 * is refused: hasAnalyticsErrorOccured() is true and getAnalyticsErrorMessage() says why. The
 * picker then shows that message and stops recognising. It recognises nothing and finds no code.
 */
public class ScanditSDKBarcodeReader {

    private static final String LICENCE_ERROR_MESSAGE =
            "The barcode recognition engine could not verify the app key with its licence service. "
            + "No codes can be recognized.";

    public ScanditSDKBarcodeReader(File filesDir) {
    }

    public void setDeviceInformation(String filesDir, String appKey, String platformAppId,
            String deviceIdHash, String model, String platform, String osVersion) {
    }

    public boolean hasAnalyticsErrorOccured() {
        return true;
    }

    public String getAnalyticsErrorMessage() {
        return LICENCE_ERROR_MESSAGE;
    }

    public boolean isRecognitionEngineReady() {
        return false;
    }

    public void processImage(byte[] data, int size, int width, int height) {
    }

    public void resetEngine() {
    }

    public boolean isBarcodeDecoded() {
        return false;
    }

    public boolean isBarcodePresent() {
        return false;
    }

    public boolean isBarcodePossiblyClose() {
        return false;
    }

    public boolean contains2dCode() {
        return false;
    }

    public int imageBlur() {
        return 0;
    }

    public String fetchResult() {
        return "";
    }

    public String fetchLuckShotResult() {
        return "";
    }

    public int[] getExactPositionOfFinalBarcode() {
        return new int[8];
    }

    public int[] getRoughCodePosition() {
        return new int[8];
    }

    public void setHotSpot(float x, float y) {
    }

    public void setSharpScanlineOffset(int offset) {
    }

    public void setSharpScanlineAmount(int amount) {
    }

    public void setScanLocation(Location location) {
    }

    public void enableEan13Upc12(boolean enabled) {
    }

    public void enableEan8(boolean enabled) {
    }

    public void enableUpce(boolean enabled) {
    }

    public void enableCode39(boolean enabled) {
    }

    public void enableEan128(boolean enabled) {
    }

    public void enableItf(boolean enabled) {
    }

    public void enableQR(boolean enabled) {
    }

    public void enableDataMatrix(boolean enabled) {
    }

    public void enableMicroDataMatrix(boolean enabled) {
    }

    public void enableInverseDetection(boolean enabled) {
    }

    public void force2dRecognition(boolean force) {
    }

    public void setEan128Certainty(int certainty) {
    }

    public void setEan128OversizeOfBlackBars(int oversize) {
    }

    public void tryingToDealloc(int attempts) {
    }

    public boolean canDealloc() {
        return true;
    }

    public void deallocRecognitionEngine() {
    }
}
