/*
 * Base type for result-page cards that create their own view and report their display and clicks.
 * Each item carries page and position ids, ordering values and a ResultPageReport that reportShow
 * fills and sends. Shared pixel sizes are computed once at class load from dp and sp units, and
 * static helpers format text or HTML, returning empty text instead of throwing on bad input.
 */
package com.alterel.ui.resultpage.item;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.alterel.functionactivity.report.ResultPageReport;
import com.alterel.util.ViewUtils;

import client.core.model.ClientScanItem;

public abstract class ResultItemBase {
    public int posId;
    public int pageId;
    public int level = 1;

    public String name = "none";
    public int priority = 10000;
    /**
     * Only expireTime is initialised to 10000; groupId and sortOrder start at 0.
     */
    public int groupId, sortOrder, expireTime = 10000;

    public boolean visible, needsRefresh, built;
    private boolean hidden;
    public int clicked, showLine;

    /**
     * Each item owns its reporter, so report fields set here do not leak between items.
     */
    ResultPageReport reporter = new ResultPageReport();

    public static int defaultDuration = 250;
    private int delay = defaultDuration;

    /**
     * These are static finals computed when the class first loads, so later screen or font-scale
     * changes are not picked up.
     */
    public static final int smallPadding = ViewUtils.dpToPx(7);
    public static final int mediumPadding = ViewUtils.scaledDpToPx(7);
    public static final int largePadding = ViewUtils.dpToPx(13);
    public static final int defaultPadding = largePadding;
    public static final int rowHeight = ViewUtils.scaledDpToPx(45);
    public static final int titleSize = ViewUtils.spToPx(18);
    public static final int iconSize = ViewUtils.scaledDpToPx(15);
    public static final int subTextSize = ViewUtils.spToPx(16);
    /**
     * Half the screen width less the small padding: on a 1080 px screen this is 540 px minus 7 dp
     * in pixels.
     */
    public static final int cardWidth = ViewUtils.getScreenWidth()/2 - smallPadding;


    // record only once
    public void markClickedOnce() {

        if (clicked != 0)  return;
        clicked = 1;
        // The report sent here carries clicked = 1.
        this.reportShow();
    }

    public void reportShow() {

        // The built flag is set by every report, not only the first one.
        built = true;

        reporter.setPosId(this.posId);
        reporter.setPageId(this.pageId);
        reporter.setExtra(0);
        reporter.setClicked(clicked);
        // Duration is sent as a fixed 250, independent of the delay field.
        reporter.setFlag(0).setNeedsRefresh(needsRefresh).setDuration(250).setShowLine(showLine).report();
    }

    /**
     * Default score of 0; subclasses return their own score for a scan item.
     */
    public int computeScore(ClientScanItem item) {
        return 0;
    }

    public abstract View createView(LayoutInflater inflater, View convertView);

    @Override
    public String toString() {

        StringBuilder b = new StringBuilder();
        b.append( "[" + this.getClass().getSimpleName() + " posid=" + this.posId).append("\n");
        b.append( "   - pageid      =" + this.pageId).append("\n");
        b.append( "   - priority    =" + this.priority).append("\n");
        b.append( "   - groupid     =" + this.groupId).append("\n");
        b.append( "   - showline    =" + showLine).append("\n");
        b.append( "   - isclick     =" + clicked).append("\n");

        return b.toString();
    }

    protected boolean hasWrongTag(View v, Class<?> tag){
        Object o = v.getTag();
        // True when there is no tag or the tag is of another class, meaning convertView was not
        // built by this item type.
        return o == null || (o != null && !tag.isInstance(o));
    }

    public static String formatString(String format, Object... args){
        String s = "";
        try{
            // A format string that does not match its arguments gives an empty string instead of
            // an exception.
            s = String.format(format, args);
        }catch(Exception e){
        }
        return s;
    }

    public static CharSequence formatHtml(String htmlPattern, String format, Object... args) {
        String s = "";
        try{
            // When formatting fails the raw pattern is parsed as HTML instead, and fromHtml in
            // turn gives empty text on a parse error.
            s = String.format(format, args);
        }catch(Exception e){
            s = htmlPattern;
        }

        return fromHtml(s);
    }

    public static CharSequence fromHtml(String htmlString) {
        CharSequence s = "";
        try{
            s = Html.fromHtml(htmlString);
        }catch(Exception e){
        }
        return s;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

}
