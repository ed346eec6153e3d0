/*
 * Icon for the junk row that draws one of two centered bitmaps. It shows the junk image by
 * default, or a completion image once setAlphaState sets cleanDone and a clean bitmap has been
 * loaded. The paint alpha set with each state change fades whichever bitmap is shown.
 */
package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alterel.boost.R;

public class MainJunkIcon extends BaseMainIcon {
    private Bitmap junkBitmap;
    private Bitmap cleanBitmap;
    private boolean cleanDone = false;

    public MainJunkIcon(Context context) {
        this(context, null);
    }

    public MainJunkIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    private void loadBitmap() {
        junkBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cm_home_icon_junk);
    }

    @Override
    public void setCleanBitmap(int resId) {
        // Decodes only on the first call; later calls with a different resource id keep the first
        // bitmap.
        if (cleanBitmap == null) {
            cleanBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    @Override
    public boolean isCleanDone() {
        return cleanDone;
    }

    @Override
    public void setAlphaState(int alpha, boolean hasProblem) {
        cleanDone = hasProblem;
        iconPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isHidden()) {
            if (cleanDone && cleanBitmap != null) {
                canvas.drawBitmap(cleanBitmap, width / 2.0f - cleanBitmap.getWidth() / 2, height / 2.0f - cleanBitmap.getHeight() / 2, iconPaint);
            } else {
                canvas.drawBitmap(junkBitmap, width / 2.0f - junkBitmap.getWidth() / 2, height / 2.0f - junkBitmap.getHeight() / 2, iconPaint);
            }
        }
    }
}
