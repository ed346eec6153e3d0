package com.alterel.commonactivity;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size, down to half the size set, until the text fits
 * its width; a later text or width starts again from the size set.
 */
public class FontFitTextView extends TextView {

	private float maxTextSize;
	private final Paint testPaint = new Paint();

	public FontFitTextView(Context context) {
		this(context, null);
	}

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
		setSingleLine(true);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText(text, getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			fitText(getText(), w);
		}
	}

	private void fitText(CharSequence text, int viewWidth) {
		if (text == null || viewWidth <= 0 || maxTextSize <= 0) {
			return;
		}
		int available = viewWidth - getPaddingLeft() - getPaddingRight();
		float size = maxTextSize;
		float minSize = maxTextSize / 2;
		testPaint.set(getPaint());
		testPaint.setTextSize(size);
		while (size > minSize && testPaint.measureText(text, 0, text.length()) > available) {
			size -= 1;
			testPaint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
	}
}
