package com.zenberix.scanditsdk.deprecated.gui.standard;

import android.content.Context;
import android.text.TextUtils;

import com.zenberix.scanditsdk.ScanditSDKGlobals;

/**
 * This class is used for describing the current UI state of the scanner. It is used for
 * forcing an update and for using a "shopping list" for GUI drawing.
 */
public class ScanditSDKUIState {
	
	/** Indicating if the state was changed since the last update (and needs to be handled) */
	public boolean stateChanged;
	
	/** Statistics: measured time for the last scanning operation */
	public int scanningTime;
	/** Statistics: measured time for the last UI drawing operation */
	public int lastUiDrawingTime;
	/** Statistics: measured time for the last global update run (i.e. from the end of a scan operation until the new GUI is drawn) */
	public int completeRoundtripTime;	

	
	/** If a code was already recognized (i.e. code for which a rough position is drawn) */
	public boolean codeAlreadyRecognized;
	/** The message to be displayed with the rough position of a code */
	public String rmessage1;
	/** The second message to be displayed with the rough position of a code */
	public String rmessage2;
	/**
	 * Corners of the rough code position, drawn as a closed path in the order 0, 1, 3, 2.
	 */
	public int rx0;
	public int ry0;
	public int rx1;
	public int ry1;
	public int rx2;
	public int ry2;
	public int rx3;
	public int ry3;
	/**
	 * Color components of the rough position, 0 to 1 as passed to getColor.
	 */
	public float rcolorR;
	public float rcolorG;
	public float rcolorB;
	/** The transparency we should use for drawing the rough code position */
	public float roughCodePositionTransparency;
	/** The transparency we should use for drawing the info below the rough position of a code */
	public float roughCodePositionInfoTransparency;
	/** If a glowing effect should be drawn around the rough code position */
	public boolean roughCodePositionGlowEffect;
	
	/** The first line of text in the info banner at the bottom of the screen */
	public String luckyCodeNumber;
	/** The second line of text in the info banner at the bottom of the screen */
	public String luckyCodeType;
	/** The text in the viewfinder */
	public String viewfinderMessage;
	/**
	 * Info banner color components, 0 to 1.
	 */
	public float infoBannerR;
	public float infoBannerB;
	public float infoBannerG;
	/** The transparency of the info banner at the bottom of the screen */
	public float infoBannerTransparency;
	/** The transparency of the basic viewfinder */
	public float basicViewfinderTransparency;

	
	/**
	 * Alpha of a full-screen white overlay; 0 skips the flash.
	 */
	public float flashTransparency;
	
	/***
	 * The first line of text in the white area.
	 */
	public String codeNumber;
	
	/***
	 * The second line of text in the white area.
	 */
	public String codeType;
	
	/**
	 * The transparency of the start screen.
	 */
	public float startScreenTransparancy;
	
	private Context mContext;
	
	/**
	 * Constructor initializing all values with default values.
	 */
	public ScanditSDKUIState(Context c) {
		// The context must be stored before resetValues, which reads the globals through it.
		this.mContext = c;
		resetValues();
	}
	
	/**
	 * Restores defaults and sets stateChanged so the next update redraws everything.
	 */
	public void resetValues() {
		startScreenTransparancy = 0;
		basicViewfinderTransparency = 0;
		flashTransparency = 0;
		infoBannerR = 1;
		infoBannerG = 1;
		infoBannerB = 1;
		infoBannerTransparency = 0.5f;

		// viewfinderMessage comes from the globals and may be null.
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);
		viewfinderMessage = globals.getInitialScanScreenState();
		luckyCodeNumber = "";
		luckyCodeType = "";
		
		codeNumber = "";
		codeType = "";
		
		rmessage1 = "";
		rmessage2 = "";
		rx0 = 0;
		ry0 = 0;
		rx1 = 0;
		ry1 = 0;
		rx2 = 0;
		ry2 = 0;
		rx3 = 0;
		ry3 = 0; 
		rcolorR = 1; 
		rcolorG = 1; 
		rcolorB = 1;
		// roughCodePositionInfoTransparency, codeAlreadyRecognized and roughCodePositionGlowEffect
		// are not reset here and keep their values.
		roughCodePositionTransparency = 0;
		
