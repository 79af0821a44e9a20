package com.zenberix.scanditsdk;

/**
 * A picker whose torch the overlay can switch.
 */
public interface ScanditSDKBarcodePicker {

    /**
     * True while a torch change is still being applied.
     */
    public boolean isTorchBeingSet();

    /**
     * While isTorchBeingSet is true, an earlier change is still in progress.
     */
    public void setTorch(boolean enabled);

    /**
     * True if the camera has a torch.
     */
    public boolean hasTorch();
}
