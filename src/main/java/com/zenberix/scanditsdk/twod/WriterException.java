package com.zenberix.scanditsdk.twod;

/**
 * A class which wraps exceptions during encoding in a case the situation is unrecoverable
 */
public final class WriterException extends Exception {

  public WriterException() {
  }

  /**
   * Message describing why encoding could not complete.
   */
  public WriterException(String message) {
    super(message);
  }
}
