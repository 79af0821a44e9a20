/*
 * A rectangular overlay button that holds a position, size, optional text and two colour pairs,
 * one being faded toward and one actually drawn. Callers set target colours (fadeOut makes them
 * transparent) and call fadeColors repeatedly until it returns false. Between those calls, render
 * draws the current colours through a ScanditSDKView, whose drawing methods rotate these portrait
 * coordinates onto the canvas. isWithin hit-tests in the same coordinates the button is positioned
 * in.
 */
package com.zenberix.scanditsdk.deprecated.gui.standard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.zenberix.scanditsdk.deprecated.gui.ScanditSDKView;

import java.util.ArrayList;

public class ScanditSDKButton {

    /**
     * Position and size in the portrait coordinates that ScanditSDKView's drawing methods expect.
     */
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;

    private String mContent;
    private boolean mWrap;

    /**
     * Colours fadeColors moves toward; changing them starts a fade instead of recolouring at once.
     */
    private int mTargetContentColor;
    private int mTargetBackgroundColor;

    /**
     * Colours actually painted by render.
     */
    private int mCurrentContentColor;
    private int mCurrentBackgroundColor;

    private int mFontSize;

    public ScanditSDKButton(int x, int y, int width, int height, String content, int fontSize, boolean wrap) {
        super();

        this.mX = x;
        this.mY = y;
        this.mWidth = width;
        this.mHeight = height;
        this.mContent = content;
        this.mFontSize = fontSize;
        this.mWrap = wrap;

        // Targets are opaque white text on translucent black, while the current colours start at
        // alpha 0, so a new button is invisible and fades in as fadeColors runs.
        this.mTargetContentColor = Color.argb(255, 255, 255, 255);
        this.mTargetBackgroundColor = Color.argb(150, 0, 0, 0);

        this.mCurrentContentColor = Color.argb(0, 255, 255, 255);
        this.mCurrentBackgroundColor = Color.argb(0, 0, 0, 0);

    }

    /**
     * Fade the current colors to the desired colors
     * 
     * @return True if the colors changed as a result
     */
    public boolean fadeColors() {
        boolean changesOccured = false;

        int dr, dg, db, da;

        // Each channel moves half its remaining distance per call; integer division truncates
        // toward zero, so falling channels converge too. Content alpha from 0 to 255 goes 0, 127,
        // 191, 223, 239, 247, 251, 253, 254, then snaps to 255 on the ninth call.
        if (mTargetContentColor != mCurrentContentColor) {
            dr = Color.red(mTargetContentColor) - Color.red(mCurrentContentColor);
            dg = Color.green(mTargetContentColor) - Color.green(mCurrentContentColor);
            db = Color.blue(mTargetContentColor) - Color.blue(mCurrentContentColor);
            da = Color.alpha(mTargetContentColor) - Color.alpha(mCurrentContentColor);

            // The snap is required because a difference of 1 halves to 0, which would leave the
            // channel one step short forever.
            if ((Math.abs(dr) <= 1) && (Math.abs(dg) <= 1) && (Math.abs(db) <= 1) && (Math.abs(da) <= 1)) {
                mCurrentContentColor = mTargetContentColor;
            } else {
                int r = Color.red(mCurrentContentColor) + dr / 2;
                int g = Color.green(mCurrentContentColor) + dg / 2;
                int b = Color.blue(mCurrentContentColor) + db / 2;
                int a = Color.alpha(mCurrentContentColor) + da / 2;
                mCurrentContentColor = Color.argb(a, r, g, b);
            }
            changesOccured = true;
        }

        // Same halving for the background: alpha from 0 to 150 goes 75, 112, 131, 140, 145, 147,
        // 148, 149, then snaps to 150.
        if (mTargetBackgroundColor != mCurrentBackgroundColor) {
            dr = Color.red(mTargetBackgroundColor) - Color.red(mCurrentBackgroundColor);
            dg = Color.green(mTargetBackgroundColor) - Color.green(mCurrentBackgroundColor);
            db = Color.blue(mTargetBackgroundColor) - Color.blue(mCurrentBackgroundColor);
            da = Color.alpha(mTargetBackgroundColor) - Color.alpha(mCurrentBackgroundColor);

            if ((Math.abs(dr) <= 1) && (Math.abs(dg) <= 1) && (Math.abs(db) <= 1) && (Math.abs(da) <= 1)) {
                mCurrentBackgroundColor = mTargetBackgroundColor;
            } else {
                int r = Color.red(mCurrentBackgroundColor) + dr / 2;
                int g = Color.green(mCurrentBackgroundColor) + dg / 2;
                int b = Color.blue(mCurrentBackgroundColor) + db / 2;
                int a = Color.alpha(mCurrentBackgroundColor) + da / 2;
                mCurrentBackgroundColor = Color.argb(a, r, g, b);
            }
            changesOccured = true;
        }

        // False means both colours already equal their targets, so a caller can stop fading and
        // redrawing.
        return changesOccured;
    }

