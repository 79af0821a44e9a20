/*
 * TextView subclass with no behaviour of its own; its constructors only pass their arguments on,
 * and the ones taking an AttributeSet are what layout inflation calls when the view appears in
 * XML.
 */
package pl.beltavo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Pole tekstowe aplikacji, uzywane w ukladach list.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
