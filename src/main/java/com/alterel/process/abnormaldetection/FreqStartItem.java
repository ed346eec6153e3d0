package com.alterel.process.abnormaldetection;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.base.SizeFormatter;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.MoSecurityApplication;

/**
 * The wrapper features a single freq-start candidate and its reports.
 */
final class FreqStartItem {

    protected final FreqStartApp app;
    protected final LagPkgDetailsReport stats;
    protected String label;
    protected int level;
    protected boolean checked;
    protected boolean ignored;
    protected boolean selected;
    protected long appSize;
    /**
     * Items start enabled. The other flags start false.
     */
    protected boolean enabled = true;

    /**
     * Constructs the info wrapper of
     * a freq-start candidate.
     *
     * @param app The corresponding freq-start app.
     */
    public FreqStartItem(FreqStartApp app) {
        this.app = app;
        this.stats = new LagPkgDetailsReport();
    }

    /**
     * Judgement of foreground showable.
     */
    public boolean isShowable() {

        if (app == null){
            return true;
        } else if (!ForegroundAppUtil.isForeground(app.pkgName)){
            return true;
        }

        return (SizeFormatter.TYPE_DEFAULT == SizeFormatter.getTypeOf(
                MoSecurityApplication.getInstance(), app.pkgName));

    }

}
