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
	
	String	text1 = "Proszę czekać ...";
	String	text2 = "Dane dostarcza Agencja Badania Rynku";
	String	text3 = "ABR Sesta";

	
	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    
	    // Paint is created on every draw, with a fixed text size of 20.
	    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    textPaint.setColor(Color.BLACK);
	    textPaint.setTextSize(20);

	    int width = getWidth();
	    int height = getHeight();

	    float textWidth = textPaint.measureText(text1);
	    float textWidth1 = textPaint.measureText(text2);
	    float textWidth2 = textPaint.measureText(text3);

        // Centre point; each text line is shifted left by half its measured width to centre it.
        int xPos = (width / 2);
        int yPos = (height / 2);

        // The bitmap is decoded on every draw and placed horizontally centred at a fixed y of 90.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.pws_ikona_abrsesta_duza);
        canvas.drawBitmap(bm, xPos - bm.getWidth() / 2, 90, null);

        // Lines sit at fixed offsets from the vertical centre: -16, +14 and +56.
        canvas.drawText(text2, xPos - (int)textWidth1/2, yPos - 16, textPaint);
        canvas.drawText(text3, xPos - (int)textWidth2/2, yPos + 14, textPaint);
        canvas.drawText(text1, xPos - (int)textWidth/2, yPos + 56, textPaint);
	}
}
