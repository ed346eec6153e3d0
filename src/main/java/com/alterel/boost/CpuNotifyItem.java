/*
 * Holds constant int arrays together with index constants; each constant named Group_attribute
 * gives a position inside the array named Group. Every index lies within its array's bounds. The
 * array values run consecutively from the first array to the last, with no gaps or repeats.
 */
package com.alterel.boost;

public final class CpuNotifyItem {
	/**
	 * Positions 0 to 9 of the ten-entry AnySlidingView array. They are listed alphabetically
	 * rather than by position; for example, maskDim is 8, the ninth entry.
	 */
	public static final int AnySlidingView_closeOnTapEnabled = 3;
	public static final int AnySlidingView_contentView = 0;
	public static final int AnySlidingView_edgeDrawable = 2;
	public static final int AnySlidingView_edgeWidth = 1;
	public static final int AnySlidingView_maskDim = 8;
	public static final int AnySlidingView_maskMode = 7;
	public static final int AnySlidingView_offsetWidth = 5;
	public static final int AnySlidingView_openOnTapEnabled = 4;
	public static final int AnySlidingView_stickMode = 6;
	public static final int AnySlidingView_viewAlpha = 9;
	/**
	 * Positions 0 to 3 of the four-entry ColorPointMoveLoadingView array; here alphabetical order
	 * and array order agree.
	 */
	public static final int ColorPointMoveLoadingView_common_radius = 0;
	public static final int ColorPointMoveLoadingView_distance = 1;
	public static final int ColorPointMoveLoadingView_interval = 2;
	public static final int ColorPointMoveLoadingView_speed = 3;
	/**
	 * The only index into the single-entry MainBtnRelativeLayout array.
	 */
	public static final int MainBtnRelativeLayout_weight = 0;
	/**
	 * MainTabButton has two entries: titleText first at 0, and icon second at 1.
	 */
	public static final int MainTabButton_icon = 1;
	public static final int MainTabButton_titleText = 0;
	/**
	 * Positions 0 to 11 of the twelve-entry PagerSlidingTabStrip array, listed alphabetically;
	 * indicatorColor is first and underlineLongPercentage is last.
	 */
	public static final int PagerSlidingTabStrip_dividerColor = 2;
	public static final int PagerSlidingTabStrip_dividerPadding = 5;
	public static final int PagerSlidingTabStrip_indicatorColor = 0;
	public static final int PagerSlidingTabStrip_indicatorHeight = 3;
	public static final int PagerSlidingTabStrip_scrollOffset = 7;
	public static final int PagerSlidingTabStrip_shouldExpand = 9;
	public static final int PagerSlidingTabStrip_tabBackground = 8;
	public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
	public static final int PagerSlidingTabStrip_textAllCaps = 10;
	public static final int PagerSlidingTabStrip_underlineColor = 1;
	public static final int PagerSlidingTabStrip_underlineHeight = 4;
	public static final int PagerSlidingTabStrip_underlineLongPercentage = 11;
	/**
	 * Positions of PercentSurfaceView's three entries; textColor is first at 0 even though it is
	 * declared last.
	 */
	public static final int PercentSurfaceView_bottom_fakeBoldText = 1;
	public static final int PercentSurfaceView_bottom_text = 2;
	public static final int PercentSurfaceView_bottom_textColor = 0;
	/**
	 * Positions 0 to 5 in the matching six-entry like-view array, with foreground_color first.
	 */
	public static final int com_facebook_like_view_auxiliary_view_position = 4;
	public static final int com_facebook_like_view_foreground_color = 0;
	public static final int com_facebook_like_view_horizontal_alignment = 5;
	public static final int com_facebook_like_view_object_id = 1;
	public static final int com_facebook_like_view_object_type = 2;
	public static final int com_facebook_like_view_style = 3;
	/**
	 * Positions 0 to 2 of the matching three-entry login-view array.
	 */
	public static final int com_facebook_login_view_confirm_logout = 0;
	public static final int com_facebook_login_view_login_text = 1;
	public static final int com_facebook_login_view_logout_text = 2;
	/**
	 * preset_size is position 0 and is_cropped position 1 of the matching two-entry array.
	 */
	public static final int com_facebook_profile_picture_view_is_cropped = 1;
	public static final int com_facebook_profile_picture_view_preset_size = 0;
	/**
	 * Positions 0 to 21 of common_switchbutton_styleable, declared in array order, unlike the
	 * alphabetical groups above; insetBottom is 21, the last of 22 entries.
	 */
	public final static int common_switchbutton_styleable_onDrawable = 0;
	public final static int common_switchbutton_styleable_offDrawable = 1;
	public final static int common_switchbutton_styleable_thumbDrawable = 2;
	public final static int common_switchbutton_styleable_thumb_margin = 3;
	public final static int common_switchbutton_styleable_thumb_marginTop = 4;
	public final static int common_switchbutton_styleable_thumb_marginBottom = 5;
	public final static int common_switchbutton_styleable_thumb_marginLeft = 6;
	public final static int common_switchbutton_styleable_thumb_marginRight = 7;
	public final static int common_switchbutton_styleable_thumb_width = 8;
	public final static int common_switchbutton_styleable_thumb_height = 9;
	public final static int common_switchbutton_styleable_onColor = 10;
	public final static int common_switchbutton_styleable_offColor = 11;
	public final static int common_switchbutton_styleable_thumbColor = 12;
	public final static int common_switchbutton_styleable_thumbPressedColor = 13;
	public final static int common_switchbutton_styleable_animationVelocity = 14;
	public final static int common_switchbutton_styleable_switch_radius = 15;
	public final static int common_switchbutton_styleable_switch_checked = 16;
	public final static int common_switchbutton_styleable_measureFactor = 17;
	public final static int common_switchbutton_styleable_insetLeft = 18;
	public final static int common_switchbutton_styleable_insetRight = 19;
	public final static int common_switchbutton_styleable_insetTop = 20;
	public final static int common_switchbutton_styleable_insetBottom = 21;
	/**
	 * Position 0 of the single-entry loadType array.
	 */
	public static final int loadType_load = 0;
	/**
	 * topForeground is 0, bottomForeground 1 and topHightLightForeground 2 in the three-entry
	 * viewgroupForeground array.
	 */
	public static final int viewgroupForeground_bottomForeground = 1;
	public static final int viewgroupForeground_topForeground = 0;
	public static final int viewgroupForeground_topHightLightForeground = 2;

