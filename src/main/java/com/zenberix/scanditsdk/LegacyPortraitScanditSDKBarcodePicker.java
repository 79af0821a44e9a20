package com.zenberix.scanditsdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zenberix.scanditsdk.analytics.LocationHub;
import com.zenberix.scanditsdk.analytics.LocationHubListener;
import com.zenberix.scanditsdk.deprecated.gui.standard.ScanditSDKOverlayView;
import com.zenberix.scanditsdk.interfaces.ScanditSDK;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The main class that supports all scanning functionality (portrait).
 */
public class LegacyPortraitScanditSDKBarcodePicker extends RelativeLayout implements ScanditSDK, ScanditSDKBarcodePicker, SurfaceHolder.Callback,
                                                                              Camera.AutoFocusCallback, Camera.PreviewCallback,
                                                                              LocationHubListener {

    /* Message to show a progress dialog. */
    public static final int                SHOW    = 1;

    /* Message to dismiss a progress dialog. */
    public static final int                HIDE    = 2;

    /* Message to show that opening the camera failed even it was tried twice. */
    public static final int                FAILED  = 3;

    /**
     * Message to adjust the subview dimensions to the preview aspect ratio.
     */
    public static final int ADJUST  = 4;

    /**
     * Message to show that starting the camera preview failed.
     */
    public static final int FAILED_PREVIEW  = 5;
    
    /**
     * The local setting for one-shot location. No location information will be passed.
     */
    public static final int LOCATION_NONE = 0;
   
    /**
     * The local setting for one-shot location. One-shot location will be obtained when location
     * information is available.
     */
    public static final int LOCATION_IF_AVAILABLE = 1;
    
    /**
     * The local setting for one-shot location. One-shot location will be always obtained.
     */
    public static final int LOCATION_FORCED = 2;
    
    
    private int             mLocationGathering;
    
    
    /* Stores the last location received until the recognition engine is ready to receive it. */
    private Location        mQueuedLocation                = null;
    
    /**
     * The time the last time the location was updated manually.
     */
    private long            mLastLocationPoll              = 0;


    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedEan13AndUpc12Enabled    = null;

    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedEan8Enabled             = null;

    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedUpceEnabled             = null;

    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedCode39Enabled           = null;

    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedCode128Enabled          = null;

    /* Stores the last settings received from the outside until the recognition engine is ready. */
    private Boolean         mQueuedItfEnabled              = null;


    /* Holder of the SurfaceView's surface. */
    private SurfaceHolder   mSurfaceHolder;

    /* The main view that shows the preview. */
    private SurfaceView     mSurfaceView;

    /**
     * A flag whether the sub views dimensions were already adjusted to preserve the preview aspect
     * ratio.
     */
    private boolean         mAdjustedSubviewDimensions;



    /* The main class used for recognizing barcodes in bitmaps. */
    private ScanditSDKBarcodeReader mBarcodeReader          = null;

    /* Used to determine whether recognition is active. */
    private boolean         mRecognitionRunning             = false;

    /* Used to determine whether the image size fits to the count of bytes. */
    private boolean         mImageDataOk                    = true;



    /* Shows the current status of the 1D scanning. */
    private ScanditSDKScanState     mScanState1d; 

    /* Shows the current status of the 2D scanning. */
    private ScanditSDKScanState     mScanState2d;

    /* Shows the current status of the scanning (merged 1d/2d scanning). */
    private ScanditSDKScanState     mScanState;



    /* The camera instance used. */
    private Camera          mCamera;

    /* The buffer for the camera preview image. */
    private byte[]          mPreviewBuffer;

    /* Whether the auto focus is currently being triggered. */
    private boolean         mAfEnabled                      = false;

    /* Used to determine whether autofocus should be retriggered. */
    private int             mCounterAfLastEnabled           = 0;

    /* Whether torch is available. */ 
    private boolean         mHasTorch                       = false;

    /* Whether torch is on. */ 
    private boolean         mTorchOn                        = false;

    /* Whether torch is currently being set. */ 
    private boolean         mSetTorchActive                 = false;

    /* Used to initialize the camera asynchronously. */
    private CameraInitThread    mCameraInitThread           = null;

    /* Whether camera initializing thread is finished. */ 
    private volatile boolean mInitThreadFinished            = false;

    /* Whether the surface for scanning exists. */
    private boolean         mSurfaceCreated                 = false;

    /* Whether scanning should be started as soon as the surface gets created. */
    private boolean         mStartScanningOnSurfaceCreated  = false;



    /* Used to show an indeterminate spinner / is canceled once the camera is ready. */
    private ProgressDialog  mProgressDialog                = null;

    /* Used to manage messages received from the CameraInitThread. */
    private Handler         mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW) {
                // The dialog is only created once, so repeated SHOW messages from the retry loop
                // do not stack dialogs.
                if (mProgressDialog == null) {
                    mProgressDialog = ProgressDialog.show(getContext(),
                                                          "Waiting for Camera",
                                                          "Media server died, waiting for it to restart...",
                                                          true,
                                                          false);
                }
            } else if (msg.what == HIDE) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            } else if (msg.what == FAILED) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle("Camera Error");
                alertDialogBuilder.setMessage("The device failed to give access to the camera.");
                alertDialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.create().show();
            } else if (msg.what == ADJUST) {
                // This runs only once per picker; ignorePreviewAspectRatio sets the flag ahead of
                // time to skip it.
                if (!mAdjustedSubviewDimensions) {
                    LayoutParams rParams;

                    // Adjust the subviews for the mSurfaceView and the mOverlayView to preserve 
                    // preview aspects ratio.
                    if (getHeight() > getWidth()) {
                        // In portrait the preview width runs along the view height; the smaller
                        // scale wins so the preview fits, and the other side is rounded down to a
                        // multiple of 8, with 16 as the floor; e.g. a 480x800 view with a 640x480
                        // preview gives width_scale 1.0 and height_scale 1.25, so the size is
                        // 480x640.
                        float height_scale = (float)getHeight() / mPreviewImageWidth;
                        float width_scale  = (float)getWidth() / mPreviewImageHeight;
    
                        int new_height = mPreviewImageWidth;
                        int new_width = mPreviewImageHeight;
                        if (width_scale < height_scale) {
                            new_width = getWidth();
                            new_height = (int)(new_height * width_scale);
                            new_height = Math.max(16, new_height - (new_height % 8));
                        } else {
                            new_height = getHeight();
                            new_width = (int)(new_width * height_scale);
                            new_width = Math.max(16, new_width - (new_width % 8));
                        }
                        rParams = new LayoutParams(new_width, new_height);
                    } else {
                        float height_scale = (float)getHeight() / mPreviewImageHeight;
                        float width_scale  = (float)getWidth() / mPreviewImageWidth;
    
                        int new_height = mPreviewImageHeight;
                        int new_width = mPreviewImageWidth;
                        if (width_scale < height_scale) {
                            new_width = getWidth();
                            new_height = (int)(new_height * width_scale);
                            new_height = Math.max(16, new_height - (new_height % 8));
                        } else {
                            new_height = getHeight();
                            new_width = (int)(new_width * height_scale);
                            new_width = Math.max(16, new_width - (new_width % 8));
                        }
                        rParams = new LayoutParams(new_width, new_height);
                    }
                    rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mSurfaceView.setLayoutParams(rParams);
                    mOverlayView.setLayoutParams(rParams);

                    mAdjustedSubviewDimensions = true;
                }
            } else if (msg.what == FAILED_PREVIEW) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle("Camera Error");
                alertDialogBuilder.setMessage("The camera failed to start the preview.");
                alertDialogBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.create().show();
            }
        }
    };

    /**
     * Used to initialize the camera asynchronously.
     */
    private class CameraInitThread extends Thread {
       
        @Override
        public void run() {
            mInitThreadFinished = false;

            // An existing camera is reused as is, and neither opened nor configured again.
            if (mCamera == null) {
                startCamera();

                initCamera();
            }
    
            // These fields are cleared last so that stopScanning, which waits on
            // mInitThreadFinished, sees a settled camera field; setTorch relies on mSetTorchActive
            // being cleared here.
            mCameraInitThread = null;
            mInitThreadFinished = true;
            // The torch toggle lock is released here because setTorch restarts the camera through
            // this thread.
            mSetTorchActive = false;
        }
        
        private void startCamera() {
            try {
            	// A failed open is retried once after 500 ms; if the retry also throws, the user
            	// is told and the thread ends with no camera.
            	mCamera = Camera.open();
            } catch (Exception e) {
                ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
                diagnostics.addException("Failed to open camera.", e, true);
                
                // Trying again.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                }

                try {
                    mCamera = Camera.open();
                } catch (Exception e2) {
                    diagnostics.addException("Failed to open camera again.", e2, true);
                    mHandler.sendMessage(Message.obtain(mHandler, FAILED));

                    mCamera = null;
                    return;
                }
            }

            int count = 0;
            // This loop only runs when Camera.open returned null without throwing; it retries up
            // to 100 times, 200 ms apart (about 20 seconds), and shows the waiting dialog in the
            // meantime.
            while ((mCamera == null) && (count < 100)) {
                mHandler.sendMessage(Message.obtain(mHandler, SHOW));

                count++;
                Log.e("ScanditSDK", "sleep " + count);
                
                try {
                    mCamera = Camera.open();
                } catch (Exception e) {
                    // A throw here is told to the user like a failed retry, and the loop ends with
                    // no camera.
                    mHandler.sendMessage(Message.obtain(mHandler, FAILED));
                    break;
                }
                
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
        
            // HIDE is always sent, even if no dialog was shown, because the handler ignores it
            // when there is nothing to dismiss.
            mHandler.sendMessage(Message.obtain(mHandler, HIDE));
        
            // The beep is loaded on this background thread, away from the UI thread.
            mOverlayView.loadBeep();

            if (mCamera != null) {
                try {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                } catch (IOException e) {
                    ScanditSDKDiagnostics.getInstance().addException("Failed to set camera parameters.", e, true);
                    mCamera.release();
                    mCamera = null;
                }
            }
        }

        private void initCamera() {
            if (mCamera != null) {
                ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());

                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int [] preview_size = ScanditSDKDeviceInfo.determinePreviewResolutionToUse(mCamera, display.getWidth(), display.getHeight());
                // A zero width means no usable preview size; the picker goes on, but recognition
                // cannot work.
                if (preview_size[0] == 0) {
                    String m = "No images can be recognized, "
                             + "since your device supports no camera "
                             + "preview images.";
                    Log.e("ScanditSDK", m);
                } else if (preview_size[1] <= 320) {
                    String s = "The recognition will work only limited, "
                             + "since your device supports only very low resolution "
                             + "camera preview images of "
                             + preview_size[0] + "x" + preview_size[1] + " pixels.";
                }

                int image_format = ScanditSDKDeviceInfo.determinePreviewFormat(mCamera);
                if (image_format != ImageFormat.NV21) {
                    String m = "No images can be recognized, "
                             + "since the required image format NV21 "
                             + "is not supported by your device. We are sorry for "
                             + "the inconvenience.";
                    Log.d("ScanditSDK", m);
                }

                Camera.Parameters parameters = mCamera.getParameters();

                int frame_rate = ScanditSDKDeviceInfo.determinePreviewFrameRate(mCamera);
                // On this model the chosen size and frame rate are replaced before the parameters
                // are applied.
                if (Build.MODEL.equals("VM670")) {
                    // Manually configure the image resolution and the frame rate for
                    // the VM670 model.
                    preview_size[0] = 640;
                    preview_size[1] = 480;
                    frame_rate = 5;
                }
                // A frame rate of zero or less means no rate was chosen, so the device default is
                // kept.
                if (frame_rate > 0) {
                    parameters.setPreviewFrameRate(frame_rate);
                }
                parameters.setPreviewSize(preview_size[0], preview_size[1]);

                /* Store resolution found. */
                mPreviewImageWidth = preview_size[0];
                mPreviewImageHeight = preview_size[1];

                // The layout change is posted because views may only be changed on the UI thread;
                // this thread only records the size.
                mHandler.sendMessage(Message.obtain(mHandler, ADJUST));

                // A hot spot height set before the preview size was known is applied now that
                // mPreviewImageHeight is valid.
                if (mHotSpotHeightBuffered) {
                    setScanningHotSpotHeight(globals.getScanningHotSpotHeight());
                }

                List<String> modes = parameters.getSupportedFlashModes();
                String torchVariant = Camera.Parameters.FLASH_MODE_TORCH;
                // Some devices only offer "on" instead of "torch"; then "on" is used as the torch
                // mode.
                if (modes != null && (modes.contains("torch") || modes.contains("on"))) {
                    mHasTorch = true;

                    if (!modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        torchVariant = Camera.Parameters.FLASH_MODE_ON;
                    }
                } else {
                    mHasTorch = false;
                }

                if (mHasTorch) {
                    if (mTorchOn) {
                        parameters.setFlashMode(torchVariant);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }
                }

                ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
                diagnostics.addMessage("Resolution: " + mPreviewImageWidth + "/" + mPreviewImageHeight);
                diagnostics.addMessage("Frame rate: " + frame_rate);
                diagnostics.addMessage("Has torch: " + mHasTorch);

                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    diagnostics.addMessage("Failed to set camera parameters.");
                    e.printStackTrace();
                }

                // API level 8 added the buffered preview callback; older levels fall back to the
                // unbuffered one below.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // The buffer size follows the preview format; for NV21 at 12 bits per pixel,
                    // 640x480 gives 640 * 480 * 12 / 8 = 460800 bytes.
                    mPreviewBuffer = new byte[mPreviewImageWidth * mPreviewImageHeight * ImageFormat.getBitsPerPixel(image_format) / 8];
                    mCamera.addCallbackBuffer(mPreviewBuffer);
                }

                // Set macro mode using reflection.
                try {
                    Method method = parameters.getClass().getMethod("setFocusMode", String.class);
                    List<String> supported_modes = parameters.getSupportedFocusModes();
                    // Macro focus is preferred when available, since codes are scanned at close
                    // range; otherwise auto is used.
                    if (supported_modes.contains("macro")) {
                        method.invoke(parameters, "macro");
                    } else {
                        method.invoke(parameters, "auto");
                    }

                    mCamera.setParameters(parameters);
                    diagnostics.addMessage("Did set macro focus mode");
                } catch (Exception e) {
                    diagnostics.addMessage("Failed to set focus mode.");
                    e.printStackTrace();
                }

                setScanningHotSpot(globals.getScanningHotSpotX(), globals.getScanningHotSpotY());

                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    mCamera.setPreviewCallback(LegacyPortraitScanditSDKBarcodePicker.this);
                } else {
                    mCamera.setPreviewCallbackWithBuffer(LegacyPortraitScanditSDKBarcodePicker.this);
                }

                // A failed start is retried once after 500 ms; if the retry also fails, the camera
                // is released and the user is shown a message.
                try {
                    mCamera.startPreview();
                } catch (Exception e) {
                    diagnostics.addException("Failed to start camera preview.", e, true);
                    
                    // Trying again.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                    }

                    try {
                        mCamera.startPreview();
                    } catch (Exception e2) {
                        diagnostics.addException("Failed to start camera preview again.", e2, true);
                        mHandler.sendMessage(Message.obtain(mHandler, FAILED_PREVIEW));

                        mCamera.setPreviewCallback(null);
                        mCamera.release();
                        mCamera = null;
                    }
                }
            }
        }
    }


    /**
     * Whether a forward facing camera is available; always false for this picker.
     */
    @Override
    public boolean hasForwardFacingCamera() {
        return false;
    }

    private final String        mAppKey;
    private final String        mPlatformAppId;
    private final String        mDeviceId;


    /**
     * The camera preview image width.
     */
    private int                 mPreviewImageWidth;

    /**
     * The camera preview image height.
     */
    private int                 mPreviewImageHeight;

    /**
     * The camera preview image data of the first code detection in a recognition interval.
     */
    private byte[]              mImageDataOfFirstRecognition;

    /**
     * The last received preview data frame from the camera.
     */
    private byte[]              mLastPreviewImageData;


    /**
     * The overlay view that displays status information.
     */
    private ScanditSDKOverlayView   mOverlayView;


    /**
     * Get the overlay view.
     */
    @Override
    public ScanditSDKOverlayView getOverlayView() {
        return mOverlayView;
    }

    /**
     * Resets the scanning information. This can be necessary after a recognition interval was
     * ended.
     */
    @Override
    public void reset() {
        mBarcodeReader.resetEngine();
        mScanState1d.reset();
        mScanState2d.reset();
        mScanState.reset();
 
        mOverlayView.resetGUI();

        mImageDataOfFirstRecognition = null;
        mAfEnabled = false;
    }


    /**
     * Releases the global state of the Scandit SDK.
     */
    public static void cleanup() {
        ScanditSDKGlobals.deleteInstance();
    }


    /**
     * Returns the camera preview image of the first code detection in a recognition interval.
     */
    @Override
    public byte[] getCameraPreviewImageOfFirstBarcodeRecognition() {
        return mImageDataOfFirstRecognition;
    }

    /**
     * Returns the most recently received camera preview image.
     */
    @Override
    public byte[] getMostRecentCameraPreviewImage() {
        return mLastPreviewImageData;
    }

    /**
     * Returns the camera preview image width.
     */
    @Override
    public int getCameraPreviewImageWidth() {
        return mPreviewImageWidth;
    }

    /**
     * Returns the camera preview image height.
     */
    @Override
    public int getCameraPreviewImageHeight() {
        return mPreviewImageHeight;
    }


    /**
     * Create a new LegacyPortraitScanditSDKBarcodePicker.
     *
     * @param context
     *          View's context.
     * @param appKey
     *          Your Scandit SDK application key
     */
    public LegacyPortraitScanditSDKBarcodePicker(Context context, String appKey) {
        super(context);
        mAppKey = appKey;
        
        ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
        diagnostics.clean();

        // Get some data about the application that is running.
        mPlatformAppId = context.getPackageName();
        
        // Get device id.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID or one shorter than 16 characters is replaced with a fixed 16-character
        // value, so every such device shares the same hash.
        if ((deviceId == null) || (deviceId.length() < 16)) {
            deviceId = "0000000000000000";
        }
        mDeviceId = deviceId;
        
        mLocationGathering = LOCATION_IF_AVAILABLE;
        
        boolean overwriteExistingResourceFiles = false;
        ArrayList<Integer> resourceIds = getRawResourceIDsForFilesWithNamePrefix(DATA_TABLE_FILES_PREFIX);
        initializeRecognitionEngine(resourceIds, overwriteExistingResourceFiles);
        
        mSurfaceView = new SurfaceView(context);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(this);

        mScanState1d = new ScanditSDKScanState(); 
        mScanState2d = new ScanditSDKScanState();
        mScanState = new ScanditSDKScanState(); 

        mRecognitionRunning = false;

        mImageDataOfFirstRecognition = null;
        mPreviewImageWidth = 0;
        mPreviewImageHeight = 0;

        mOverlayView     = new ScanditSDKOverlayView(context, this, 300L);

        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Create a new LegacyPortraitScanditSDKBarcodePicker. The class argument is ignored.
     * 
     * @param context
     *          View's context.
     * @param appKey
     *          Your app key
     */
    public LegacyPortraitScanditSDKBarcodePicker(Context context, Class<?> rawClass, String appKey) {
        this(context, appKey);
    }


    /**
     * Check if a current recognition event is running.
     */
    @Override
    public boolean isScanning() {
        return mRecognitionRunning;
    }

    /**
     * Start recording images and looking for barcodes.
     */
    @Override
    public void startScanning() {
        if (!mRecognitionRunning) {
            // Without a surface there is nowhere to show the preview, so the start is postponed
            // until surfaceCreated.
            if (mSurfaceCreated) {
                if (mCameraInitThread == null) {
                    mInitThreadFinished = false;
                    mCameraInitThread = new CameraInitThread();
                    mCameraInitThread.start();
                }
                
                // reset() uses mBarcodeReader and mOverlayView, so it must not be called before
                // they exist.
                reset();
     
                mRecognitionRunning = true;
                mOverlayView.setCameraRunning(true);
            } else {
                mStartScanningOnSurfaceCreated = true;
            }
        }
    }

    /**
     * Stop recording images and looking for barcodes.
     */
    @Override
    public void stopScanning() {
        mStartScanningOnSurfaceCreated = false;

        if ((mBarcodeReader != null) && mRecognitionRunning) {
            // Waits for a running init thread to finish, so the camera is not released while it is
            // still being set up; this blocks the caller, which is often the UI thread.
            while (!mInitThreadFinished) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
            mOverlayView.setCameraRunning(false);
            mOverlayView.setCameraInitialized(false);
            mRecognitionRunning = false;

            if (mCamera != null) {
                mCamera.stopPreview();
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    mCamera.setPreviewCallback(null);
                } else {
                    mCamera.setPreviewCallbackWithBuffer(null);
                }
                mCamera.release();
                mCamera = null;
            }
            mPreviewBuffer = null;
        }
    }

    /**
     * Set a singular hotspot for scanning (default is the view center).
     *
     * @param x
     *          Must be between 0 and 1, measured from the left edge.
     * @param y
     *          Must be between 0 and 1, measured from the top edge.
     */
    @Override
    public void setScanningHotSpot(float x, float y) {
        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
        globals.setScanningHotSpotX(x);
        globals.setScanningHotSpotY(y);

        if (mBarcodeReader != null) {
            mBarcodeReader.setHotSpot(x, y);
        }
    }

    private boolean     mHotSpotHeightBuffered = false;

    /**
     * Set a singular hotspot height for scanning.
     *
     * @param height
     *          Factor that specifies the share relative to the full view height.
     *          Must be between 0 and 0.5.
     */
    @Override
    public void setScanningHotSpotHeight(float height) {
        // Out-of-range values are ignored and the stored height stays as it was.
        if ((height < 0) || (height > 0.5)) {
            // Do nothing in case the height is invalid.
            return;
        }

        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
        globals.setScanningHotSpotHeight(height);

        if (mBarcodeReader != null) {
            if (mPreviewImageHeight > 0) {
                // When the hot spot covers more pixel rows than the engine allows, the rows are
                // spread evenly; e.g. height 0.25 of 480 rows is 120, and with a maximum of 21
                // scan lines the step is 120 / 20 = 6.
                int heightInPixels = (int) (mPreviewImageHeight * height);
                int maxScanlines = globals.getMaxSharpScanlineAmount();
                if (heightInPixels <= maxScanlines) {
                    mBarcodeReader.setSharpScanlineOffset(1);
                    mBarcodeReader.setSharpScanlineAmount(heightInPixels);
                } else {
                    int offset = heightInPixels / (maxScanlines - 1);
                    mBarcodeReader.setSharpScanlineOffset(offset);
                    mBarcodeReader.setSharpScanlineAmount(maxScanlines);
                }
            } else {
                // The height is buffered until the camera reports its preview size; initCamera
                // applies it then.
                mHotSpotHeightBuffered = true;
            }
        }
    }


    /**
     * Ignore the preview's aspect ratio: the subviews are not adjusted to it.
     */
    @Override
    public void ignorePreviewAspectRatio() {
        mAdjustedSubviewDimensions = true;
    }


   /**
     * Enable or disable scanning 1D barcodes.
     */
    @Override
    public void set1DScanningEnabled(boolean enabled) {
        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
        globals.set1DRecognitionEnabled(enabled);
    }

    /**
     * Enable or disable scanning 2D barcodes.
     */
    @Override
    public void set2DScanningEnabled(boolean enabled) {
        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
        globals.set2DRecognitionEnabled(enabled);
    }


    /**
     * Enable scanning of EAN13 and UPC12 barcodes.
     */
    @Override
    public void setEan13AndUpc12Enabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableEan13Upc12(enabled);
        } else {
            mQueuedEan13AndUpc12Enabled = enabled;
        }
    }

    /**
     * Enable scanning of EAN8 barcodes.
     */
    @Override
    public void setEan8Enabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableEan8(enabled);
        } else {
            mQueuedEan8Enabled = enabled;
        }
    }

    /**
     * Enable scanning of UPCE barcodes.
     */
    @Override
    public void setUpceEnabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableUpce(enabled);
        } else {
            mQueuedUpceEnabled = enabled;
        }
    }

    /**
     * Enable scanning of Code 39 barcodes.
     */
    @Override
    public void setCode39Enabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableCode39(enabled);
        } else {
            mQueuedCode39Enabled = enabled;
        }
    }

    /**
     * Enable scanning of Code 128 barcodes.
     */
    @Override
    public void setCode128Enabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableEan128(enabled);
        } else {
            mQueuedCode128Enabled = enabled;
        }
    }

    /**
     * Enable scanning of ITF barcodes.
     */
    @Override
    public void setItfEnabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableItf(enabled);
        } else {
            mQueuedItfEnabled = enabled;
        }
    }


    /**
     * Enable scanning of QR codes.
     */
    @Override
    public void setQrEnabled(boolean enabled) {
        // Before API level 8, or without a reader, QR is handled by the Java decoder through the
        // pre-Froyo flag.
        if ((mBarcodeReader != null) && (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)) {
             mBarcodeReader.enableQR(enabled);
        } else {
            ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
            globals.setPreFroyoQREnabled(enabled);
        }
    }


    /**
     * Enable scanning of Data Matrix codes.
     */
    @Override
    public void setDataMatrixEnabled(boolean enabled) {
        if ((mBarcodeReader != null) && (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)) {
             mBarcodeReader.enableDataMatrix(enabled);
        } else {
            ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
            globals.setPreFroyoDataMatrixEnabled(enabled);
        }
    }


    /**
     * Enable or disable scanning of inverted codes (e.g. white on black).
     *
     * @param enabled Enables/disables the inversion.
     */
    @Override
    public void setInverseRecognitionEnabled(boolean enabled) {
        if (mBarcodeReader != null) {
            mBarcodeReader.enableInverseDetection(enabled);
        }
    }

    /**
     * Enable or disable scanning of MicroDataMatrix. Enabling it also forces 2D recognition
     * and enables the regular Data Matrix recognition.
     *
     * @param enabled Enables/disables the recognition of MicroDataMatrix.
     */
    @Override
    public void setMicroDataMatrixEnabled(boolean enabled) {
        force2dRecognition(enabled);
        if (mBarcodeReader != null) {
            // Disabling MicroDataMatrix leaves the regular Data Matrix setting as it was.
            if (enabled) {
                mBarcodeReader.enableDataMatrix(enabled);
            }

            mBarcodeReader.enableMicroDataMatrix(enabled);
        }
    }

    @Override
    public void force2dRecognition(boolean force) {
        if (mBarcodeReader != null) {
            mBarcodeReader.force2dRecognition(force);
        }
    }

    /**
     * Switch torch on / off.
     * @param pressed
     *          Indicates whether the flash shall be on.
     */
    @Override
    public void switchTorchOn(boolean pressed) {
        mOverlayView.switchTorchOn(pressed);
    }


    /**
     * Set the value of a property.
     *
     * @param property
     *            The property for which to set the value.
     * @param value
     *            The value to set, The type must be identical to the type 
     *            documented in the description of the property.
     */

    @Override
    public void setProperty (String property, Object value) {
        if (property.equals("ean128CertaintyThreshold"))
        {
            if (value instanceof Integer) {
                setEan128CertaintyThreshold((Integer) value);
            }
        } else if (property.equals("ean128BlackWhiteWidthCorrection"))
        {
            if (value instanceof Integer) {
                setEan128BlackWhiteWidthCorrection((Integer) value);
            }
        }
    }

    /** 
     * Get the value of a property.
     *
     * @param property
     *            The property for which to get the value.
     * @return
     *            The value of the property or null if this property isn't known.
     */
    @Override
    public Object getProperty (String property) {
        if (property.equals("diagnostics")){
            return ScanditSDKDiagnostics.getInstance().getPlaintext();
        } else {
            return null;
        }
    }

    /**
     * The reader gets 100 - i, clamped to 0..100; e.g. i = -5 gives 100, i = 30 gives 70 and
     * i = 120 gives 0.
     */
    private void setEan128CertaintyThreshold(int i) {
        if (mBarcodeReader != null) {
        	if(100 - i > 100)
        		mBarcodeReader.setEan128Certainty(100);
        	else
        		mBarcodeReader.setEan128Certainty(Math.max(0, 100 - i));
        }
    }

    private void setEan128BlackWhiteWidthCorrection(int i) {
        if (mBarcodeReader != null) {
        	mBarcodeReader.setEan128OversizeOfBlackBars(i);
        }
    }
    
    private void setScanLocation(Location location) {
        // With LOCATION_NONE locations are dropped, and a location that arrives before the reader
        // exists is queued.
        if ((mLocationGathering != LOCATION_NONE) && (location != null)) {
            if (mBarcodeReader == null) {
                mQueuedLocation = location;
            } else {
                mBarcodeReader.setScanLocation(location);
            }
        }
    }

    @Override
    public void onLocationUpdate(Location location) {
        if (location != null) {
            setScanLocation(location);
        }
    }

    /**
     * The number of frames to wait before triggering a new autofocus call when no code is detected.
     */
    private static final int AUTOFOCUS_FRAME_TRIGGER_THRESHOLD = 12;

    @Override
    public void onAutoFocus (boolean success, Camera camera){
        mAfEnabled = false;
    }

    /**
     * Trigger a manual auto focus call.
     */
    public void triggerAutoFocus () {
        // mAfEnabled stays true until onAutoFocus clears it, so only one autofocus request is
        // pending at a time; a throwing camera leaves the flag false.
        if (!mAfEnabled) {
            try {
                mCamera.autoFocus(this);
                mAfEnabled = true;
                mCounterAfLastEnabled = mScanState.counter;
            } catch (Exception e) {
                ScanditSDKDiagnostics.getInstance().addException("Auto focus not supported.", e, false);
            }
        }
    }

    /**
     * True if the camera has a torch available.
     */
    public boolean hasTorch() {
        if (mCamera == null) {
           return false;
        }
        
        return mHasTorch;
    }

    /**
     * Returns true if torch is about to be set. 
     */
    public boolean isTorchBeingSet() {
        return mSetTorchActive;
    }

    /**
     * In case a torch is available on the device, this method
     * allows switching it on or off.
     *
     * @param enabled
     *          Indicate whether the flash shall be on or off.
     */
    public void setTorch(boolean enabled) {
        // A toggle already in progress is ignored; the init thread clears mSetTorchActive when it
        // ends.
        if ((mCamera != null) && !mSetTorchActive) {
            mSetTorchActive = true;

            mTorchOn = enabled;

            /* Stop running if torch setting should be switched. */
            mOverlayView.setCameraRunning(false);
            mOverlayView.setCameraInitialized(false);
            mRecognitionRunning = false;

            if (mCamera != null) {
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    mCamera.setPreviewCallback(null);
                } else {
                    mCamera.setPreviewCallbackWithBuffer(null);
                }
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;

                // The new torch state is applied by restarting the camera, because initCamera sets
                // the flash mode; the surfaceCreated call below then starts scanning again.
                mStartScanningOnSurfaceCreated = true;
            }

            /* start the camera again.  */
            surfaceCreated(mSurfaceHolder);
            surfaceChanged(mSurfaceHolder, 0,0,0);
        }
     }


    @Override
    public void onPreviewFrame (byte[] data, Camera camera){
        // Catch any kind of camera callback issues.
        if (mOverlayView == null || !mRecognitionRunning || mBarcodeReader == null) {
            return;
        }

        try {
            // After an analytics error the reader is dropped and unsubscribed; every later frame
            // then returns at the check above, and the picker does not recover.
            if (mBarcodeReader.hasAnalyticsErrorOccured()) {
                mOverlayView.showErrorMessage(mBarcodeReader.getAnalyticsErrorMessage());
                // cleanup.
                mBarcodeReader = null;
                ScanditSDKBarcodeReaderFactory.getInstance().unsubscribe();
                return;
            }
    
            if (!mOverlayView.isCameraInitialized()) {
                mOverlayView.setCameraInitialized(true);
                mOverlayView.setCameraRunning(true);
            }
    
            ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
    
            if (globals.is1DRecognitionEnabled()) {
                performRecognition(data, mPreviewImageWidth, mPreviewImageHeight, mOverlayView.getWidth(), mOverlayView.getHeight());
                if (!mAfEnabled && shouldAFBeTriggered()) {
                    triggerAutoFocus();
                }
            }
            if (mLocationGathering == LOCATION_IF_AVAILABLE) {
                long curTime = System.currentTimeMillis();
                // The last known location is polled at most once every 10 seconds.
                if (curTime - mLastLocationPoll > 10000) {
                    setScanLocation(LocationHub.getInstance().getLastKnownLocation(getContext()));
                    mLastLocationPoll = curTime;
                }
            }
        } catch (Exception e) {
            ScanditSDKDiagnostics.getInstance().addException("Failed in onPreviewFrame().", e, true);
        }

        // With the buffered callback the camera only delivers frames into queued buffers, so the
        // buffer must be handed back after every frame, even after an exception, or the preview
        // stops delivering frames.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mCamera.addCallbackBuffer(mPreviewBuffer);
        }
    }

    /**
     * Counter for frames since triggering the last QR/Data Matrix recognition.
     */
    private int mLast2dDetectedCounter = 100;

    /**
     * Cached result to not flicker.
     */
    private Result mLast2dResult = null;

    /**
     * Symbology of the cached result.
     */
    private String mLast2dSymbology = "QR";

    /**
     * Counter to reduce flickering.
     */
    private int mLast2dResultCounter = 100;

   
    /**
     * Check whether auto focus should be triggered (only if recognition is
     * already triggering).
     */
    private boolean shouldAFBeTriggered() {
        // The counter is pulled back if the scan state was reset below it, so that frames_since_af
        // never goes negative.
        if (mCounterAfLastEnabled > mScanState.counter) {
            mCounterAfLastEnabled = mScanState.counter;
        }

        int frames_since_af = mScanState.counter - mCounterAfLastEnabled;
        // Focus is retriggered at once when a code is seen but blurred, or, without a visible
        // code, once more than AUTOFOCUS_FRAME_TRIGGER_THRESHOLD frames have passed since the last
        // trigger; blur must be above 50 in both cases.
        if (!mBarcodeReader.isBarcodeDecoded() && mBarcodeReader.isBarcodePresent()  && (mBarcodeReader.imageBlur() > 50)) {
            return true;
        } else if (!mBarcodeReader.isBarcodeDecoded() && (mBarcodeReader.imageBlur() > 50)  && (frames_since_af > AUTOFOCUS_FRAME_TRIGGER_THRESHOLD)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Perform native recognition.
     */
    private void performRecognition(byte[] data, int width, int height, int guiWidth, int guiHeight) {
        if (!mImageDataOk) {
            return;
        }

        if (data == null) {
            Log.e("ScanditSDK", "The data returned by the camera is null.");
            return;
        }

        // Store the most recent preview image.
        mLastPreviewImageData = data;

        // Only the luminance plane is checked here (width * height bytes, e.g. 640x480 needs at
        // least 307200); once this fails mImageDataOk stays false, so neither this frame nor any
        // later one is passed to processImage.
        if (data.length < width * height) {
            mImageDataOk = false;
            Log.e("ScanditSDK",
                  "The image information for camera preview images ("
                  + data.length
                  + " bytes) is not consistent with the image dimensions ("
                  + width + "x" + height + " = min." + (width * height)
                  + " bytes required). No recognition is performed.");
            return;
        }

        mBarcodeReader.processImage(data, height * width, width, height);

        int guiOverlayW = mOverlayView.getWidth();
        int guiOverlayH = mOverlayView.getHeight();
        // Width and height are swapped on purpose for portrait: the preview is landscape, so
        // overlay width maps to image rows and overlay height to image columns; e.g. a 480x800
        // overlay over a 640x480 preview gives factorY = 0.75 and factorX = 1.6667.
        float factorY = (float) guiOverlayW / width; 
        float factorX = (float) guiOverlayH / height; 
        updateScanStateInformation(factorX, factorY);

        // Check whether 2D recognition is enabled.
        // Keep recognizing for a few frames after the bar code reader last
        // detected a 2D code.
        Result result = null;
        String type = "QR";
        // This counter starts at 100 so that no 2D decode is attempted until the engine first
        // reports a 2D code.
        mLast2dDetectedCounter++;
        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
        // ZXing decoding runs only while 1D has not decoded, and only if the engine sees a 2D code
        // now or saw one less than 10 frames ago, and one of the pre-Froyo 2D flags is on.
        if (!mScanState1d.codeDecoded && (mBarcodeReader.contains2dCode() || (mLast2dDetectedCounter < 10))
            && (globals.isPreFroyoQREnabled() || globals.isPreFroyoDataMatrixEnabled())) {
            if (mBarcodeReader.contains2dCode()) {
                mLast2dDetectedCounter = 0;
            }

            // Use ZXing.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
                                                                           width, height,
                                                                           0, 0,
                                                                           width, height,
                                                                           false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

            if (globals.isPreFroyoQREnabled()) {
                try {
                    Reader reader = new QRCodeReader();
                    result = reader.decode(bitmap);
                } catch (ReaderException e) {
                }
            }

            if ((result == null) && globals.isPreFroyoDataMatrixEnabled()) {
                try {
                    Reader reader = new DataMatrixReader();
                    result = reader.decode(bitmap);
                    // type is set only after a successful decode, because a ReaderException skips
                    // this line and leaves it as "QR".
                    type = "DATAMATRIX";
                } catch (ReaderException e) {
                }
            }

            // A cached 2D result is reused for up to 4 frames after the last real decode, so the
            // overlay does not flicker when single frames fail to decode.
            mLast2dResultCounter++;
            if (result != null) {
                mLast2dResultCounter = 0;
            } else if (mLast2dResultCounter < 5) {
                if (mLast2dResult != null) { 
                    result = mLast2dResult;
                    type = mLast2dSymbology;
                }
            }
        }

        update2dScanStateInformation(result, type, factorX, factorY);
        mergeScanStates(mScanState1d, mScanState2d, mScanState);

        // The image of the first decode in a recognition interval is the frame in which the merged
        // decode flag changed; reset() clears it again.
        if (mScanState.codeDecoded && (mScanState.counterCodeDecodedChanged == mScanState.counter)) {
            mImageDataOfFirstRecognition = data;
        }

        mOverlayView.didUpdateStatus(mScanState);
    }

    /**
     * This method is used to update the currently stored information on the
     * 1D scanning state.
     */
    private void updateScanStateInformation(float factorX, float factorY) {
        if ((mBarcodeReader != null) && mBarcodeReader.isRecognitionEngineReady()) {
            mScanState1d.counter++;

            String barcode = mBarcodeReader.fetchLuckShotResult();
            String[] result_array = getCodeAndSymbology(barcode);
            if (result_array != null) {
                mScanState1d.luckyShotCodeNumber = result_array[0];
                mScanState1d.luckyShotCodeType = result_array[1];
            } else {
                mScanState1d.luckyShotCodeNumber = "";
                mScanState1d.luckyShotCodeType = "";
            }

            boolean codeDecoded = mBarcodeReader.isBarcodeDecoded();
            // The change counters keep the frame in which each flag last flipped, so the overlay
            // can tell a new event from a steady one.
            if (mScanState1d.codeDecoded != codeDecoded) {
                mScanState1d.codeDecoded = codeDecoded;
                mScanState1d.counterCodeDecodedChanged = mScanState1d.counter;
            } else {
                mScanState1d.codeDecoded = codeDecoded;
            }
           
            boolean closeToCode = mBarcodeReader.isBarcodePresent();
            if (mScanState1d.closeToCode != closeToCode) {
                mScanState1d.closeToCode = closeToCode;
                mScanState1d.counterCloseToCodeChanged = mScanState1d.counter;
            } else {
                mScanState1d.closeToCode = closeToCode;
            }
            
            boolean possiblyClose = mBarcodeReader.isBarcodePossiblyClose();
            if (mScanState1d.codeMightBePresent!= possiblyClose) {
                mScanState1d.codeMightBePresent = possiblyClose;
                mScanState1d.counterCodeMightBePresentChanged = mScanState1d.counter;
            } else {
                mScanState1d.codeMightBePresent = possiblyClose;
            }
            
            
            if (mBarcodeReader.isBarcodeDecoded()) {
                String barcodeWithType = mBarcodeReader.fetchResult();
                String[] barcodeAndType = getCodeAndSymbology(barcodeWithType);
                if (barcodeAndType != null) {
                    mScanState1d.codeNumber = barcodeAndType[0];
                    mScanState1d.codeType = barcodeAndType[1];
                } else {
                    mScanState1d.codeNumber = "";
                    mScanState1d.codeType = "";
                }
                
                int[] pos = mBarcodeReader.getExactPositionOfFinalBarcode();
                mScanState1d.ex0 = (int)(pos[0] * factorX);
                mScanState1d.ey0 = (int)(pos[1] * factorY);
                mScanState1d.ex1 = (int)(pos[2] * factorX);
                mScanState1d.ey1 = (int)(pos[3] * factorY);
                mScanState1d.ex2 = (int)(pos[4] * factorX);
                mScanState1d.ey2 = (int)(pos[5] * factorY);
                mScanState1d.ex3 = (int)(pos[6] * factorX);
                mScanState1d.ey3 = (int)(pos[7] * factorY);
            }

            int[] pos = mBarcodeReader.getRoughCodePosition();
            mScanState1d.rx0 = (int)(pos[0] * factorX);
            mScanState1d.ry0 = (int)(pos[1] * factorY);
            mScanState1d.rx1 = (int)(pos[2] * factorX);
            mScanState1d.ry1 = (int)(pos[3] * factorY);
            mScanState1d.rx2 = (int)(pos[4] * factorX);
            mScanState1d.ry2 = (int)(pos[5] * factorY);
            mScanState1d.rx3 = (int)(pos[6] * factorX);
            mScanState1d.ry3 = (int)(pos[7] * factorY);

            ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
            float heightFactor = globals.getViewfinderHeight();
            // 0.25 counts as the default viewfinder height; for any other height the rough box is
            // shrunk along its rx0-rx2 edge to that share of the view height, keeping its center.
            if (heightFactor != 0.25) {
                double maxHeight = getHeight() * (heightFactor);
                double curHeight = Math.sqrt(Math.pow((mScanState1d.rx2 - mScanState1d.rx0), 2) + 
                                             Math.pow((mScanState1d.ry2 - mScanState1d.ry0), 2));
                if (curHeight > maxHeight) {
                    double factor = maxHeight / curHeight;
                    double difX = mScanState1d.rx2 - mScanState1d.rx0;
                    double difY = mScanState1d.ry2 - mScanState1d.ry0;
                    double addX = (1 - factor) / 2 * difX;
                    double addY = (1 - factor) / 2 * difY;

                    mScanState1d.rx0 = (int)(mScanState1d.rx0 + addX);
                    mScanState1d.ry0 = (int)(mScanState1d.ry0 + addY);
                    mScanState1d.rx1 = (int)(mScanState1d.rx1 + addX);
                    mScanState1d.ry1 = (int)(mScanState1d.ry1 + addY);
                   
                    mScanState1d.rx2 = (int)(mScanState1d.rx2 - addX);
                    mScanState1d.ry2 = (int)(mScanState1d.ry2 - addY);
                    mScanState1d.rx3 = (int)(mScanState1d.rx3 - addX);
                    mScanState1d.ry3 = (int)(mScanState1d.ry3 - addY);
                }
            }

            // The rough position is reported as refreshed on every frame the engine is ready.
            mScanState1d.counterRoughPosValidChanged = mScanState1d.counter;
        }
    }

    /**
     * This method is used to update the currently stored information on the
     * 2D scanning state.
     */
    private void update2dScanStateInformation(Result result, String type, float factorX, float factorY) {
        mScanState2d.counter++;
      
        if (result == null) {
            mScanState2d.codeDecoded = false;
            mScanState2d.closeToCode = false;
            mScanState2d.codeMightBePresent = false;
        } else {
            // The flag before this frame's decode tells whether the change counters move.
            boolean codeDecodedBefore = mScanState2d.codeDecoded;
            mScanState2d.codeDecoded = true;
            mScanState2d.closeToCode = true;
            mScanState2d.codeMightBePresent = true;

            if (!codeDecodedBefore) {
                mScanState2d.counterCodeDecodedChanged = mScanState2d.counter;
                mScanState2d.counterCloseToCodeChanged = mScanState2d.counter;
                mScanState2d.counterCodeMightBePresentChanged = mScanState2d.counter;
            
            }
            
        
            int guiOverlayW = mOverlayView.getWidth();
            int guiOverlayH = mOverlayView.getHeight();

            ResultPoint[] points = result.getResultPoints();
            mScanState2d.codeNumber = result.getText();
            if (type.equals("QR")) {
                mScanState2d.codeType = "QR";
                // Result points are rotated into portrait overlay space: image x becomes overlay
                // y, and image y becomes overlay x mirrored against the overlay height.
                mScanState2d.ry1 = (int)(points[2].getX() * factorX);
                mScanState2d.rx1 = guiOverlayH - (int)(points[2].getY() * factorY);
                mScanState2d.ry2 = (int)(points[0].getX() * factorX);
                mScanState2d.rx2 = guiOverlayH - (int)(points[0].getY() * factorY);
                mScanState2d.ry0 = (int)(points[1].getX() * factorX);
                mScanState2d.rx0 = guiOverlayH - (int)(points[1].getY() * factorY);
                
                // The fourth QR corner is taken as the parallelogram completion of the three
                // finder points, then each corner is pushed out by a quarter of the side lengths;
                // with integer math, a width of 100 moves the corners by 25 pixels.
                int rectangleWidth = mScanState2d.rx1 - mScanState2d.rx0;
                int rectangleHeight = mScanState2d.ry2 - mScanState2d.ry0;
                mScanState2d.rx3 = mScanState2d.rx2 + rectangleWidth; 
                mScanState2d.ry3 = mScanState2d.ry1 + rectangleHeight;
                
                mScanState2d.rx0 -= rectangleWidth * 1/4;
                mScanState2d.ry0 -= rectangleHeight * 1/4;
                mScanState2d.rx1 += rectangleWidth * 1/4;
                mScanState2d.ry1 -= rectangleHeight * 1/4;
                mScanState2d.rx2 -= rectangleWidth * 1/4;
                mScanState2d.ry2 += rectangleHeight * 1/4;
                mScanState2d.rx3 += rectangleWidth * 1/4;
                mScanState2d.ry3 += rectangleHeight * 1/4;
            } else {
                mScanState2d.codeType = "DATAMATRIX";
                mScanState2d.ry1 = (int)(points[3].getX() * factorX);
                mScanState2d.rx1 = guiOverlayH - (int)(points[3].getY() * factorY);
                mScanState2d.ry3 = (int)(points[2].getX() * factorX);
                mScanState2d.rx3 = guiOverlayH - (int)(points[2].getY() * factorY);
                mScanState2d.ry0 = (int)(points[0].getX() * factorX);
                mScanState2d.rx0 = guiOverlayH - (int)(points[0].getY() * factorY);
                mScanState2d.ry2 = (int)(points[1].getX() * factorX);
                mScanState2d.rx2 = guiOverlayH - (int)(points[1].getY() * factorY);
            }

            mLast2dResult = result;
            mLast2dSymbology = type;
        }
    }


    /**
     * This method is used to merge the 1d and 2d scan states together.
     */
    private void mergeScanStates(ScanditSDKScanState state1, ScanditSDKScanState state2, ScanditSDKScanState state) {
        state.counter++;

        boolean codeDecoded = state1.codeDecoded || state2.codeDecoded;
        if (codeDecoded != state.codeDecoded) {
            state.codeDecoded = codeDecoded;
            state.counterCodeDecodedChanged = state.counter;
        }

        // A fresh decode in either the 1D or the 2D state marks the merged decode as new for this
        // frame, which is what performRecognition uses to keep the first recognized image.
        if ((state1.codeDecoded && (state1.counterCodeDecodedChanged == state1.counter))
            || (state2.codeDecoded && (state2.counterCodeDecodedChanged == state2.counter))) {
            state.counterCodeDecodedChanged = state.counter;
        }
        
        boolean closeToCode = state1.closeToCode || state2.closeToCode;
        if (closeToCode != state.closeToCode) {
            state.closeToCode = closeToCode;
            state.counterCloseToCodeChanged = state.counter;
        }

        if ((state1.counterCloseToCodeChanged == state1.counter) || (state2.counterCloseToCodeChanged == state2.counter)) {
            state.counterCloseToCodeChanged = state.counter;
        }

        boolean codeMightBePresent = state1.codeMightBePresent || state2.codeMightBePresent;
        if (codeMightBePresent != state.codeMightBePresent) {
            state.codeMightBePresent = codeMightBePresent;
            state.counterCodeMightBePresentChanged = state.counter;
        }

        if ((state1.counterCodeMightBePresentChanged == state1.counter) 
           || (state2.counterCodeMightBePresentChanged == state2.counter)) {
            state.counterCodeMightBePresentChanged = state.counter;
        }
        
        
        if (codeDecoded || closeToCode) {
            // The position is taken from state 1 if it is close to a code while
            // state 2 is not, or if it decoded a code while state 2 did not.
            // In all other cases, state 2 is used.
            ScanditSDKScanState preferredState = state2;
            // 1D position wins only when 1D alone is near a code or 1D alone has decoded one; in
            // every other case the 2D position is used.
            if ((state1.closeToCode && !state2.closeToCode) || (state1.codeDecoded && !state2.codeDecoded)) {
                preferredState = state1;
            }

            // Copy the position of the preferred state.
            state.ex0 = preferredState.ex0;
            state.ey0 = preferredState.ey0;
            state.ex1 = preferredState.ex1;
            state.ey1 = preferredState.ey1;
            state.ex2 = preferredState.ex2;
            state.ey2 = preferredState.ey2;
            state.ex3 = preferredState.ex3;
            state.ey3 = preferredState.ey3;
            state.rx0 = preferredState.rx0;
            state.ry0 = preferredState.ry0;
            state.rx1 = preferredState.rx1;
            state.ry1 = preferredState.ry1;
            state.rx2 = preferredState.rx2;
            state.ry2 = preferredState.ry2;
            state.rx3 = preferredState.rx3;
            state.ry3 = preferredState.ry3;
        }

        // Set the lucky shot code information.
        if (state1.closeToCode && !state1.luckyShotCodeNumber.equals("")) {
            state.luckyShotCodeNumber = state1.luckyShotCodeNumber;
            state.luckyShotCodeType = state1.luckyShotCodeType;
        } else if (state2.closeToCode && !state2.luckyShotCodeNumber.equals("")) {
            state.luckyShotCodeNumber = state2.luckyShotCodeNumber;
            state.luckyShotCodeType = state2.luckyShotCodeType;
        } else {
            state.luckyShotCodeNumber = "";
            state.luckyShotCodeType = "";
        }

        // Set the code information.
        if (state1.codeDecoded && !state1.codeNumber.equals("")) {
            state.codeNumber = state1.codeNumber;
            state.codeType = state1.codeType;
        } else if (state2.codeDecoded && !state2.codeNumber.equals("")) {
            state.codeNumber = state2.codeNumber;
            state.codeType = state2.codeType;
        } else {
            state.codeNumber = "";
            state.codeType = "";
        }

        // Update the change counters for the rough code position.
        state.counterRoughPosValidChanged = state.counter;
    }


    /**
     * Splits the input String into code and symbology.
     *
     * @param concatString
     *          The input String, which is expected to be in the format code:symbology:symbology
     */
    private String[] getCodeAndSymbology(String concatString) {
        if ((concatString == null) || (concatString.trim().length() == 0)) {
            return null;
        }
        String[] result = new String[2];

        String symbologyString = ":symbology:";
        // Expects "code:symbology:type"; e.g. "123 :symbology: EAN13" yields {"123", "EAN13"}.
        // Input without the marker yields null.
        int i = concatString.indexOf(symbologyString);
        if (i < 0) {
            return null;
        } else {
            result[0] = concatString.substring(0, i).trim();
            result[1] = concatString.substring(i + symbologyString.length()).trim();
        }

        return result;
    }


    /**
     * Copy a resource item to a directory.
     *
     * @param res_id
     *          The resource id.
     * @param target_path
     *          The directory where the resource is to be saved.
     */
    private void copyResourceToNewDir(int res_id, File target_path, boolean overwrite) throws Exception{
        InputStream is = getResources().openRawResource(res_id);
        String filename = getResources().getResourceEntryName(res_id);

        Exception ex = null;
        String path = target_path.getAbsolutePath() + "/";
        // Existing files are kept unless overwrite is set; a copy error is logged and then thrown
        // again after the stream is closed.
        if (overwrite || !new File(path + filename).exists()) {
            try {
                String target = path + filename;
                File f = new File(target);
                FileOutputStream fos = new FileOutputStream(f);
                byte[] buf = new byte[1024];

                int len = is.read(buf, 0, buf.length);
                while(len != -1) {
                    fos.write(buf, 0, len);
                    len = is.read(buf, 0, buf.length);
                }
                fos.close();
            } catch (Exception e) {
                ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
                diagnostics.addException("Could not copy the resource file '" + filename + "'.", e, false);

                Log.e("ScanditSDK", String.format("Could not copy the resource file '%s'", filename), e);
                ex = e;
            }
        }
        // else: Do nothing, the resource file exists already. This is the default behavior.

        is.close();
        if (ex != null) {
            throw new Exception(ex);
        }
    }


    private static final String PRODUCTION_LICENSE_NAME = "production_license_key_free_apps";
    private static final String CUSTOM_LICENSE_NAME = "license_key_custom";
    private static final String DATA_TABLE_FILES_PREFIX = "zenberix";

    
    /**
     * Returns an array list of the raw resource IDs of the license key files that exist.
     *
     * @param namePrefix
     *          The file name prefix (not used).
     */
    private ArrayList<Integer> getRawResourceIDsForFilesWithNamePrefix(String namePrefix) {
        // In case you predefine your own license key in your application, add this
        // license key in the same context as the entry below.
        ArrayList<Integer> resourceIds = new ArrayList<Integer>();
        String packageName = getContext().getPackageName();
        int tmpResourceId = 0;
        try {
            tmpResourceId = getContext().getResources().getIdentifier(PRODUCTION_LICENSE_NAME, "raw", packageName); 
	        if (tmpResourceId != 0) {
	            resourceIds.add(tmpResourceId);
	        } 
        } catch (Exception e) {
        }
        
        try {
        	tmpResourceId = getContext().getResources().getIdentifier(CUSTOM_LICENSE_NAME, "raw", packageName); 
	        if (tmpResourceId != 0) {
	            resourceIds.add(tmpResourceId);
	        } 
        } catch (Exception e) {
        }
        
        return resourceIds;
    }
    

    private static final String SCANDIT_SDK_SHARED_LIBRARY_NAME = "scanditsdk-android-3.3.1";

    /**
     * Initialize the barcode recognition engine.
     *
     * @param resourceIds
     *          The resource identifiers of the files to copy into the files directory.
     * @param overwriteExistingResourceFiles
     *          Should the resource files be overwritten if they already exist?
     */
    private void initializeRecognitionEngine(ArrayList<Integer> resourceIds, boolean overwriteExistingResourceFiles) {
        // The native library is loaded before the reader is created; where it is missing the
        // picker still starts. Settings queued while no reader existed are replayed at the end.
        if (mBarcodeReader == null) {
            try {
                System.loadLibrary(SCANDIT_SDK_SHARED_LIBRARY_NAME);
            } catch (UnsatisfiedLinkError e) {
                Log.e("ScanditSDK", "Could not load the native library.", e);
            }

            try {
	            if (resourceIds != null) {
	                for (Integer resId : resourceIds) {
	                    copyResourceToNewDir(resId, getContext().getFilesDir(), overwriteExistingResourceFiles);
	                }
                
	            }
            } catch (Exception e) {
                ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
                diagnostics.addException("Could not copy required files from the resources.", e, false);
                Log.e("ScanditSDK", "Could not copy required files from the resources.", e);
            }
    
            /**
             * The bar code reader interface.
             */
            ScanditSDKBarcodeReaderFactory barcodeReaderFactory = ScanditSDKBarcodeReaderFactory.getInstance(getContext().getFilesDir());

            mBarcodeReader = barcodeReaderFactory.subscribeForReader();
            
            File dir = getContext().getFilesDir();
            
            mBarcodeReader.setDeviceInformation(dir.getAbsolutePath(),
                                            this.escapeJson(mAppKey),
                                            this.escapeJson(mPlatformAppId),
                                            this.sha1Digest(mDeviceId),
                                            this.escapeJson(Build.MODEL),
                                            "android",
                                            this.escapeJson(Build.VERSION.RELEASE));

            
            ScanditSDKDiagnostics diagnostics = ScanditSDKDiagnostics.getInstance();
            diagnostics.addMessage("Using legacy picker");
            diagnostics.addMessage("Absolute path: " + dir.getAbsolutePath());
            diagnostics.addMessage("OS version: " + Build.VERSION.RELEASE);
            diagnostics.addMessage("Device: " + Build.MODEL);

            if (mQueuedLocation != null) {
                setScanLocation(mQueuedLocation);
                mQueuedLocation = null;
            }
            if (mQueuedEan13AndUpc12Enabled != null) {
                setEan13AndUpc12Enabled(mQueuedEan13AndUpc12Enabled);
                mQueuedEan13AndUpc12Enabled = null;
            }
            if (mQueuedEan8Enabled != null) {
                setEan8Enabled(mQueuedEan8Enabled);
                mQueuedEan8Enabled = null;
            }
            if (mQueuedUpceEnabled != null) {
                setUpceEnabled(mQueuedUpceEnabled);
                mQueuedUpceEnabled = null;
            }
            if (mQueuedCode39Enabled != null) {
                setCode39Enabled(mQueuedCode39Enabled);
                mQueuedCode39Enabled = null;
            }
            if (mQueuedCode128Enabled != null) {
                setCode128Enabled(mQueuedCode128Enabled);
                mQueuedCode128Enabled = null;
            }
            if (mQueuedItfEnabled != null) {
                setItfEnabled(mQueuedItfEnabled);
                mQueuedItfEnabled = null;
            }
        }
    }

    /**
     * Escape text so that it can be transmitted over JSON.
     *
     * @param in
     *         The input text.
     * @return String
     *         The escaped text.
     */

    private String escapeJson(String in){
        String out = in;
        out = out.replace("\"", "\\\"");
        // Control characters 0 to 31 are removed so they cannot break the JSON text.
        for (int i = 0; i < 32; i++) {
            byte[] barr = new byte[1];
            barr[0] = (byte)i;
            String invalidChar = new String(barr);
            out = out.replaceAll(invalidChar, "");
        }
        return out;
    }


    /**
     *  Returns an sha1 hash of the device identifier.
     *
     */

    private String sha1Digest(String in) {
        // If SHA-1 is not available an empty string is returned.
        String out = "";

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.update(in.getBytes());
            out = this.byteArrayToHexStr(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            ScanditSDKDiagnostics.getInstance().addException("SHA-1 not available.", e, false);
        }

        return out;
    }

    /**
     * Convert a byte array into a readable hexadecimal String.
     *
     * @param bytes
     *          The input byte array.
     */

    private String byteArrayToHexStr(byte[] bytes){
        char[] outHex = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two lowercase hex digits, high nibble first; e.g. 0x3f gives "3f".
            int d0 = (bytes[i]&0xf0) >> 4;
            int d1 = bytes[i]&0xf;
            outHex[i * 2] =     (char) (d0 < 10 ? d0 + '0' : d0 + 'a' - 10);
            outHex[i * 2 + 1] = (char) (d1 < 10 ? d1 + '0' : d1 + 'a' - 10);
        }

        return new String(outHex);
    }

    /**
     * Interface is fulfilled, but not used for initializing the camera, which is done
     * asynchronously once scanning is started.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to do here; the camera is started from surfaceCreated.
    }
 
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        // A start that was postponed until the surface existed happens here.
        if (mStartScanningOnSurfaceCreated) {
            startScanning();
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreated = false;
        // The camera is released when the surface goes away; scanning is not started again
        // automatically when it comes back.
        stopScanning();
    }
}
