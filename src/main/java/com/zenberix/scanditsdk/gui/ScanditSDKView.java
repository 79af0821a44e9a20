package com.zenberix.scanditsdk.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.zenberix.scanditsdk.ScanditSDKScanState;

/**
 * Every draw helper passes its coordinates through realX/realY, so changing that mapping changes
 * all drawing at once.
 */
public abstract class ScanditSDKView extends View {

    private boolean mCameraRunning = false;
    private boolean mCameraInitialized = false;

    public ScanditSDKView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Maps a point to screen coordinates. The x coordinate is returned unchanged.
     *
     * @param x x of point
     * @param y y of the point
     * @param width screen width
     * @param height screen height
     * @return actual x coordinate of point
     */
    public static int realX(int x, int y, int width, int height) {
        // Identity mapping; width and height are accepted but unused.
        return x;
    }

    /**
     * Maps a point to screen coordinates. The y coordinate is returned unchanged.
     *
     * @param x x of point
     * @param y y of the point
     * @param width screen width
     * @param height screen height
     * @return actual y coordinate of point
     */
    public static int realY(int x, int y, int width, int height) {
        return y;
    }


    /**
     * Draws text with the bottom-left corner at x and y.
     *
     * @param text string to draw, must not be null
     * @param x x coordinate
     * @param y y coordinate
     * @param centered true if it should be centered vertically and horizontally on (x,y)
     * @param fontSize font size in px
     * @param rotation counter-clockwise rotation in degrees
     * @param color color including alpha value
     * @param canvas canvas to draw on
     * @return int array of size 2 including the the text bounds (width, height). This can be used for
     * determining if text will fit before drawing it.
     */
    public int[] drawText(String text, int x, int y, boolean centered, int fontSize,
                          int rotation, int color, boolean antiAlias, Canvas canvas) {

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setTextSize(fontSize);
        p.setAntiAlias(antiAlias);

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();
        int xr = ScanditSDKView.realX(x, y, w2, h2);
        int yr = ScanditSDKView.realY(x, y, w2, h2);

        canvas.save();
        // Canvas.rotate turns clockwise, so the angle is negated to get the counter-clockwise
        // rotation the doc promises. The save() above and the restore() below keep the rotation
        // from leaking into later drawing on this canvas.
        canvas.rotate(-rotation, xr, yr);

        // extract text bounds for return value
        Rect bounds = new Rect();
        // Bounds are measured on the unrotated text, so the returned width and height ignore
        // rotation.
        p.getTextBounds(text, 0, text.length(), bounds);
        int [] text_dimensions = new int[] {bounds.width(), bounds.height()};

        float xs;
        float ys;
        if(centered) {
            // Adjust x and y to draw in the actual center. Without this, we are drawing the text
            // a bit off-center to the right and down. This is somewhat hard to understand but the
            // main idea is we're not drawing at the middle of a letter, but at the bottom-left.
            xs = xr - text_dimensions[0]/2;
            // Canvas.drawText places the baseline at y, so adding half the height moves the text
            // down by that much. Integer division truncates: bounds of 41x15 shift by 20 and 7.
            ys = yr + text_dimensions[1]/2;
        } else {
            xs = xr;
            ys = yr;
        }

        canvas.drawText(text, xs, ys, p);
        canvas.restore();


        return text_dimensions;
    }

    /**
     * Draws a rectangle from top left corner at (x,y) to bottom right corner at (x2, y2).
     *
     * @param x x coordinate of a top left corner of a rectangle
     * @param y y coordinate of a top left corner of a rectangle
     * @param x2 x coordinate of a bottom right corner of a rectangle
     * @param y2 y coordinate of a bottom right corner of a rectangle
     * @param color color including alpha value
     * @param filled true if it should be filled, false if it should be unfilled
     * @param canvas canvas to draw on
     */
    public void drawRectangle(int x, int y, int x2, int y2, int strokewidth, int color, boolean filled, Canvas canvas) {
        Paint p = new Paint();
        if(filled) {
            // FILL_AND_STROKE is used only from API 8. With plain FILL the stroke width does not
            // widen the edges, so a filled rectangle can come out slightly smaller on older
            // devices.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                p.setStyle(Style.FILL_AND_STROKE);
            } else {
                p.setStyle(Style.FILL);
            }
        } else {
            p.setStyle(Style.STROKE);
        }
        p.setColor(color);
        p.setStrokeWidth(strokewidth);

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();

        int tlx = ScanditSDKView.realX(x, y, w2, h2);
        int tly = ScanditSDKView.realY(x, y, w2, h2);
        int brx = ScanditSDKView.realX(x2, y2, w2, h2);
        int bry = ScanditSDKView.realY(x2, y2, w2, h2);

