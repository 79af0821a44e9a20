/*
 * Holds every value the painter reads to draw one frame: alpha levels, colors, texts, the four
 * rough-code corners and timing values. Each monitored setter writes its field only when the new
 * value differs and then raises stateChanged, so a reader can test that one flag to decide whether
 * to redraw. resetValues restores the defaults and always raises the flag. The constructor needs a
 * context because the reset reads the initial viewfinder message from the ScanditSDKGlobals
 * singleton. The fields are public, so a direct write skips the flag.
 */
package com.zenberix.scanditsdk.gui.standard;

import android.content.Context;
import android.text.TextUtils;

import com.zenberix.scanditsdk.ScanditSDKGlobals;

/**
 * Plain struct to contain all the data influencing the GUI.
 */
public class ScanditSDKUIState {

	/**
	 * These alpha values are compared against 0 by the painter. The viewfinder, rough-code and
	 * flash layers are drawn only while theirs is above 0.0, so the reset value of 0.0 hides all
	 * three.
	 */
	public float startScreenTransparancy;
	public float flashTransparency;
	public float basicViewfinderTransparency;
	public float roughCodePositionTransparency;
	public float roughCodePositionInfoTransparency;
	/**
	 * Red, green and blue of the rough-code outline and its label. The painter combines them with
	 * roughCodePositionTransparency to build the drawing color.
	 */
	public float rcolorR;
	public float rcolorG;
	public float rcolorB;
	public float infoBannerTransparency;
	public float infoBannerR;
	public float infoBannerG;
	public float infoBannerB;
	/**
	 * The timing values are reset to -1 rather than 0, and nothing in this class reads them.
	 */
	public int scanningTime;
	public int lastUiDrawingTime;
	public int completeRoundtripTime;
	public String viewfinderMessage;
	public String luckyCodeNumber;
	public String luckyCodeType;
	public String codeNumber;
	public String codeType;
	public boolean codeAlreadyRecognized;
	public boolean roughCodePositionGlowEffect;
	public String rmessage1;
	public String rmessage2;
	/**
	 * Corner coordinates of the rough code position, in canvas pixels. The painter links them in
	 * the order 1, 0, 2, 3 and compares ry0 with ry2 to choose which edge gets the label.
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
	 * Raised by resetValues and by any monitored setter that changes a value. Nothing in this
	 * class clears it, so clearing it is left to whoever reads it.
	 */
	public boolean stateChanged;
	private Context mContext;

	/**
	 * The context is stored before resetValues runs, because the reset uses it to look up the
	 * globals.
	 */
	public ScanditSDKUIState(Context c) {
		this.mContext = c;
		this.resetValues();
	}

	/**
	 * sets everything to default values
	 */
	public void resetValues() {
		this.startScreenTransparancy = 0.0f;
		this.basicViewfinderTransparency = 0.0f;
		this.flashTransparency = 0.0f;
		
		this.infoBannerR = 1.0f;
		this.infoBannerG = 1.0f;
		this.infoBannerB = 1.0f;
		this.infoBannerTransparency = 0.5f;
		// The initial viewfinder message comes from the globals, so unlike the other texts it need
		// not start empty.
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);
		this.viewfinderMessage = globals.getInitialScanScreenState();
		this.luckyCodeNumber = "";
		this.luckyCodeType = "";
		this.codeNumber = "";
		this.codeType = "";
		this.rmessage1 = "";
		this.rmessage2 = "";
		
		this.rx0 = 0;
		this.ry0 = 0;
		this.rx1 = 0;
		this.ry1 = 0;
		this.rx2 = 0;
		this.ry2 = 0;
		this.rx3 = 0;
		this.ry3 = 0;
		
		this.rcolorR = 1.0f;
		this.rcolorG = 1.0f;
		this.rcolorB = 1.0f;
		this.roughCodePositionTransparency = 0.0f;
		
