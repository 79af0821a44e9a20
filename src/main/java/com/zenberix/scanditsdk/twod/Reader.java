package com.zenberix.scanditsdk.twod;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Hashtable;

/**
 * Implementations of this interface can decode an image of a barcode in some format into
 * the content it encodes. The decoder may optionally receive hints from the caller which may help
 * it decode more quickly or accurately.
 * 
 */
public interface Reader {

	/**
	 * Locates and decodes a barcode in some format within an image.
	 * 
	 * @param image
	 *            image of barcode to decode
	 * @return Result holding what the barcode encodes
	 * @throws NotFoundException
	 *             if no potential barcode is found
	 * @throws ChecksumException
	 *             if a potential barcode is found but its checksum does not match
	 * @throws FormatException
	 *             if a potential barcode is found but is not formatted correctly
	 */
	Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException;

	/**
	 * Locates and decodes a barcode in some format within an image. This method also accepts
	 * hints, each possibly associated to some data, which may help the implementation decode.
	 * 
	 * @param image
	 *            image of barcode to decode
	 * @param hints
	 *            passed as a {@link Hashtable} from hint type
	 *            to arbitrary data. The
	 *            meaning of the data depends upon the hint type. The implementation may or may not do
	 *            something with these hints.
	 * @return Result holding what the barcode encodes
	 * @throws NotFoundException
	 *             if no potential barcode is found
	 * @throws ChecksumException
	 *             if a potential barcode is found but its checksum does not match
	 * @throws FormatException
	 *             if a potential barcode is found but is not formatted correctly
	 */
	Result decode(BinaryBitmap image, Hashtable hints) throws NotFoundException, ChecksumException,
			FormatException;

	/**
	 * Resets any internal state the implementation has after a decode, to prepare it
	 * for reuse.
	 */
	void reset();
}
