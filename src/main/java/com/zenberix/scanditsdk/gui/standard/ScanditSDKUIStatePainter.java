/*
 * Paints a ScanditSDKUIState onto a canvas in layers, in this order: the viewfinder rectangle and
 * its caption, the rough-code outline and its label, a white flash over the whole canvas, and a
 * dark bar carrying a logo. Later layers cover earlier ones. drawUIState is the entry point, and
 * each layer except the bar is skipped when its transparency is 0 or less. Layout values are read
 * from the ScanditSDKGlobals singleton on every draw, while the logo is loaded and scaled to the
 * display width once, in the constructor. The drawing primitives come from the ScanditSDKView base
 * class.
 */
package com.zenberix.scanditsdk.gui.standard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.zenberix.scanditsdk.ScanditSDKGlobals;
import com.zenberix.scanditsdk.ScanditSDKScanState;
import com.zenberix.scanditsdk.gui.ScanditSDKView;

/**
 * plain view.
 */
public class ScanditSDKUIStatePainter extends ScanditSDKView {
	
	/**
	 * The logo, already scaled to the display width. It stays null when the globals supply no
	 * banner image, and then the bar is not drawn either.
	 */
	private Bitmap zenberixLogo;
	/**
	 * Set to true in the constructor and never changed in this class. It gates only the logo, not
	 * the bar behind it.
	 */
	private boolean drawZenberixLogo;
	private Context mContext;
	
	public ScanditSDKUIStatePainter(Context c) {
		super(c);
		zenberixLogo = null;
		drawZenberixLogo = true;
		mContext = c;

		System.gc();
		
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(c);
		Bitmap bannerBitmap = globals.getBannerImage();
		
		// Scaling happens once here rather than on every frame.
		if (bannerBitmap != null) {
			this.zenberixLogo = resizeLogoToFitDisplay(bannerBitmap, c);
		}
	}

	/**
	 * draws the UI state into the given canvas. The canvas has dimensions
	 * width and height
	 */
	public void drawUIState(ScanditSDKUIState uiState, Canvas canvas, int width, int height) {
		//draw viewfinder
		if (uiState.basicViewfinderTransparency > 0.0f) {
			this.drawViewfinder(uiState, canvas, width, height);
		}
		// draw rough code
		if (uiState.roughCodePositionTransparency > 0.0f) {
			this.drawRoughCodePosition(uiState, canvas, width, height);
		}
		// draw flash
		if (uiState.flashTransparency > 0.0f) {
			this.drawFlash(uiState, canvas, width, height);
		}
		// draw info banner
		this.drawInfoBanner(uiState, canvas, width, height);
	}

