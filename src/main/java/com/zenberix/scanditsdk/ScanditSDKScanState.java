/*
 * Holds the mutable state of one scan in public fields; the constructor delegates to reset, so a
 * new instance and a reused, reset one start from the same values.
 */
package com.zenberix.scanditsdk;

// helper class to store all the state of a scan
public class ScanditSDKScanState {
    public String codeNumber;
    public String codeType;
    public String luckyShotCodeNumber;
    public String luckyShotCodeType;
    public boolean codeDecoded;
    public boolean closeToCode;
    public boolean codeMightBePresent;
    public boolean roughCodePositionValid;
    /**
     * Four x/y pairs indexed 0 to 3, set here only by reset, which zeroes them; the ex/ey fields
     * below form a second set of four pairs.
     */
    public int rx0;
    public int ry0;
    public int rx1;
    public int ry1;
    public int rx2;
    public int ry2;
    public int rx3;
    public int ry3;
    public int ex0;
    public int ey0;
    public int ex1;
    public int ey1;
    public int ex2;
    public int ey2;
    public int ex3;
    public int ey3;
    /**
     * These counters are only zeroed in this class; nothing here increments them.
     */
    public int counterCodeDecodedChanged;
    public int counterCloseToCodeChanged;
    public int counterCodeMightBePresentChanged;
    public int counterRoughPosValidChanged;
    public int counter;
    public int scanningTime;

    public ScanditSDKScanState() {
        reset();
    }

    /**
     * Any new field must also be assigned here, or a reused instance would carry its old value
     * into the next scan.
     */
    public void reset() {
        codeNumber = "";
        codeType = "";
        luckyShotCodeNumber = "";
        luckyShotCodeType = "";
        codeDecoded = false;
        closeToCode = false;
        codeMightBePresent = false;
        roughCodePositionValid = false;
        rx0 = 0;
        ry0 = 0;
        rx1 = 0;
        ry1 = 0;
        rx2 = 0;
        ry2 = 0;
        rx3 = 0;
        ry3 = 0;
        ex0 = 0;
        ey0 = 0;
        ex1 = 0;
        ey1 = 0;
        ex2 = 0;
        ey2 = 0;
        ex3 = 0;
        ey3 = 0;
        counterCodeDecodedChanged = 0;
        counterCloseToCodeChanged = 0;
        counterCodeMightBePresentChanged = 0;
        counterRoughPosValidChanged = 0;
        counter = 0;
        scanningTime = 0;
    }

}
