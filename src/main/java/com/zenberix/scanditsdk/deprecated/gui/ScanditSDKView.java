package com.zenberix.scanditsdk.deprecated.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.zenberix.scanditsdk.LegacyPortraitScanditSDKBarcodePicker;
import com.zenberix.scanditsdk.ScanditSDKScanState;

/**
 * Base view able to display texts, rectangles, lines, paths and images for a barcode picker. Coordinates passed to
 * the drawing methods are in portrait orientation and get rotated onto the canvas.
 * 
 */
public abstract class ScanditSDKView extends View {

    /**
     * Coordinates given to the drawing helpers are in portrait space. Each helper maps them onto
     * the canvas with realX and realY.
     */
    protected LegacyPortraitScanditSDKBarcodePicker mBarcodePicker;
    private boolean mCameraInitialized;
    private boolean mCameraRunning;

    /**
     * Build a ScanditSDKView
     * 
     * @param context
     * @param scanner
     */
    public ScanditSDKView(Context context, LegacyPortraitScanditSDKBarcodePicker scanner) {
        super(context);
        mBarcodePicker = scanner;
        mCameraInitialized = false;
        mCameraRunning = false;
    }

    /**
     * Nothing is drawn until the camera has been marked initialized.
     */
    protected void onDraw(Canvas c) {
        if (mCameraInitialized) {
            super.onDraw(c);
        }
    }

    /**
     * Called every time the bar code scanner gives information about the scan (should at least flush the screen)
     * 
     * @param newState
     */
    public abstract void didUpdateStatus(ScanditSDKScanState newState);

    /**
     * Called when the application needs to reset the gui state
     */
    public abstract void resetGUI();

    /**
     * Portrait x and y map to canvas x = y. Callers pass the canvas height as canvas_width.
     */
    public static int realX(int x, int y, int canvas_width, int canvas_height) {
        return y;
    }

    public static int realY(int x, int y, int canvas_width, int canvas_height) {
        // Canvas y = portrait width - x. On an 800x480 canvas the portrait width is 480, so point
        // (100, 50) maps to (50, 380).
        return canvas_width - x;
    }

    /**
     * Draws an text on the screen
     * 
     * @param text
     *            String: text
     * @param x
     *            int: X location
     * @param y
     *            int Y location
     * @param centered
     *            boolean : center the text?
     * @param size
     *            int: text size
     * @param rotation
     *            int: rotation of the text (in degrees)
     * @param color
     *            int: color, in the usual int int way
     * @param anti_alias
     *            boolean: use anti-aliasing?
     * @param c
     * @return the width and height of the text
     */
    public int[] drawText(String text, int x, int y, boolean centered, int size, int rotation, int color,
            boolean anti_alias, Canvas c) {
        Paint painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(color);
        painter.setTextSize(size);
        painter.setAntiAlias(anti_alias);

        // Width and height are swapped on purpose: the portrait width is the canvas height.
        int ch = c.getWidth();
        int cw = c.getHeight();

        int real_x = realX(x, y, cw, ch);
        int real_y = realY(x, y, cw, ch);

        c.save();
        // The canvas is rotated -90 degrees around the anchor so the text reads upright in
        // portrait. The extra rotation is subtracted on top of that.
        c.rotate(-90 - rotation, real_x, real_y);

        Rect bounds = new Rect();
        painter.getTextBounds(text, 0, text.length(), bounds);
        int[] text_dimensions = new int[] {
                bounds.width(), bounds.height()
        };

        // Centering happens in the rotated frame. The x shift moves along the text and the y shift
        // moves across it.
        if (centered) {
            real_x -= (text_dimensions[0] / 2);
            real_y += (text_dimensions[1] / 2);
        }

        c.drawText(text, real_x, real_y, painter);
        c.restore();
        // Returns the unrotated text bounds, width first, measured before any centering.
        return text_dimensions;
    }

    /**
     * Draws a rectangle on the canvas,
     * 
     * @param x1
     *            int:X1
     * @param y1
     *            int:Y1
     * @param x2
     *            int:X2
     * @param y2
     *            int:Y2
     * @param thickness
     *            int: thickness in pixels
     * @param color
     *            int: rgb color, int way
     * @param fill
     *            boolean : should it be filled?
     * @param c
     */
    public void drawRectangle(int x1, int y1, int x2, int y2, int thickness, int color, boolean fill, Canvas c) {
        Paint painter = new Paint();
        if (fill) {
            // FILL_AND_STROKE is only used from API level 8. Older versions fill without the
            // stroke outline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                painter.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                painter.setStyle(Paint.Style.FILL);
            }
        } else {
            painter.setStyle(Paint.Style.STROKE);
        }
        painter.setColor(color);
        painter.setStrokeWidth(thickness);

        int ch = c.getWidth();
        int cw = c.getHeight();

        int real_x1 = realX(x1, y1, cw, ch);
        int real_y1 = realY(x1, y1, cw, ch);

        int real_x2 = realX(x2, y2, cw, ch);
        int real_y2 = realY(x2, y2, cw, ch);

