/*
 * Holds a rectangular button with a bitmap scaled to fit it, plus content and background colors
 * that step toward target colors. Callers set targets or call fadeOut, then call fadeColors once
 * per frame until it returns false. render draws nothing when both current alphas are zero or no
 * image is set, and otherwise passes the bitmap to the view's drawBitmap. isWithin hit-tests a
 * point against the rectangle.
 */
package com.zenberix.scanditsdk.deprecated.gui.standard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zenberix.scanditsdk.deprecated.gui.ScanditSDKView;

public class ScanditSDKImageButton {
	// the rectangle where the button is displayed
	private int mX;
	private int mY;
	private int mWidth;
	private int mHeight;
	private Bitmap mImage;
	
	// fading colors
	private int mTargetContentColor;
	private int mTargetBackgroundColor;
	private int mCurrentContentColor;
	private int mCurrentBackgroundColor;
	
	/**
	 * Position and size are stored before setImage because the scale comes from mWidth and
	 * mHeight. The target colors keep their default 0, so until targets are set, fadeColors moves
	 * both colors toward fully transparent black.
	 */
	public ScanditSDKImageButton(int x, int y, int w, int h, Bitmap image) {
		this.mX = x;
		this.mY = y;
		this.mWidth = w;
		this.mHeight = h;
		this.setImage(image);

		this.mCurrentContentColor = Color.argb(255, 255, 255, 255);
		this.mCurrentBackgroundColor = Color.argb(150, 0, 0, 0);
	}

	/**
	 * Moves each current color halfway toward its target on every call, channel by channel, and
	 * returns true if either color changed. Integer division truncates toward zero, so background
	 * alpha 150 fading to 0 runs 150, 75, 38, 19, 10, 5, 3, 2, 1, 0.
	 */
	public boolean fadeColors() {
		boolean changesOccured = false;
		int r, g, b, a, dr, dg, db, da;
		if (mTargetContentColor != mCurrentContentColor) {
			dr = Color.red(mTargetContentColor) - Color.red(mCurrentContentColor);
			dg = Color.green(mTargetContentColor) - Color.green(mCurrentContentColor);
			db = Color.blue(mTargetContentColor) - Color.blue(mCurrentContentColor);
			da = Color.alpha(mTargetContentColor) - Color.alpha(mCurrentContentColor);
			// Once every channel is within 1, dr / 2 would be 0 and the color would stop short, so
			// it snaps to the target.
			if (Math.abs(dr) <= 1 && Math.abs(dg) <= 1 && Math.abs(db) <= 1 && Math.abs(da) <= 1)
				mCurrentContentColor = mTargetContentColor;
			else {
				r = Color.red(mCurrentContentColor) + dr / 2;
				g = Color.green(mCurrentContentColor) + dg / 2;
				b = Color.blue(mCurrentContentColor) + db / 2;
				a = Color.alpha(mCurrentContentColor) + da / 2;
				mCurrentContentColor = Color.argb(a, r, g, b);
			}
			changesOccured = true;
		}
		
		if (mTargetBackgroundColor != mCurrentBackgroundColor) {
			dr = Color.red(mTargetBackgroundColor) - Color.red(mCurrentBackgroundColor);
			dg = Color.green(mTargetBackgroundColor) - Color.green(mCurrentBackgroundColor);
			db = Color.blue(mTargetBackgroundColor) - Color.blue(mCurrentBackgroundColor);
			da = Color.alpha(mTargetBackgroundColor) - Color.alpha(mCurrentBackgroundColor);
			if (Math.abs(dr) <= 1 && Math.abs(dg) <= 1 && Math.abs(db) <= 1 && Math.abs(da) <= 1)
				mCurrentBackgroundColor = mTargetBackgroundColor;
			else {
				r = Color.red(mCurrentBackgroundColor) + dr / 2;
				g = Color.green(mCurrentBackgroundColor) + dg / 2;
				b = Color.blue(mCurrentBackgroundColor) + db / 2;
				a = Color.alpha(mCurrentBackgroundColor) + da / 2;
				mCurrentBackgroundColor = Color.argb(a, r, g, b);
			}
			changesOccured = true;
		}
		
		return changesOccured;
	}
	
	/**
	 * Only target alpha is zeroed and RGB is kept, so later fadeColors calls fade both colors out
	 * until render stops drawing.
	 */
	public void fadeOut() {
		int r = Color.red(mTargetContentColor);
		int g = Color.green(mTargetContentColor);
		int b = Color.blue(mTargetContentColor);
		mTargetContentColor = Color.argb(0, r, g, b);
		
		r = Color.red(mTargetBackgroundColor);
		g = Color.green(mTargetBackgroundColor);
		b = Color.blue(mTargetBackgroundColor);
		mTargetBackgroundColor = Color.argb(0, r, g, b);
	}
	
	/**
	 * Right and bottom edges are exclusive: at x 10 with width 20, x 10 through 29 hit.
	 */
	public boolean isWithin(int x, int y) {
		return x >= mX && x < mX + mWidth && y >= mY && y < mY + mHeight;
	}
	
	public void render(Canvas canvas, ScanditSDKView view) {
		// nothing to draw if the button is fully transparent or has no image
		if (Color.alpha(mCurrentBackgroundColor) == 0 && Color.alpha(mCurrentContentColor) == 0 || mImage == null)
			return;
		
		view.drawBitmap(mImage, mX, mY, mWidth, mHeight, true, canvas);
	}

    public int getX() {
        return mX;
    }

    public void setX(int x) {
        this.mX = x;
    }

    public int getY() {
        return mY;
    }

    public void setY(int y) {
        this.mY = y;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getTargetContentColor() {
        return mTargetContentColor;
    }

    public void setTargetContentColor(int targetContentColor) {
        this.mTargetContentColor = targetContentColor;
    }

    public int getTargetBackgroundColor() {
        return mTargetBackgroundColor;
    }

    public void setTargetBackgroundColor(int targetBackgroundColor) {
        this.mTargetBackgroundColor = targetBackgroundColor;
    }

    public int getCurrentContentColor() {
        return mCurrentContentColor;
    }

    public void setCurrentContentColor(int currentContentColor) {
        this.mCurrentContentColor = currentContentColor;
    }

    public int getCurrentBackgroundColor() {
        return mCurrentBackgroundColor;
    }

    public void setCurrentBackgroundColor(int currentBackgroundColor) {
        this.mCurrentBackgroundColor = currentBackgroundColor;
    }

    /**
     * Uses the smaller ratio so the whole image fits and keeps its aspect ratio; a 200x100 bitmap
     * in a 50x50 button becomes 50x25. Later size setters do not rescale the stored image.
     */
    public void setImage(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        
        // calculate scale ratio
        float scaleWidth = ((float)this.mWidth) / width;
        float scaleHeight = ((float)this.mHeight) / height;
        
        // retain aspect ratio while scaling
        float finalScale = Math.min(scaleWidth,scaleHeight);
        
        mImage = Bitmap.createScaledBitmap(image, (int)(width*finalScale), (int)(height*finalScale), true);
    }
}