    /**
     * Only the target alphas become 0 and RGB is kept, so later fadeColors calls fade the button
     * out in place.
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

    public boolean isWithin(int x, int y) {
        // Bounds are half-open: x equal to mX is inside, x equal to mX + mWidth is outside, and a
        // zero width or height matches nothing.
        return x >= mX && x < mX + mWidth && y >= mY && y < mY + mHeight;
    }

    public void render(Canvas canvas, ScanditSDKView view) {
        // Once both current alphas reach 0 nothing is drawn, which is how a faded-out button
        // disappears.
        if ((Color.alpha(mCurrentBackgroundColor) != 0) || (Color.alpha(mCurrentContentColor) != 0)) {
            view.drawRectangle(mX, mY, mX + mWidth, mY + mHeight, 0, mCurrentBackgroundColor, true, canvas);

            if (mContent != null) {
                if (!mWrap) {
                    // The centre point is passed with centered set to true, so drawText shifts the
                    // text by half its measured bounds.
                    view.drawText(mContent, mX + mWidth / 2, mY + mHeight / 2, true, mFontSize, 0,
                            mCurrentContentColor, true, canvas);
                } else {
                    // This paint matches drawText's text size and style so the measured bounds
                    // agree with what will be drawn.
                    Paint p = new Paint();
                    p.setStyle(Paint.Style.FILL);
                    p.setTextSize(mFontSize);
                    p.setAntiAlias(true);

                    Rect bounds = new Rect();
                    p.getTextBounds(mContent, 0, mContent.length(), bounds);

                    // estimate how many characters fit on one line of the button
                    int charsPerLine = (int)(mContent.length() / (((double)bounds.width() / mWidth) * 1.1));

                    ArrayList<String> lineList = new ArrayList<String>();
                    // Splits on single spaces, so consecutive spaces yield empty words.
                    String[] words = mContent.split("[ ]");

                    int i = 0;
                    String line = "";
                    while (i < words.length) {
                        // Greedy wrapping: a word that would push the line past charsPerLine
                        // closes the line. The continue skips the index increment, so the same
                        // word is retried on an empty line. The length guard lets a word longer
                        // than charsPerLine sit alone on its own line rather than loop forever.
                        if (line.length() > 0 && line.length() + words[i].length() + 1 > charsPerLine) {
                            lineList.add(line);

                            Log.e("ScanditSDK", "line: " + line + " " + words[i].length() + " " + charsPerLine);

                            line = "";
                            continue;
                        } else {
                            if (line == "") {
                                line += words[i];
                            } else {
                                line += " " + words[i];
                            }
                        }

                        i++;
                        // The last line is added only when the words run out, because the loop
                        // never closes it otherwise.
                        if (i == words.length) {
                            lineList.add(line);
                        }
                    }

                    // Every line uses the height of the whole string's bounds times 1.3 as its
                    // spacing.
                    int lineHeight = (int)(bounds.height() * 1.3);

                    // The block is centered: its first line sits (lines - 1) / 2 line heights
                    // above the center, one with 3 lines and half a one with 2.
                    int drawStart = mY + mHeight / 2 - ((lineList.size() - 1) * lineHeight / 2);

                    for (i = 0; i < lineList.size(); i++) {
                        String s = lineList.get(i);
                        // Each line is centred horizontally on the button's middle.
                        view.drawText(s, mX + mWidth / 2, drawStart + i * lineHeight, true, mFontSize, 0,
                                mCurrentContentColor, true, canvas);
                    }
                }

            }
        }
    }

    /*****************************************************************
     * 
     * Getters and setters
     * 
     *****************************************************************/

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

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public int getTargetContentColor() {
        return mTargetContentColor;
    }

    /**
     * Takes effect gradually through fadeColors.
     */
    public void setTargetContentColor(int color) {
        this.mTargetContentColor = color;
    }

    public int getTargetBackgroundColor() {
        return mTargetBackgroundColor;
    }

    public void setTargetBackgroundColor(int color) {
        this.mTargetBackgroundColor = color;
    }

    public int getCurrentContentColor() {
        return mCurrentContentColor;
    }

    /**
     * Takes effect on the next render, without fading.
     */
    public void setCurrentContentColor(int color) {
        this.mCurrentContentColor = color;
    }

    public int getCurrentBackgroundColor() {
        return mCurrentBackgroundColor;
    }

    public void setCurrentBackgroundColor(int color) {
        this.mCurrentBackgroundColor = color;
    }

    public int getFontSize() {
        return mFontSize;
    }

    public void setFontSize(int fontSize) {
        this.mFontSize = fontSize;
    }

}
