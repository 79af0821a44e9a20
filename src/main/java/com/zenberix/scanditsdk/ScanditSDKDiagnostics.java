package com.zenberix.scanditsdk;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * This singleton class collects log messages and exceptions caught during
 * barcode scanning.
 */
public class ScanditSDKDiagnostics {
	/**
	 * The one and only instance of ScanditSDKDiagnostics that can exist.
	 */
	private static ScanditSDKDiagnostics sInstance = null;

	/**
	 * The log of messages that this class saves.
	 */
	private StringBuffer mLog = new StringBuffer();
	/**
	 * The log of all exceptions that happened.
	 */
	private StringBuffer mExceptions = new StringBuffer();
	/**
	 * True if some serious or critical exception occured and diagnositc output
	 * should be generated.
	 */
	private boolean mExceptionOccured = false;

	/**
	 * Default constructor for Diagnostics object, is called when no Diagnostics
	 * object exists.
	 */
	private ScanditSDKDiagnostics() {
	}

	/**
	 * Grant the caller access to the Diagnostics object. If no Diagnostic
	 * object currently exists, one is created. Otherwise, the existing
	 * Diagnostics object's reference is returned.
	 * 
	 * @return the only instance of Diagnostics that shall exists.
	 */
	protected static ScanditSDKDiagnostics getInstance() {
		// Created lazily on first use; every caller shares the same log.
		if (sInstance == null) {
			sInstance = new ScanditSDKDiagnostics();
		}
		return sInstance;
	}

	/**
	 * Let the Diagnostics object save a message.
	 * 
	 * @param msg
	 *            The message to store in the Diagnostics object.
	 */
	protected void addMessage(String msg) {
		// Each entry starts with epoch milliseconds. Messages and exceptions go to separate
		// buffers, so the plaintext output lists all messages before all exceptions rather than in
		// time order.
		mLog.append(System.currentTimeMillis() + " -- " + msg + "\n");
	}

	/**
	 * Let the Diagnostics object save an Exception.
	 * 
	 * @param msg
	 *            The message to store in the Diagnostics object.
	 * @param e
	 *            The Exception that happened.
	 * @param serious
	 *            Whether the Exception was serious or not. Serious
	 *            exceptions mark the log as containing an error.
	 */
	protected void addException(String msg, Exception e, boolean serious) {
		// Once a serious exception sets the flag it stays true; non-serious exceptions never clear
		// it.
		mExceptionOccured = mExceptionOccured || serious;
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		// The stack trace is written into a StringWriter so it ends up in the log text.
		e.printStackTrace(printWriter);
		mExceptions.append(System.currentTimeMillis() + " -- " + msg + "\n"
				+ writer.toString() + "\n\n");
	}

	/**
	 * Returns a human-readable version of the saved Messages and Exceptions
	 * formatted in a String.
	 * 
	 * @return The plaintext log maintained by the Diagnostics object.
	 */
	protected String getPlaintext() {
		return mLog.toString() + "\n" + mExceptions.toString();
	}

	/**
	 * If a serious Exception or another severe event occured, calling this
	 * method will return a human-readable version of the recorded messages and
	 * Exceptions. If no errors occured, this method will return null.
	 * 
	 * @return The plaintext log containing errors or null, if no errors
	 *         occured.
	 */
	protected String getPlaintextIfErrorOccurred() {
		// The log is returned only after a serious exception. Messages and non-serious exceptions
		// alone give null.
		return containsSeriousException() ? mLog.toString() + "\n"
				+ mExceptions.toString() : null;
	}

	/**
	 * Remove all messages and Exception entries in this log
	 */
	protected void clean() {
		// Both buffers are emptied but the error flag is left as it is, so
		// getPlaintextIfErrorOccurred can still return text after this call.
		mLog.delete(0, mLog.length());
		mExceptions.delete(0, mExceptions.length());
	}

	/**
	 * Determines whether this Diagnostics object has recorded a serious
	 * exception.
	 * 
	 * @return True if a serious exception was recorded.
	 */
	private boolean containsSeriousException() {
		return mExceptionOccured;
	}
}