	private void drawViewfinder(ScanditSDKUIState uiState, Canvas canvas, int width, int height) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);

		float wMult = globals.getViewfinderWidth();
		float hMult = globals.getViewfinderHeight();

		float xPercentage = globals.getScanningHotSpotX();
		float yPercentage = globals.getScanningHotSpotY();
		
		// The hot spot and the size multipliers are fractions of the canvas. For example, a
		// 720x1280 portrait canvas with hot spot (0.5, 0.5) and multipliers 0.8 and 0.3 gives
		// center (360, 640), size 576x384 and top-left corner (72, 448).
		int xmiddle = (int) (width * xPercentage);
		int ymiddle = (int) (height * yPercentage);
		int w,h;
		if(globals.isInPortraitMode()) {
			w = (int)(width * wMult);
			h = (int)(height * hMult);
		} else {
			// In landscape the multipliers apply to the swapped dimensions: the width comes from
			// the height and the height from the width.
			w = (int)(height * wMult);
			h = (int)(width * hMult);
		}
		int x0 = xmiddle - w / 2;
		int y0 = ymiddle - h / 2;
		
		int color = this.getColor(
				globals.getViewfinderRed(),
				globals.getViewfinderGreen(),
				globals.getViewfinderBlue(),
				uiState.basicViewfinderTransparency);
		super.drawRectangle(x0, y0, x0 + w, y0 + h, ScanditSDKGlobals.pxFromDp(getContext(), 1), color, false, canvas);

		if (globals.getDrawViewfinderTextHook()) {
			//draw text
			int fontSize = 0;
			if (globals.isInPortraitMode()) {
				// The font size is one twentieth of the width in portrait and of the height in
				// landscape, e.g. 36 px on a 720-wide portrait canvas.
				fontSize = (int)(width / 20.0);
			} else {
				fontSize = (int)(height / 20.0);
			}
			int textX = 0;
			int textY = 0;
			int text_width = 0;
			// With no message, no text is drawn and text_width stays 0, so the leader path shrinks
			// to a 20 px vertical tick.
			if(uiState.viewfinderMessage != null) {
				int[] text_dimensions = super.drawText(uiState.viewfinderMessage, x0 + 10, y0 - 24 - ScanditSDKGlobals.pxFromDp(getContext(), 1), false, fontSize, 0, color, true, canvas);
				text_width = text_dimensions[0];
			}
			textX = x0 + 10;
			textY = y0;
			// The path rises 20 px from 10 px right of the top-left corner, then runs right for
			// the text width, underlining the caption.
			int[] pathPoints = new int[] {textX, textY, textX, textY - 20, textX + text_width, textY - 20};
			super.drawPath(pathPoints, ScanditSDKGlobals.pxFromDp(getContext(), 1), color, false, false, canvas);
		}
	}

	private void drawRoughCodePosition(ScanditSDKUIState uiState, Canvas canvas, int width, int height) {
		int[] points = new int[] { uiState.rx1, uiState.ry1, uiState.rx0, uiState.ry0, uiState.rx2, uiState.ry2, uiState.rx3, uiState.ry3};
		// A translucent double halo at 30% of the alpha is drawn only when blue and green differ,
		// so the reset color (1,1,1) gets no halo.
		if (uiState.rcolorB != uiState.rcolorG) {
			int softRoughColor = super.getColor(uiState.rcolorR, uiState.rcolorG, uiState.rcolorB, uiState.roughCodePositionTransparency * 0.3f);
			super.drawPath(points, 10, softRoughColor, true, false, canvas);
			super.drawPath(points, 6, softRoughColor, true, false, canvas);
		}
		int roughColor = super.getColor(uiState.rcolorR, uiState.rcolorG, uiState.rcolorB, uiState.roughCodePositionTransparency);
		super.drawPath(points, ScanditSDKGlobals.pxFromDp(getContext(), 2), roughColor, true, true, canvas);
		//find out where to place the text: along the upper edge, starting near its corner.
		int p0x; int p0y;
		float dx, dy, lineAngle;
		// The label goes on the upper edge. When corner 0 lies above corner 2 the edge from 0 to 1
		// is used, otherwise the edge from 3 to 2, and the label starts 10% of the way along it.
		if (uiState.ry0 < uiState.ry2) {
			dx = uiState.rx1 - uiState.rx0;
			dy = uiState.ry1 - uiState.ry0;
			// This is the negated slope angle, later converted to degrees for the text rotation; a
			// horizontal edge gives 0.
			lineAngle = -(float)Math.atan((double) dy / dx);
			
			p0x = uiState.rx0 + (int)(dx * 0.1f); 
			p0y = uiState.ry0 + (int)(dy * 0.1f);
		} else {
			dx = uiState.rx2 - uiState.rx3;
			dy = uiState.ry2 - uiState.ry3;
			lineAngle = -(float)Math.atan((double) dy / dx);
			
			p0x = uiState.rx3 + (int)(dx * 0.1f); 
			p0y = uiState.ry3 + (int)(dy * 0.1f);
		}
	
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(getContext());
		if (globals.getDrawViewfinderTextHook()) {
			//find location of text and draw it:
			float length = (float) Math.sqrt(dx * dx + dy * dy);
			//find normalized perpendicular vector:
			float dx2 = dy / length;
			float dy2 = - dx / length;

			int fontSize = 0;
			if (globals.isInPortraitMode()) {
				fontSize = (int)(width / 20.0);
			} else {
				fontSize = (int)(height / 20.0);
			}

			int p0x2 = (int)(p0x + dx2 * 25.0f);
			int p0y2 = (int)(p0y + dy2 * 25.0f);
			int textX = p0x2;
			int textY = p0y2 - ScanditSDKGlobals.pxFromDp(getContext(), 1);
			int textAngle = (int)(180.0f * lineAngle / Math.PI);
			int[] text_dimensions = super.drawText(uiState.rmessage1, textX, textY, false, fontSize, textAngle, roughColor, true, canvas);

			int p1x = (int)(p0x + dx2 * 20.0f); 
			int p1y = (int)(p0y + dy2 * 20.0f);
			// From p1 the leader runs parallel to the edge for the drawn text width, underlining
			// the label.
			int p2x = (int)(p1x + (dx / length) * text_dimensions[0]); 
			int p2y = (int)(p1y + (dy / length) * text_dimensions[0]);
			
			int[] pathPoints = new int[] {p0x, p0y, p1x, p1y, p2x, p2y};
			super.drawPath(pathPoints, ScanditSDKGlobals.pxFromDp(getContext(), 2), roughColor, false, true, canvas);
		}
	}

	private void drawFlash(ScanditSDKUIState uiState, Canvas canvas, int width, int height) {
		if (uiState.flashTransparency > 0.0f) {
			// Paints a white overlay over the whole canvas, with the flash transparency as its
			// alpha.
			super.drawRectangle(0, 0, width, height, 0, super.getColor(1.0f, 1.0f, 1.0f, uiState.flashTransparency), true, canvas);
		}
	}

	private void drawInfoBanner(ScanditSDKUIState uiState, Canvas canvas, int width, int height) {
		ScanditSDKGlobals globals = ScanditSDKGlobals.getInstance(mContext);
		// The bar's top is a fraction of the canvas height. Its height is 10% of the height in
		// portrait and 10% of the width in landscape.
		int yPos = (int) (height * globals.getInfoBannerY());
		int barHeight;
		if(globals.isInPortraitMode()) {
			barHeight = (int)(height * 0.1);
		} else {
			barHeight = (int)(width * 0.1);
		}
		
		// Without a logo, nothing at all is drawn for the bar.
		if (this.zenberixLogo != null) {
			super.drawRectangle(0, yPos, width, yPos + barHeight, 0, 0x44000000, true, canvas);
			
			if(this.drawZenberixLogo){
				int actualHeight = barHeight;
				int newYPos = yPos;
				// When the longer side of the canvas is under 650 px, the logo is enlarged by 4/3
				// and raised by a sixth of the bar so it stays centered on it. For example, a 60
				// px bar gives an 80 px logo starting 10 px higher.
				if(Math.max(width, height)<650) {
					actualHeight = (int)(actualHeight * 4.0f / 3.0f);
					newYPos -= barHeight/6;
				}
				// The width keeps the logo's aspect ratio, and the logo is right-aligned at width
				// - actualWidth.
				int actualWidth = (int)((zenberixLogo.getWidth() / (float)zenberixLogo.getHeight()) * actualHeight);
				super.drawBitmap(this.zenberixLogo, width - actualWidth, newYPos, actualWidth, actualHeight, false, canvas);
			}
		}
		
	}
	
	/**
	 * Has nothing to reset, because all drawn state lives in the ScanditSDKUIState passed to
	 * drawUIState.
	 */
	@Override
	public void resetGUI() {
		
	}

	@Override
	public void didUpdateStatus(ScanditSDKScanState scanStatus) {
		//not needed here
	}
	
	private Bitmap resizeLogoToFitDisplay(Bitmap logo, Context c) {
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// A single factor, taken from the display width, scales both sides. For example, a 360x90
		// logo on a 720-wide display becomes 720x180.
		double scalingFactor = ((double) display.getWidth() / (double) logo.getWidth());
		int newImageHeight = (int)(logo.getHeight()*scalingFactor);
		int newImageWidth = (int)(logo.getWidth()*scalingFactor);

		return getResizedBitmap(logo, newImageHeight, newImageWidth);
	}
	
	/**
	 * Takes height before width, the reverse of createScaledBitmap, which receives them swapped
	 * back; filtering is enabled.
	 */
	private Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
	}

}
