package com.zenberix.scanditsdk;

import java.io.File;

/**
 * This class is responsible for exactly one thing: to return a barcode reader
 * instance to objects that ask for that. Multiple objects that need an
 * instance and ask the factory for that receive a handle to the same instance.
 */
public class ScanditSDKBarcodeReaderFactory {
	
	/**
	 * The shared instance of ScanditSDKBarcodeReaderFactory.
	 */
	private static ScanditSDKBarcodeReaderFactory sInstance = null;

	/**
	 * The BarcodeReader that is/was created by this factory.
	 */
	private ScanditSDKBarcodeReader mBarcodeReader;
	/**
	 * The dir on the internal storage where the files are located.
	 */
	private File mFilesDir;
	/**
	 * The number of objects that have asked for a barcode reader instance.
	 */
	private int mReaderSubscriptions = 0;

	/**
	 * @param filesDir
	 *            The dir on the internal storage where the files are located.
	 */
	public ScanditSDKBarcodeReaderFactory(File filesDir) {
		this.mFilesDir = filesDir;
	}

	/**
	 * Returns the shared instance of ScanditSDKBarcodeReaderFactory and creates
	 * it, if it is not yet instantiated.
	 * 
	 * @param filesDir
	 *            The dir on the internal storage where the files are located.
	 * @return A handle on the shared instance of ScanditSDKBarcodeReaderFactory.
	 */
	protected static ScanditSDKBarcodeReaderFactory getInstance(File filesDir) {
		// Only the first filesDir is used; later calls with another dir get the existing factory
		// unchanged.
		if (sInstance == null) {
			sInstance = new ScanditSDKBarcodeReaderFactory(filesDir);
		}
		return sInstance;
	}

	/**
	 * Returns the shared instance of ScanditSDKBarcodeReaderFactory if it
	 * exists. If not, it returns null.
	 * 
	 * @return The factory instance or null if it does not exist.
	 */
	protected static ScanditSDKBarcodeReaderFactory getInstance() {
		return sInstance;
	}

	/**
	 * Subscribing lets the factory know that an entity is interested to be able
	 * to receive a barcode reader.
	 * 
	 * @return The one and only ScanditSDKBarcodeReader instance.
	 */
	protected synchronized ScanditSDKBarcodeReader subscribeForReader() {
		// The count goes up before the reader is created, so every call here must be matched by
		// exactly one unsubscribe() call.
		mReaderSubscriptions++;
		if (mBarcodeReader == null) {
			loadBarcodeReader();
		}
		return mBarcodeReader;
	}

	/**
	 * Unsubscribe method. Unsubscribing lets the factory know that an entity
	 * that was interested in a ScanditSDKBarcodeReader instance is not
	 * interested any longer. If no entity needs the ScanditSDKBarcodeReader any
	 * longer, it will be deallocated.
	 */
	protected synchronized void unsubscribe() {
		mReaderSubscriptions -= 1;
		// Deallocation starts only when the count drops below one. It runs on its own thread so
		// the caller does not block while the reader is not yet ready to be freed.
		if (mReaderSubscriptions < 1) {
			mBarcodeReader.tryingToDealloc(2);
			(new DeallocThread()).start();
		}
	}

	/**
	 * This thread tries to deallocate the barcode reader. If the reader
	 * indicates that it is safe to dealloc it, everything is ok. If that does
	 * not work the first time, the thread polls every 1000ms to see if it
	 * can finish deallocation meanwhile.
	 */
	private class DeallocThread extends Thread {

		public DeallocThread() {
			super();
		}

		public void run() {
			// Both conditions are checked on each pass under the factory's lock, which the wait
			// releases, so a subscription made while waiting stops the thread and the reader is
			// kept, and none can come between the check and the deallocation.
			synchronized (ScanditSDKBarcodeReaderFactory.this) {
				while (mBarcodeReader != null && mReaderSubscriptions <= 0) {
					if (mBarcodeReader.canDealloc()) {
						mBarcodeReader.deallocRecognitionEngine();
						// Dropping the deallocated reader makes the next subscribeForReader() load
						// a new one, also for a caller that got this factory before.
						mBarcodeReader = null;
						break;
					} else {
						try {
							ScanditSDKBarcodeReaderFactory.this.wait(1000);
						} catch (InterruptedException e) {
							// An interrupt only cuts the wait short; the loop checks again and
							// keeps polling.
							continue;
						}
					}
				}
			}
		}
	}

	/**
	 * This method actually loads the ScanditSDKBarcodeReader.
	 */
	private void loadBarcodeReader() {
		mBarcodeReader = new ScanditSDKBarcodeReader(mFilesDir);
	}

}
