package com.zenberix.scanditsdk.twod;

import com.google.zxing.ResultPoint;

/**
 * <p>Barcode decoders might be able to come up with certain points
 * related to a barcode -- especially in cases where the barcode is hard to detect.</p>
 * 
 * <p>Decoders relay these points to this callback.</p>
 * 
 * <p>What the points represent depends on the decoder.</p>
 * 
 */
public interface ResultPointCallback {

	/**
	 * Called during decoding, possibly many times per image, before any Result exists.
	 */
	public void foundPossibleResultPoint(ResultPoint point);

}
