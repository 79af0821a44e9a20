/*
 * An ImageView that, after drawing its own image, overlays a fixed picture and three lines of
 * black 20-pixel text. Each line is centred horizontally by subtracting half its measured width
 * from the view's centre. Vertical positions are offsets from the view's vertical centre, while
 * the picture's top is fixed at 90 pixels.
 */
package pl.beltavo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralrirel.R;

public class TextImageView extends ImageView {
	
	String	textPleaseWait = "Proszę czekać ...";
	String	textProvidedBy = "Dane dostarcza Agencja Badania Rynku";
	String	textAgencyName = "ABR Sesta";

	
	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    
	    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    textPaint.setColor(Color.BLACK);
	    textPaint.setTextSize(20);

	    int width = getWidth();
	    int height = getHeight();

	    float textPleaseWaitWidth = textPaint.measureText(textPleaseWait);
	    float textProvidedByWidth = textPaint.measureText(textProvidedBy);
	    float textAgencyNameWidth = textPaint.measureText(textAgencyName);

        int xPos = (width / 2);
        int yPos = (height / 2);

        // The resource is decoded again on every draw; nothing caches it.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.pws_ikona_abrsesta_duza);
        // Centres the bitmap horizontally: with width 480 and a 200-pixel-wide bitmap, left = 240
        // - 100 = 140.
        canvas.drawBitmap(bm, xPos - bm.getWidth() / 2, 90, null);

        // drawText takes y as the text baseline, so the three lines sit 16 above, 14 below and 56
        // below the centre; height 800 gives baselines 384, 414 and 456.
        canvas.drawText(textProvidedBy, xPos - (int)textProvidedByWidth/2, yPos - 16, textPaint);
        canvas.drawText(textAgencyName, xPos - (int)textAgencyNameWidth/2, yPos + 14, textPaint);
        canvas.drawText(textPleaseWait, xPos - (int)textPleaseWaitWidth/2, yPos + 56, textPaint);
	}
}