		scanningTime = -1;
		lastUiDrawingTime = -1;
		completeRoundtripTime = -1;
		
		// Set last so a reset always counts as a change.
		stateChanged = true;
	}
	

	/**
	 * The monitored setters write only on a real change and then set stateChanged, so redraws
	 * happen only when something visible differs.
	 */
	public void monitoredSetInfoBannerColor(float r, float g, float b) {
		if (this.infoBannerR!=r || this.infoBannerG!=g || this.infoBannerB!=b) {
			this.infoBannerR = r;
			this.infoBannerG = g;
			this.infoBannerB = b;
			stateChanged = true;
		}
	}
	
	public void monitoredSetInfoBannerTransparency(float value) {
		if (this.infoBannerTransparency!=value) {
			this.infoBannerTransparency = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetViewfinderMessage(String value) {
		// Either message may be null; the painter skips a null one.
		if (!TextUtils.equals(this.viewfinderMessage, value)) {
			this.viewfinderMessage = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetLuckyCodeNumber(String value) {
		if (!this.luckyCodeNumber.equals(value)) {
			this.luckyCodeNumber = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetLuckyCodeType(String value) {
		if (!this.luckyCodeType.equals(value)) {
			this.luckyCodeType = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetCodeNumber(String value) {
		if (!this.codeNumber.equals(value)) {
			this.codeNumber = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetCodeType(String value) {
		if (!this.codeType.equals(value)) {
			this.codeType = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRMessage1(String value) {
		if (!this.rmessage1.equals(value)) {
			this.rmessage1 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRMessage2(String value) {
		if (!this.rmessage2.equals(value)) {
			this.rmessage2 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetStartScreenTransparency(float value) {
		if (this.startScreenTransparancy != value) {
			this.startScreenTransparancy = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetBasicViewfinderTransparency(float value) {
		if (this.basicViewfinderTransparency != value) {
			this.basicViewfinderTransparency = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetFlashTransparency(float value) {
		if (this.flashTransparency != value) {
			this.flashTransparency = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRoughCodePositionTransparency(float value) {
		if (this.roughCodePositionTransparency != value) {
			this.roughCodePositionTransparency = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRoughCodePositionInfoTransparency(float value) {
		if (this.roughCodePositionInfoTransparency != value) {
			this.roughCodePositionInfoTransparency = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetCodeAlreadyRecognized(boolean value) {
		if (this.codeAlreadyRecognized != value) {
			this.codeAlreadyRecognized = value;
			stateChanged = true;
		}
	}
	
	public void monitoredRoughCodePositionGlowEffect(boolean value) {
		if (this.roughCodePositionGlowEffect != value) {
			this.roughCodePositionGlowEffect = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRx0(int value) {
		if (this.rx0 != value) {
			this.rx0 = value;
			stateChanged = true;
		}
	}

	public void monitoredSetRy0(int value) {
		if (this.ry0 != value) {
			this.ry0 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRx1(int value) {
		if (this.rx1 != value) {
			this.rx1 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRy1(int value) {
		if (this.ry1 != value) {
			this.ry1 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRx2(int value) {
		if (this.rx2 != value) {
			this.rx2 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRy2(int value) {
		if (this.ry2 != value) {
			this.ry2 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRx3(int value) {
		if (this.rx3 != value) {
			this.rx3 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRy3(int value) {
		if (this.ry3 != value) {
			this.ry3 = value;
			stateChanged = true;
		}
	}
	
	public void monitoredSetRColor(float red, float green, float blue) {
		// Float comparison is exact, so tiny differences still count as a change.
		if (!(this.rcolorR == red && this.rcolorG == green && this.rcolorB == blue)) {
			this.rcolorR = red;
			this.rcolorG = green;
			this.rcolorB = blue;
			stateChanged = true;
		}
	}
}
