/*
 * Draws a circular memory-usage badge: a large percentage number with a smaller percent sign
 * beside it and a dimmer label line under them, over the base icon's background circle. initLabel
 * measures the label and sign widths only when paint already exists, so those widths stay zero
 * unless initPaint ran first. The number comes from setPercentDirectly, or, while animating is
 * set, from the running animation's value, which is read again on every onDraw. animateTo runs at
 * most one animation at a time.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.alterel.boost.R;
import com.alterel.ui.boost.adapter.ItemActionListener;
import com.alterel.ui.resultpage.anim.FloatSource;
import com.alterel.ui.resultpage.anim.ObjectAnimation;
import com.alterel.util.ViewUtils;

public class BoostMemoryIcon extends BaseBoostIcon {
	/**
	 * Default sizes in pixels; initPaint and initLabel put these defaults back if a size is zero.
	 */
	private int numberTextSize = ViewUtils.dpToPx(18F);
	private int percentTextSize = ViewUtils.dpToPx(12F);
	private int labelTextSize = ViewUtils.dpToPx(12F);

	private Paint paint;
	/**
	 * Value drawn as the number; it is overwritten from the animation on each frame while
	 * animating is true.
	 */
	private int percent = 0;
	private final String percentSign = "%";
	private String label = null;
	private int labelWidth;
	private int percentWidth;
	private int numberWidth;
	private int numberHeight;
	private int percentHeight;
	private Animation animation;
	/**
	 * Set by animateTo and checked by onDraw to decide whether percent follows the animation;
	 * while it is true, further animateTo calls are ignored.
	 */
	boolean animating;

	public BoostMemoryIcon(Context context) {
		super(context);
	}

	public BoostMemoryIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initPaint() {
		super.initPaint();

		// you can not set the size to zero, if it is zero then set a default
		// value
		if (percentTextSize == 0) {
			percentTextSize = ViewUtils.dpToPx(15F);
		}
		if (numberTextSize == 0) {
			numberTextSize = ViewUtils.dpToPx(18F);
		}
		if (labelTextSize == 0) {
			labelTextSize = ViewUtils.dpToPx(12F);
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(numberTextSize);
		paint.setColor(0xeeffffff);

		// set height
		Rect bounds = new Rect();
		// Measures only the first character of the current percent at the number size, so
		// numberHeight is the height of one digit and is used to place the sign and the label
		// vertically.
		paint.getTextBounds("" + percent, 0, 1, bounds);
		numberHeight = bounds.height();
		// The same paint is reused for every measurement, so its text size must be switched before
		// each one.
		paint.setTextSize(percentTextSize);
		paint.getTextBounds(percentSign, 0, 1, bounds);
		percentHeight = bounds.height();

	}

	@Override
	protected void initLabel() {
		super.initLabel();

		if (percentTextSize == 0) {
			percentTextSize = ViewUtils.dpToPx(15F);
		}
		if (numberTextSize == 0) {
			numberTextSize = ViewUtils.dpToPx(18F);
		}
		if (labelTextSize == 0) {
			labelTextSize = ViewUtils.dpToPx(12F);
		}

		// setting text
		label = context.getResources().getString(R.string.boost_memory_item_used);
		// set the width
		if (paint != null) {
			// Both widths are measured at the label size; percentWidth is later used to centre the
			// number and the sign together.
			paint.setTextSize(labelTextSize);
			labelWidth = (int) paint.measureText(label);
			percentWidth = (int) paint.measureText(percentSign);

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Colour, size and shadow are reset on every draw because the end of the previous draw
		// left the paint in label style.
		paint.setColor(0xeeffffff);
		paint.setTextSize(numberTextSize);
		paint.setShadowLayer(5, 3, 3, 0x33000000);

		// numberWidth is measured again after percent changes so the centring below tracks the
		// width of the number, for example when it goes from "9" to "10".
		if (animating) {
			// refresh the percent and the number width during the animation
			percent = (int) getAnimatedPercent();
			updateNumberWidth();
		}

		// draw circle
		if (0 != viewWidth) {
			// The circle is skipped until the base class has a non-zero width, which would
			// otherwise give a zero-radius circle at the origin.
			canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, bgPaint);
		}

		// draw percent
		canvas.drawText("" + percent, (viewWidth - numberWidth - percentWidth) / 2, viewHeight / 2,
				paint);
		// The number and the sign are centred as one block; with viewWidth 200, numberWidth 40 and
		// percentWidth 10, the number starts at x 75 and the sign at x 115, right after the
		// number.
		paint.setTextSize(percentTextSize);
		// The baseline is raised by numberHeight minus percentHeight, so the top of the smaller
		// sign lines up with the top of the digits.
		canvas.drawText(percentSign, (viewWidth + numberWidth - percentWidth) / 2, viewHeight
				/ 2 - numberHeight + percentHeight, paint);

		// draw text
		paint.clearShadowLayer();
		paint.setTextSize(labelTextSize);
		paint.setColor(0x99ffffff);
		// The label sits one digit height below the centre line and is centred by its own measured
		// width.
		canvas.drawText(label, (viewWidth - labelWidth) / 2,
				viewHeight / 2 + numberHeight, paint);

	}

	private void updateNumberWidth() {
		// update the width
		paint.setTextSize(numberTextSize);
		numberWidth = (int) paint.measureText("" + percent);
	}

	/**
	 * Set the phone memory percent directly and set theme
	 */
	public void setPercentDirectly(int percent, int level) {
		// Drawing with a new value from outside an animation refreshes the width at once so the
		// next onDraw centres it correctly.
		this.percent = percent;
		updateNumberWidth();
		// set theme by level
		setBgColor(level);
		invalidate();
	}

	/**
	 * from and to go to the animation; displayPercent is handed only to the listener, which
	 * receives the animation's callbacks.
	 */
	public void animateTo(ItemActionListener listener, int from, int to, int displayPercent) {
		if(!animating) {
            animating = true;
            animation = new ObjectAnimation(this, from, to);
            // Runs for 300 ms with a linear interpolator, so the shown percent moves evenly from
            // from to to.
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new IconAnimationListener(this, listener, displayPercent));
            startAnimation(animation);
        }
	}

	public void cancelAnimation() {
		if (animation != null) {
			animation.cancel();
		}
		// Besides cancelling the animation, this drops any pending message with code 0 from the
		// base class's handler.
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	private float getAnimatedPercent() {
		// Falls back to 0 when there is no animation or it does not provide a float value.
		if (animation != null && animation instanceof FloatSource)
			return ((FloatSource) animation).getValue();
		else
			return 0f;
	}
}