        canvas.drawRect(tlx, tly, brx, bry, p);
    }

    public void drawLine(int x, int y, int x2, int y2, int linewidth, int color, boolean antialias,
                         Canvas canvas) {
        Paint p = new Paint();

        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setAntiAlias(antialias);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Cap.ROUND);
        p.setStrokeWidth(linewidth);

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();

        int r2x = ScanditSDKView.realX(x, y, w2, h2);
        int r2y = ScanditSDKView.realY(x, y, w2, h2);
        int r2x2 = ScanditSDKView.realX(x2, y2, w2, h2);
        int r2y2 = ScanditSDKView.realY(x2, y2, w2, h2);

        canvas.drawLine(r2x, r2y, r2x2, r2y2, p);
    }

    public void drawLines(int[] points, int linewidth, int color, boolean antialias, Canvas canvas) {
        Paint p = new Paint();

        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setAntiAlias(antialias);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Join.ROUND); // setting the join to round instead of mitered
        p.setStrokeCap(Cap.ROUND);
        p.setStrokeWidth(linewidth);

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();

        // points holds x,y pairs and must have an even length, or points[i+1] throws.
        // Canvas.drawLines takes four values per segment, so {0,0,10,0,10,10,0,10} draws two
        // separate segments, not a connected line. Use drawPath for connected lines.
        float[] rpoints = new float[points.length];
        for(int i = 0; i < points.length; i+=2) {
            int px = points[i];
            int py = points[i+1];
            rpoints[i] = ScanditSDKView.realX(px, py, w2, h2);
            rpoints[i+1] = ScanditSDKView.realY(px, py, w2, h2);
        }

        canvas.drawLines(rpoints, p);
    }

    public void drawPath(int[] points, int linewidth, int color, boolean closePath, boolean antialias, Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setAntiAlias(antialias);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Join.ROUND);
        p.setStrokeCap(Cap.ROUND);
        p.setStrokeWidth(linewidth);

        drawRawPath(points, closePath, canvas, p);
    }

    protected void drawRawPath(int[] points, boolean closePath, Canvas canvas, Paint p) {

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();

        Path ppath = new Path();
        // points needs at least one x,y pair; an empty array throws here.
        ppath.moveTo(ScanditSDKView.realX(points[0], points[1], w2, h2),
                ScanditSDKView.realY(points[0], points[1], w2, h2));

        for(int i = 2; i < points.length; i+=2) {
            ppath.lineTo(ScanditSDKView.realX(points[i], points[i+1], w2, h2),
                    ScanditSDKView.realY(points[i], points[i+1], w2, h2));
        }

        // close path
        if(closePath) {
            // Closing adds an explicit segment back to the first point rather than calling
            // Path.close().
            ppath.lineTo(ScanditSDKView.realX(points[0], points[1], w2, h2),
                    ScanditSDKView.realY(points[0], points[1], w2, h2));
        }

        canvas.drawPath(ppath, p);

    }

    public void drawBitmap(Bitmap img, int gx, int gy, int gwidth, int gheight,
                           boolean antialias, Canvas canvas) {
        Paint p = new Paint();
        p.setAntiAlias(antialias);

        int h2 = canvas.getHeight();
        int w2 = canvas.getWidth();

        int x = ScanditSDKView.realX(gx, gy, w2, h2);
        int y = ScanditSDKView.realY(gx, gy, w2, h2);

        canvas.save();
        Rect r2 = new Rect(x, y, x+gwidth, y+gheight);
        // A null source rectangle draws the whole bitmap, scaled to gwidth x gheight.
        canvas.drawBitmap(img, null, r2, p);
        canvas.restore();
    }

    /**
     * Get the color from float values.
     *
     * @param r red value: 0.0 - 1.0
     * @param g green value: 0.0 - 1.0
     * @param b blue value: 0.0 - 1.0
     * @param a alpha value: 0.0 - 1.0
     * @return color int with alpha value
     */
    public int getColor(float r, float g, float b, float a) {
        // Components are truncated, not rounded: 0.5 gives 127. Inputs are not clamped, so keep
        // them within 0.0 - 1.0.
        return Color.argb((int)(a * 255f), (int)(r * 255f), (int)(g * 255f), (int)(255f * b));
    }

    /**
     * Hook method called whenever the GUI should be reset.
     */
    public abstract void resetGUI();

    /**
     * Called whenever the status of the SDK is updated.
     *
     * @param state state of the SDK
     */
    public abstract void didUpdateStatus(ScanditSDKScanState state);

    public void setCameraRunning(boolean cameraRunning) {
        // The camera flags are plain fields with no synchronization; this class only stores them.
        mCameraRunning = cameraRunning;
    }

    public void setCameraInitialized(boolean cameraInitialized) {
        mCameraInitialized = cameraInitialized;
    }

    public boolean isCameraInitialized() {
        return mCameraInitialized;
    }

    public boolean isCameraRunning() {
        return mCameraRunning;
    }

}
