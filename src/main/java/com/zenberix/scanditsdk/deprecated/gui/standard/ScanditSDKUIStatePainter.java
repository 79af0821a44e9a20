/*
 * Paints the scanner overlay described by a ScanditSDKUIState onto a canvas, using drawing helpers
 * inherited from ScanditSDKView and settings from ScanditSDKGlobals. drawUIState draws the
 * viewfinder frame, the rough code outline and a full-screen white flash, each only when its
 * transparency is above zero, then always the info banner. The banner image is scaled once in the
 * constructor; if the globals return none, the banner strip and logo are skipped. Each draw method
 * reads canvas width and height into swapped variables.
 */
package com.zenberix.scanditsdk.deprecated.gui.standard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.zenberix.scanditsdk.LegacyPortraitScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.ScanditSDKScanState;
import com.zenberix.scanditsdk.deprecated.gui.ScanditSDKView;

public class ScanditSDKUIStatePainter extends ScanditSDKView {

	private Bitmap zenberixLogo = null;
	private Context mContext;
    private boolean drawZenberixLogo = true;
	
    /**
     * The constructor. It loads the banner image and scales it to the display.
     */
    public ScanditSDKUIStatePainter(Context context, LegacyPortraitScanditSDKBarcodePicker picker) {
    	super(context, picker);
    	mContext = context;
    	
    	System.gc();
    	
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);
		
