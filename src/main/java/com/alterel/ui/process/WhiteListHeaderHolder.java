package com.alterel.ui.process;

import android.widget.TextView;

/**
 * Views of one white list section header, kept in the header's tag.
 */
class WhiteListHeaderHolder {
	TextView titleView;
	TextView countView;
}
