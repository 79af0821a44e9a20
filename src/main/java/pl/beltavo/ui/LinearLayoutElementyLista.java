/*
 * A LinearLayout that paints a black rounded band 40 pixels tall across its top. init builds the
 * paints and a first rectangle, onSizeChanged rebuilds the rectangle at the new width, and onDraw
 * and dispatchDraw both draw it with 20-pixel corner radii. The dispatchDraw call comes after the
 * children, so the band lies over them.
 */
package pl.beltavo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutElementyLista extends LinearLayout {
	
	Path path;
	RoundRectShape roundRectShape;
	Shape outline;
    private RectF rectTop;
    private Paint paint;
    private PaintDrawable paintDrawable;
	private ShapeDrawable shape;

	public LinearLayoutElementyLista(Context context) {
		super(context);
		
		init();
	}
	
	public LinearLayoutElementyLista(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	private void init() {

        // getWidth() is still 0 while the constructor runs, so this rectangle has zero width until
        // onSizeChanged replaces it.
        rectTop =
                new RectF(
                        0.0f,
                        0.0f,
                        (float)getWidth(),
                        40.0f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FFFFFF"));
		
        paintDrawable = new PaintDrawable();
        paintDrawable.getPaint().setAntiAlias(true);
        paintDrawable.getPaint().setColor(Color.parseColor("#000000"));
        
        shape = new ShapeDrawable(new RoundRectShape(new float[] { 20, 20, 20, 20, 0, 0, 0, 0 }, null, null));
        shape.getPaint().set(paintDrawable.getPaint());
        
	}
	
	@Override
	protected void onDraw(android.graphics.Canvas canvas) { 
		super.onDraw(canvas);
		// ViewGroup skips onDraw unless a background is set or willNotDraw is cleared, so this
		// call may not run; dispatchDraw draws the same band either way.
		canvas.drawRoundRect(rectTop, 20, 20,  paintDrawable.getPaint());	   
	};
	
	@Override
	protected void onSizeChanged(int w,
			int h,
			int oldw,
			int oldh) {
			// Rebuilds the band at the new width, so w = 720 gives a 720 by 40 rectangle; h is
			// ignored, so the band stays 40 pixels tall.
			rectTop =
			new RectF(
			0.0f,
			0.0f,
			(float)w,
			40.0f);
			super.onSizeChanged(w, h, oldw, oldh);
	};
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Runs after super.dispatchDraw has drawn the children, so the band covers any child in
		// the top 40 pixels.
		canvas.drawRoundRect(rectTop,  20,  20,  paintDrawable.getPaint());	
	}
}