		this.scanningTime = -1;
		this.lastUiDrawingTime = -1;
		this.completeRoundtripTime = -1;
		// Forced to true so the defaults get drawn even if every field already held them.
		this.stateChanged = true;
	}

	/**
	 * The three channels are compared exactly. A change in any one, e.g. from (1,1,1) to (1,0,1),
	 * stores all three and raises the flag, while passing the current color again leaves the flag
	 * untouched.
	 */
	public void monitoredSetInfoBannerColor(float r, float g, float b) {
		if (this.infoBannerR != r || this.infoBannerG != g || this.infoBannerB != b) {
			this.infoBannerR = r;
			this.infoBannerG = g;
			this.infoBannerB = b;
			this.stateChanged = true;
		}
	}
	
	/**
	 * The float comparison is exact, so any different value, however small the step, counts as a
	 * change.
	 */
	public void monitoredSetInfoBannerTransparency(float transparency) {
		if (this.infoBannerTransparency != transparency) {
			this.infoBannerTransparency = transparency;
			this.stateChanged = true;
		}
	}

	public void monitoredSetViewfinderMessage(String newMessage) {
		// Either message may be null; resetValues takes it from the globals, not from a literal.
		if (!TextUtils.equals(this.viewfinderMessage, newMessage)) {
			this.viewfinderMessage = newMessage;
			this.stateChanged = true;
		}
	}
	/**
	 * Texts are compared with equals, so passing equal text in a different String object does not
	 * count as a change.
	 */
	public void monitoredSetLuckyCodeNumber(String code) {
		if (!this.luckyCodeNumber.equals(code)) {
			this.luckyCodeNumber = code;
			this.stateChanged = true;
		}
	}

	public void monitoredSetLuckyCodeType(String type) {
		if (!this.luckyCodeType.equals(type)) {
			this.luckyCodeType = type;
			this.stateChanged = true;
		}
	}

	public void monitoredSetCodeNumber(String code) {
		if (!this.codeNumber.equals(code)) {
			this.codeNumber = code;
			this.stateChanged = true;
		}
	}

	public void monitoredSetCodeType(String type) {
		if (!this.codeType.equals(type)) {
			this.codeType = type;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRMessage1(String msg) {
		if (!this.rmessage1.equals(msg)) {
			this.rmessage1 = msg;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRMessage2(String msg) {
		if (!this.rmessage2.equals(msg)) {
			this.rmessage2 = msg;
			this.stateChanged = true;
		}
	}

	public void monitoredSetStartScreenTransparency(float value) {
		if (this.startScreenTransparancy != value) {
			this.startScreenTransparancy = value;
			this.stateChanged = true;
		}
	}
	
	public void monitoredSetBasicViewfinderTransparency(float value) {
		if (this.basicViewfinderTransparency != value) {
			this.basicViewfinderTransparency = value;
			this.stateChanged = true;
		}
	}
	
	public void monitoredSetFlashTransparency(float value) {
		if (this.flashTransparency != value) {
			this.flashTransparency = value;
			this.stateChanged = true;
		}
	}
	
	public void monitoredSetRoughCodePositionTransparency(float value) {
		if (this.roughCodePositionTransparency != value) {
			this.roughCodePositionTransparency = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRoughCodePositionInfoTransparency(float transparency) {
		if (this.roughCodePositionInfoTransparency != transparency) {
			this.roughCodePositionInfoTransparency = transparency;
			this.stateChanged = true;
		}
	}

	public void monitoredSetCodeAlreadyRecognized(boolean recognized) {
		if (this.codeAlreadyRecognized != recognized) {
			this.codeAlreadyRecognized = recognized;
			this.stateChanged = true;
		}
	}

	public void monitoredRoughCodePositionGlowEffect(boolean glowEffect) {
		if (this.roughCodePositionGlowEffect != glowEffect) {
			this.roughCodePositionGlowEffect = glowEffect;
			this.stateChanged = true;
		}
	}

	/**
	 * Each coordinate is checked on its own. Moving the whole quadrilateral takes eight calls, and
	 * the flag is raised if any one of them differs.
	 */
	public void monitoredSetRx0(int value) {
		if (this.rx0 != value) {
			this.rx0 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRy0(int value) {
		if (this.ry0 != value) {
			this.ry0 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRx1(int value) {
		if (this.rx1 != value) {
			this.rx1 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRy1(int value) {
		if (this.ry1 != value) {
			this.ry1 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRx2(int value) {
		if (this.rx2 != value) {
			this.rx2 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRy2(int value) {
		if (this.ry2 != value) {
			this.ry2 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRx3(int value) {
		if (this.rx3 != value) {
			this.rx3 = value;
			this.stateChanged = true;
		}
	}

	public void monitoredSetRy3(int value) {
		if (this.ry3 != value) {
			this.ry3 = value;
			this.stateChanged = true;
		}
	}

	/**
	 * Follows the same rule as the info banner color: all three channels are stored together when
	 * any one of them differs.
	 */
	public void monitoredSetRColor(float r, float g, float b) {
		if (this.rcolorR != r || this.rcolorG != g || this.rcolorB != b) {
			this.rcolorR = r;
			this.rcolorG = g;
			this.rcolorB = b;
			this.stateChanged = true;
		}
	}

}
