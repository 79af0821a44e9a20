package com.zenberix.scanditsdk.interfaces;

/**
 * Receives the picker's results. The overlays call these methods by name through reflection, so an
 * implementing class and its methods must be public.
 */
public interface ScanditSDKListener {

    /**
     * A code was decoded; code is the raw text as the engine gives it.
     */
    public void didScanBarcode(String code, String symbology);

    /**
     * The user typed a code by hand and confirmed it.
     */
    public void didManualSearch(String text);

    /**
     * The user left the picker without a code.
     */
    public void didCancel();
}
