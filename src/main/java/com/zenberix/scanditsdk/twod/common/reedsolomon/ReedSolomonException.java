package com.zenberix.scanditsdk.twod.common.reedsolomon;

/**
 * <p>Thrown when an exception occurs during Reed-Solomon decoding, such as when
 * there are too many errors to correct.</p>
 *
 */
public final class ReedSolomonException extends Exception {

  /**
   * The message says which decoding step failed, such as too many errors.
   */
  public ReedSolomonException(String message) {
    super(message);
  }

}
