package com.zenberix.scanditsdk.twod;

/**
 * The general exception class throw when something goes wrong during decoding of a barcode.
 * This includes, but is not limited to, failing checksums / error correction algorithms, being
 * unable to locate finder timing patterns, and so on.
 * 
 */
public abstract class ReaderException extends Exception {

	/**
	 * Package-private, so only subclasses in this package can be thrown as reader exceptions.
	 */
	ReaderException() {
	}

  // stack traces are never captured for these exceptions
  @Override
  public final Throwable fillInStackTrace() {
    // Returning null skips capturing a stack trace, which keeps throwing on every failed decode
    // attempt cheap.
    return null;  
  }
}
