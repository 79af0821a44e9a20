package com.zenberix.scanditsdk.twod;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * Implementations of this interface can encode an image of a barcode in some format.
 *
 */
public interface Writer {

    /**
     * @param contents The String containing the content.
     * @param format The BarcodeFormat to use.
     * @param width The desired image width.
     * @param height The desired image height.
     * @return A {@link BitMatrix} containing the barcode.
     * @throws WriterException If the image cannot be encoded, for example because a multi format
     * bar code contains a symbology that cannot contain this kind of content,..
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException;


    /**
     * @param contents The String containing the content.
     * @param format The BarcodeFormat to use.
     * @param width The desired image width.
     * @param height The desired image height.
     * @param hints The {@link EncodeHintType}s to use for the encoding.
     * @return A {@link BitMatrix} containing the barcode.
     * @throws WriterException If the image cannot be encoded, for example because a multi format
     * bar code contains a symbology that cannot contain this kind of content,..
     */
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Hashtable hints) throws WriterException;


}
