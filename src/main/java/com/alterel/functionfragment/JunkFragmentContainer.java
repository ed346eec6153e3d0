package com.alterel.functionfragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of the junk list page; the fragment finds all of its parts inside it.
 */
public class JunkFragmentContainer extends RelativeLayout {

    public JunkFragmentContainer(Context context) {
        super(context);
    }

    public JunkFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
