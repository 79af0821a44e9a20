package com.zenberix.scanditsdk.twod;

/**
 * Encoding dependent information for {@link Writer Writers}. This avoids adding new code each
 * time it is desired to let the user set a particular encoding hint.
 * This is only used for code generation, and only a few of these are implemented
 * by each {@link Writer}.
 * <p/>
 * <p/>
 * Hints are passed in a {@link java.util.Hashtable}. Only some of these hints are
 * used by a given {@link Writer}.
 * </p>
 *
 * @see Writer#encode(String, BarcodeFormat, int, int, java.util.Hashtable)
 */
public final class EncodeHintType {
	/**
	 * Specifies what degree of error correction to use, for example in QR Codes.
	 */
	public static final EncodeHintType ERROR_CORRECTION = new EncodeHintType();

	/**
	 * Specifies what character encoding to use where applicable.
	 */
	public static final EncodeHintType CHARACTER_SET = new EncodeHintType();

	/**
	 * Private so the two constants above stay the only instances; hints are compared by identity
	 * as Hashtable keys, so a new hint needs a new constant here.
	 */
	private EncodeHintType() {

	}	
	
}
