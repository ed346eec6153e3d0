/*
 * Holds one tip's position, text resource, arrow direction and view type, and shows it through
 * FloatGuideList. Either constructor scales its ratios to screen pixels once, at construction. The
 * static helpers look up a configuration in TipsRegistry by id and group and show it, doing
 * nothing when none is found.
 */
package com.alterel.ui.app;

import com.alterel.base.SizeFormatter;
import com.alterel.util.ViewUtils;
import com.ixvatra.security.MoSecurityApplication;

public class TipsConfiguration {

    /**
     * Width ratio times screen width in px, passed to addGuide as the window's y offset from the
     * top.
     */
    int hOffset = 0;

    /**
     * X轴上的偏移
     */
    int arrowHOffset = 0;

    /**
     * 显示文字的资源ID
     */
    int textResId = 0;

    /**
     * 箭头方向
     */
    boolean arrowUp = false;

    FloatGuideList.VIEW_TYPE viewType = FloatGuideList.VIEW_TYPE.VIEW_TYPE_SANSUNG;

    /**
     * 底部间距
     */
    private static final int margin = ViewUtils.dpToPx(20.0F);

    public TipsConfiguration(float originOffset, float arrowOriginOffset, int text, boolean arrowDown) {
        hOffset = (int)(originOffset * SizeFormatter.getScreenWidth(
                MoSecurityApplication.getInstance()));
        // Example: ratio 0.5, screen height 1920 px, density 3, so margin 60 and 5 dp 15: 0.5 *
        // (1920 - 60) - 15 = 915 px arrow margin.
        arrowHOffset = (int)(arrowOriginOffset * (SizeFormatter.getScreenHeight(
                MoSecurityApplication.getInstance()) - margin) - ViewUtils.dpToPx(5.0F));

        this.textResId = text;
        this.arrowUp = arrowDown;
    }

    public TipsConfiguration(TipsSettings settings) {
        hOffset = (int)(settings.widthRatio * SizeFormatter.getScreenWidth(
                MoSecurityApplication.getInstance()));
        arrowHOffset = (int)(settings.heightRatio * (
                SizeFormatter.getScreenHeight(MoSecurityApplication.getInstance()) - margin) - ViewUtils.dpToPx(5.0F));

        this.textResId = settings.textResId;
        this.arrowUp = settings.arrowUp;

        this.viewType = settings.viewType;
    }

    @Override
    public String toString() {
        return String.format("TipsConfiguration: voffset=%d arrowHoffset=%d", hOffset, arrowHOffset);
    }

    /**
     * type picks the icon: 1, 2 or none. Each tip stays for 15 s before the dismiss runnable
     * fires.
     */
    public void show(int type) {
        FloatGuideList.getInstance().addGuide(MoSecurityApplication.getInstance(), hOffset,
                arrowHOffset, 15 * 1000,
                MoSecurityApplication.getInstance().getString(textResId), arrowUp, type, viewType);
    }

    /**
     * Same as show, but uses text resource t in place of the stored one.
     */
    public void showWithType(int t, int type) {
        String text = MoSecurityApplication.getInstance().getString(t);
        FloatGuideList.getInstance().addGuide(MoSecurityApplication.getInstance(), hOffset,
                arrowHOffset, 15 * 1000,
                text, arrowUp, type, viewType);
    }

    public static void showTip(String id, String group, int type) {
        TipsRegistry registry = TipsRegistry.getInstance();

        TipsConfiguration config = registry.find(id, group);
        if (config != null) {
            config.show(type);
        }
    }

    public static void showTipWithType(String id, String group, int t, int type) {
        TipsRegistry registry = TipsRegistry.getInstance();

        TipsConfiguration config = registry.find(id, group);
        if (config != null) {
            config.showWithType(t, type);
        }
    }
}
