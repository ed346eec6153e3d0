/*
 * Builds result-page cards that report a list of abnormal apps, either as already solved or as
 * still needing action. Four static factories differ only in posId and the started flag. Each
 * factory returns null for a null or empty list, so callers must skip null results. The posId
 * decides which handler reacts to a click: BoostItemClickHandler takes 2104 and 2023,
 * JunkItemClickHandler takes 1004 and ProcessItemClickHandler takes 3023, and each opens abnormal
 * detection. onInflate reads started and the list size to choose the title, summary, button and
 * icon.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;
import android.view.View;

import com.alterel.boost.R;
import com.alterel.base.SizeFormatter;
import com.ixvatra.security.MoSecurityApplication;

import java.util.List;

public class AbnormalResultItem extends BaseResultItem {
    public AbnormalResultItem(){

    }

    /**
     * started set to true marks the solved variant, which onInflate draws without an action
     * button.
     */
    public static AbnormalResultItem createSolvedAbnormalItem(List<String> list){
        if (list != null && !list.isEmpty()){
            AbnormalResultItem item = new AbnormalResultItem();
            item.started = true;
            item.posId = 2104;
            item.items = list;
            return item;
        }
        return null;
    }

    /**
     * This and the next two factories build the unsolved variant and differ only in posId, which
     * selects the click handler.
     */
    public static AbnormalResultItem createAbnormalAppItem(List<String> list){
        if (list != null && !list.isEmpty()){
            AbnormalResultItem item = new AbnormalResultItem();
            item.started = false;
            item.posId = 2023;
            item.items = list;
            return item;
        }
        return null;
    }

    public static AbnormalResultItem createProcessAbnormalItem(List<String> list){
        if (list != null && !list.isEmpty()){
            AbnormalResultItem item = new AbnormalResultItem();
            item.started = false;
            item.posId = 3023;
            item.items = list;
            return item;
        }
        return null;
    }

    public static AbnormalResultItem createJunkAbnormalItem(List<String> list ){
        if (list != null && !list.isEmpty()){
            AbnormalResultItem item = new AbnormalResultItem();
            item.started = false;
            item.posId = 1004;
            item.items = list;
            return item;
        }
        return null;
    }

    /**
     * Names of the abnormal entries, set only by the factories and never empty there. onInflate
     * uses the list size as a count, and for a single entry it passes that name to
     * SizeFormatter.getAppName.
     */
    public List<String> items;

    @Override
    public void onInflate(LayoutInflater inflater) {
        // Shows the animator's second child before filling the normal layout. Every branch below
        // writes the title, the content, the button visibility and the icon.
        holder.animator.setDisplayedChild(1);
        showNormalLayout();
        styleActionButton();

        // In the solved case the title gets the entry count, so 3 entries give formatHtml the
        // argument 3, and the button is hidden.
        if (started){
            String typicalText = MoSecurityApplication.getInstance().getResources().getString(
                    R.string.result_page_slow_effect_title);
            holder.normalTitle.setText(formatHtml(typicalText, typicalText, new Object[]{items.size()}));
            holder.normalContent.setText(R.string.result_page_slow_effect_summery);
            holder.normalButton.setVisibility(View.GONE);
            holder.normalIcon.setBackgroundResource(R.drawable.cm_boost_result_ico_exception_solved);
        }else{
            // With exactly one entry the title names that app instead of showing a count.
            if (items.size()==1){
                String typicalText = MoSecurityApplication.getInstance().getResources().getString(
                        R.string.result_page_slow_title_r1);
                String name = items.get(0);
                holder.normalTitle.setText(formatHtml(typicalText, typicalText, new Object[]{SizeFormatter.getAppName(MoSecurityApplication.getInstance(),name)}));
                String summery = MoSecurityApplication.getInstance().getResources().getString(
                        R.string.result_page_cool_effect_summery);
                holder.normalContent.setText(R.string.result_page_slow_summery_r1);
            }else {
                String typicalText = MoSecurityApplication.getInstance().getResources().getString(
                        R.string.result_page_slow_title);
                holder.normalTitle.setText(formatHtml(typicalText, typicalText, new Object[]{items.size()}));
                holder.normalContent.setText(R.string.result_page_slow_summery);
            }
            // Both unsolved branches show the action button and the unsolved icon.
            holder.normalButton.setVisibility(View.VISIBLE);
            holder.normalButton.setText(R.string.result_page_slow_bt);
            holder.normalIcon.setBackgroundResource(R.drawable.cm_boost_result_ico_exception);
        }
    }
}
