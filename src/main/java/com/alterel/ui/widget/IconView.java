package com.alterel.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alterel.func.cache.BitmapLoader;

import java.util.List;

/**
 * The small icon of a result row or list group; its picture is set as its background.
 */
public class IconView extends ImageView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the icon of the first package of the list. */
    public void setPackages2(List<String> packages) {
        Bitmap icon = packages.isEmpty() ? null : BitmapLoader.getInstance().loadAppIcon(packages.get(0));
        if (icon != null) {
            setBackground(new BitmapDrawable(getResources(), icon));
        }
    }
}