    	Bitmap originalLogo = globals.getBannerImage();
    	if (originalLogo != null) {
			zenberixLogo = resizeLogoToFitDisplay(originalLogo, context);
    	}
    }
    
    public void drawUIState(ScanditSDKUIState uiState, Canvas canvas) {
    	if (uiState.basicViewfinderTransparency > 0)
    		drawViewfinder(uiState, canvas);
    	if (uiState.roughCodePositionTransparency > 0)
    		drawRoughCodePosition(uiState, canvas);
    	if (uiState.flashTransparency > 0)
    		drawFlash(uiState, canvas);
    	drawInfoBanner(uiState, canvas);
    }
    
    /**
     * The hot spot and viewfinder size from the globals are fractions of the swapped dimensions:
     * width 800, hot spot x 0.5 and viewfinder width 0.6 give xMiddle 400, a 480-pixel frame and
     * x0 160.
     */
    private void drawViewfinder(ScanditSDKUIState uiState, Canvas canvas) {
		// draw the viewfinder
        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);
        
        float xScale = globals.getViewfinderWidth();
        float yScale = globals.getViewfinderHeight();

        int height = canvas.getWidth();
        int width = canvas.getHeight();

        int xMiddle = (int)(width*globals.getScanningHotSpotX());
        int yMiddle = (int)(height*globals.getScanningHotSpotY());

        int viewfinderWidth = (int)(width*xScale);
        int viewfinderHeight = (int)(height*yScale);
        
        int x0 = xMiddle - viewfinderWidth/2;
        int y0 = yMiddle - viewfinderHeight/2;
        
        int color = getColor(globals.getViewfinderRed(), globals.getViewfinderGreen(), globals.getViewfinderBlue(), uiState.basicViewfinderTransparency);
        super.drawRectangle(x0, y0, x0+viewfinderWidth, y0+viewfinderHeight, 1, color, false, canvas);
        
        if (globals.getDrawViewfinderTextHook()) {
        	int fontSize = width/20;
	        int text_dimensions[] = new int[2];
	        text_dimensions[0] = 0;
	        if (uiState.viewfinderMessage != null)
	        	text_dimensions = super.drawText(uiState.viewfinderMessage, x0+10, y0-24, false, fontSize, 0, color, true, canvas);
	        // With no message text_dimensions[0] stays 0, so the leader is just a 20-pixel tick up
	        // from the frame's top edge.
	        int pathPoints[] = new int[] {x0+10, y0, x0+10, y0-20, x0+10+text_dimensions[0], y0-20};
	        super.drawPath(pathPoints, 1, color, false, false, canvas);
        }
    }

    private void drawRoughCodePosition(ScanditSDKUIState uiState, Canvas canvas) {
    	// Corners go in the order 0, 1, 3, 2 to form the closed outline.
    	int points[] = new int[] { uiState.rx0, uiState.ry0, uiState.rx1, uiState.ry1, uiState.rx3, uiState.ry3, uiState.rx2, uiState.ry2};
        // The glow, two wider strokes at 30% of the outline alpha, is drawn only when blue and
        // green differ; the default white from resetValues skips it.
        if (uiState.rcolorB != uiState.rcolorG) {
        	int roughColor = super.getColor(uiState.rcolorR, uiState.rcolorG, uiState.rcolorB, uiState.roughCodePositionTransparency*0.3f);
        	super.drawPath(points, 10, roughColor, true, false, canvas);
        	super.drawPath(points, 6, roughColor, true, false, canvas);
        }

        int c = super.getColor(uiState.rcolorR, uiState.rcolorG, uiState.rcolorB, uiState.roughCodePositionTransparency);
        super.drawPath(points, 2, c, true, true, canvas);
                	
        float dx = uiState.rx1-uiState.rx0;
        float dy = uiState.ry1-uiState.ry0;
        // Negated angle of edge 0 to 1, used to rotate the label along that edge; a vertical edge
        // (dx 0) gives plus or minus 90 degrees.
        float ta = (float)-java.lang.Math.atan((double)dy/dx);

        ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
    	if (globals.getDrawViewfinderTextHook()) {
	        // --- Text 2: General message - calculate ---
	
	        // length of segment p0p1
	        float dl = (float)java.lang.Math.sqrt(dx*dx+dy*dy);
	        // dxIn and dyIn form a unit vector perpendicular to edge 0 to 1, used to push the
	        // label 25 pixels and the leader 20 pixels off the edge.
	        float dxIn = dy/dl;
	        float dyIn = dx/dl;
	
	        // --- Text 2: paint it ---
	        int w = canvas.getHeight();
	        int fontSize = w/20;
	        // The anchor sits 10% of the way from corner 0 toward corner 1.
	        int p1x = uiState.rx0+(int)(0.1f*dx);
	        int p1y = uiState.ry0+(int)(0.1f*dy);
	        int tx = (int)(p1x+25*dxIn);
	        int ty = (int)(p1y-25*dyIn);
	        int angle = (int)(180*ta/java.lang.Math.PI);
	
	        int text_dimensions[] = super.drawText(uiState.rmessage1, tx, ty, false, fontSize, angle, c, true, canvas);
	        
	        // --- Text 2: draw line ---
	        int p2x = (int)(p1x+20*dxIn);
	        int p2y = (int)(p1y-20*dyIn);
	        // The leader runs from the anchor out 20 pixels, then along the edge for the length
	        // drawText returned in text_dimensions[0].
	        int p3x = (int)(p2x+(dx/dl*text_dimensions[0]));
	        int p3y = (int)(p2y+(dy/dl*text_dimensions[0]));
	        int pathPoints[] = new int[] { p1x, p1y, p2x, p2y, p3x, p3y};
	        super.drawPath(pathPoints, 2, c, false, true, canvas);
    	}
    }
    
    /**
     * The inner check repeats the one in drawUIState, so the flash is also skipped if called
     * directly with zero transparency.
     */
    private void drawFlash(ScanditSDKUIState uiState, Canvas canvas) { 	
        // draw the flash
        int h = canvas.getWidth();
        int w = canvas.getHeight();

        if (uiState.flashTransparency > 0) {
        	int flashColor = super.getColor(1f, 1f, 1f, uiState.flashTransparency);
        	super.drawRectangle(0, 0, w, h, 0, flashColor, true, canvas);
        }
    }
    
    private void drawInfoBanner(ScanditSDKUIState uiState, Canvas canvas) {
        // draw the info banner with the logo
        int h = canvas.getWidth();
        int w = canvas.getHeight();

        // The strip spans 68.5% to 78.5% of the canvas width value: 1000 gives rows 685 to 785.
        int yPos = (int)(h*0.685f);
        int barHeight = (int)(h*0.1);
        
        if (zenberixLogo != null) {
        	super.drawRectangle(0, yPos, w, yPos+barHeight, 0, 0x44000000, true, canvas);
        	
        	if (drawZenberixLogo) {
        	
	        	int actualHeight = barHeight;
	        	int newYPos = yPos;
	        	// Below 650 the logo grows by a third and moves up a sixth of the strip, staying
	        	// centred: a 60-pixel strip gives an 80-pixel logo starting 10 pixels higher.
	        	if (Math.max(w,h)<650) { // smaller device, the logo uses too much space, use more of the vertical space
	        		actualHeight = (int)(actualHeight*4.0f/3.0f);
	        		newYPos -= barHeight/6;
	        	}
	        	// Width follows from the logo's aspect ratio, and the logo is right-aligned.
	        	int actualWidth = (int)((float)zenberixLogo.getWidth()/zenberixLogo.getHeight()*actualHeight);
	        	super.drawBitmap(zenberixLogo, w-actualWidth, newYPos, actualWidth, actualHeight, false, canvas);
        	}
        }
    }

	@Override
	public void didUpdateStatus(ScanditSDKScanState scanStatus) {
		// nothing to do here, the portrait will react to changes in uiState
	}

	@Override
	public void resetGUI() {
		// nothing to reset here, everything is done in the UIState	
	}

	/**
	 * Scales so the image's width equals the display height, keeping aspect ratio: 400x100 on a
	 * 1280-high display becomes 1280x320; drawInfoBanner rescales again when drawing.
	 */
	private Bitmap resizeLogoToFitDisplay(final Bitmap original, Context context){
		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        int targetHeight = display.getHeight();
        double ratio = (double)targetHeight/original.getWidth();
        
		int imageHeight = (int)(original.getHeight()*ratio);
        int imageWidth = (int)(original.getWidth()*ratio);
        
        return getResizedBitmap(original,imageHeight,imageWidth);
	}

	/**
	 * Takes height before width, the reverse of createScaledBitmap's argument order.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}
}