        // The two corners are mapped independently, so the rectangle stays axis-aligned on the
        // canvas.
        c.drawRect(real_x1, real_y1, real_x2, real_y2, painter);
    }

    /**
     * Draws a line on the screen
     * 
     * @param x1
     *            int:X1
     * @param y1
     *            int:Y1
     * @param x2
     *            int:X2
     * @param y2
     *            int:Y2
     * @param thickness
     *            int: thickness in pixels
     * @param color
     *            int: rgb color, int way
     * @param anti_alias
     *            boolean: use anti-aliasing?
     * @param c
     */
    public void drawLine(int x1, int y1, int x2, int y2, int thickness, int color, boolean anti_alias, Canvas c) {

        Paint painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(color);
        painter.setAntiAlias(anti_alias);

        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeCap(Paint.Cap.ROUND);
        painter.setStrokeWidth(thickness);

        int ch = c.getWidth();
        int cw = c.getHeight();

        int real_x1 = realX(x1, y1, cw, ch);
        int real_y1 = realY(x1, y1, cw, ch);

        int real_x2 = realX(x2, y2, cw, ch);
        int real_y2 = realY(x2, y2, cw, ch);

        c.drawLine(real_x1, real_y1, real_x2, real_y2, painter);
    }

    /**
     * draws a set of lines
     * 
     * @param points
     *            int[] encodes allthe points, one dimansional (x1,y1,x2,y2 etc.)
     * @param thickness
     *            int: thickness in pixels
     * @param color
     *            int: rgb color, int way
     * @param anti_alias
     *            boolean : anti aliasing?
     * @param c
     */
    public void drawLines(int[] points, int thickness, int color, boolean anti_alias, Canvas c) {
        Paint painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(color);
        painter.setAntiAlias(anti_alias);

        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeJoin(Paint.Join.ROUND);

        painter.setStrokeCap(Paint.Cap.ROUND);
        painter.setStrokeWidth(thickness);

        int ch = c.getWidth();
        int cw = c.getHeight();

        // points must have an even length, or points[i + 1] goes out of range.
        float[] realPoints = new float[points.length];
        for (int i = 0; i < points.length; i += 2) {
            int x = points[i];
            int y = points[i + 1];
            realPoints[i] = realX(x, y, cw, ch);
            realPoints[i + 1] = realY(x, y, cw, ch);
        }

        // Canvas.drawLines draws separate segments, four values per segment. The points are not
        // joined into a polyline: (x1,y1,x2,y2,x3,y3,x4,y4) gives two segments.
        c.drawLines(realPoints, painter);
    }

    /**
     * Draws a polygon
     * 
     * @param points
     *            int[] encodes allthe points, one dimansional (x1,y1,x2,y2 etc.)
     * @param thickness
     *            int: thickness in pixels
     * @param color
     *            int: rgb color, int way
     * @param close
     *            boolean close the polygon?
     * @param anti_alias
     *            boolean : use anti-aliasing?
     * @param c
     */
    public void drawPath(int[] points, int thickness, int color, boolean close, boolean anti_alias, Canvas c) {
        Paint painter = new Paint();
        painter.setStyle(Paint.Style.FILL);
        painter.setColor(color);
        painter.setAntiAlias(anti_alias);

        painter.setStyle(Paint.Style.STROKE);
        painter.setStrokeJoin(Paint.Join.ROUND);

        painter.setStrokeCap(Paint.Cap.ROUND);
        painter.setStrokeWidth(thickness);

        drawRawPath(points, close, c, painter);
    }

    /**
     * Needs at least one point, meaning two values. Each following pair adds a line to the path.
     */
    protected void drawRawPath(int[] points, boolean close, Canvas c, Paint painter) {
        int ch = c.getWidth();
        int cw = c.getHeight();

        Path path = new Path();

        path.moveTo(realX(points[0], points[1], cw, ch), realY(points[0], points[1], cw, ch));
        for (int i = 2; i < points.length; i += 2) {
            path.lineTo(realX(points[i], points[i + 1], cw, ch), realY(points[i], points[i + 1], cw, ch));
        }

        if (close) {
            // Closing adds a line back to the first point rather than calling Path.close().
            path.lineTo(realX(points[0], points[1], cw, ch), realY(points[0], points[1], cw, ch));
        }

        c.drawPath(path, painter);
    }

    /**
     * Draws a bitmap
     * 
     * @param bm
     *            Bitmap image
     * @param x
     *            int X-location
     * @param y
     *            int Y location
     * @param targ_width
     *            int: target width in pixels
     * @param targ_height
     *            int: target height in pixels
     * @param anti_alias
     *            boolean: anti aliasing ?
     * @param c
     */
    public void drawBitmap(Bitmap bm, int x, int y, int targ_width, int targ_height, boolean anti_alias, Canvas c) {
        Paint painter = new Paint();
        painter.setAntiAlias(anti_alias);
        int ch = c.getWidth();
        int cw = c.getHeight();
        float rotation = -90;

        int real_x1 = realX(x, y, cw, ch);
        int real_y1 = realY(x, y, cw, ch);

        c.save();
        // The target rectangle is built in the rotated frame, so it extends from the anchor along
        // the portrait axes.
        c.rotate(rotation, real_x1, real_y1);
        Rect r2 = new Rect(real_x1, real_y1, real_x1 + targ_width, real_y1 + targ_height);
        c.drawBitmap(bm, null, r2, painter);
        c.restore();
    }

    /**
     * Get an integer color, to be passed to the other functions
     * 
     * @param r
     *            float red component (0.0 to 1.0)
     * @param g
     *            float: green component (0.0 to 1.0)
     * @param b
     *            float: blue component (0.0 to 1.0)
     * @param a
     *            float: alpha component (0.0 to 1.0)
     * @return the packed ARGB color
     */
    public int getColor(float r, float g, float b, float a) {
        // Each component is scaled to 0..255 and truncated, so 0.5 becomes 127. Inputs outside
        // 0.0..1.0 are not clamped here.
        return Color.argb((int)(a * 255), (int)(r * 255), (int)(g * 255), (int)(b * 255));
    }

    public void setCameraRunning(boolean cameraRunning) {
        this.mCameraRunning = cameraRunning;
    }

    public void setCameraInitialized(boolean cameraInitialized) {
        this.mCameraInitialized = cameraInitialized;
    }

    public boolean isCameraInitialized() {
        return mCameraInitialized;
    }

    public boolean isCameraRunning() {
        return mCameraRunning;
    }

}