	/**
	 * Ten entries, matching AnySlidingView indexes 0 to 9; a new entry here needs a new index
	 * constant above at its position.
	 */
	public static final int[] AnySlidingView = { 
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 
		0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
		};
	public static final int[] ColorPointMoveLoadingView = { 
		0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d 
		};
	/**
	 * One entry, read through MainBtnRelativeLayout_weight at index 0.
	 */
	public static final int[] MainBtnRelativeLayout = { 0x7f01000e };
	public static final int[] MainTabButton = { 0x7f01000f, 0x7f010010 };
	/**
	 * Twelve entries for PagerSlidingTabStrip indexes 0 to 11; reordering entries would make every
	 * index constant point at a different value.
	 */
	public static final int[] PagerSlidingTabStrip = {
		0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
		0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c
		};
	public static final int PercentSurfaceView[] = new int[] {0x7f01001d, 0x7f01001e, 0x7f01001f};
	public static final int com_facebook_like_view[] 		= new int[] {0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025};
	public static final int com_facebook_login_view[] 		= new int[] {0x7f010026, 0x7f010027, 0x7f010028};
	public static final int com_facebook_profile_picture_view[] 	= new int[] {0x7f010029, 0x7f01002a};
	/**
	 * Twenty-two entries, one for each common_switchbutton_styleable index from 0 to 21.
	 */
	public static final int common_switchbutton_styleable[] = new int[] { 
		0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 
		0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,
		0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
		0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,
		0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 
		0x7f01003f, 0x7f010040
		};
	public static final int[] loadType = { 0x7f010041 };
	
	/**
	 * The last array, continuing the run of values directly after loadType's single entry.
	 */
	public static final int viewgroupForeground[] = new int[] {0x7f010042, 0x7f010043, 0x7f010044};
}
