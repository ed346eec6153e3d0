/*
 * Builds result-page items that share one layout and differ only in posId, the key SortAndTop
 * records when it rotates which item leads a group. onInflate fills the holder with the app title,
 * summary and button text, and shows package icons or, if there are none, the uninstall drawable.
 */
package com.alterel.ui.resultpage.lite;

import android.view.LayoutInflater;

import com.alterel.boost.R;

import java.util.ArrayList;

public class AppsResultItem extends GroupResultItem {

    public static AppsResultItem updateDividers() {
        AppsResultItem item = new AppsResultItem();
        // Each factory uses its own posId so the saved rotation order can tell the three items
        // apart.
        item.posId = 1008;
        return finish(item);
    }
    
    public static AppsResultItem createTrashItem() {
        AppsResultItem item = new AppsResultItem();
        item.posId = 3008;
        return finish(item);
    }
    
    public static AppsResultItem createJunkItem() {
        AppsResultItem item = new AppsResultItem();
        item.posId = 2008;
        return finish(item);
    }
    
	private static AppsResultItem finish(AppsResultItem item) {
		return item;
	}

	@Override
	public void onInflate(LayoutInflater inflater) {
		holder.animator.setDisplayedChild(1);	
		styleActionButton();
		showSmallIconLayout();
		// getPackageNames returns an empty list here, so unless a subclass overrides it the
		// uninstall drawable is shown.
		ArrayList<String> pakgeNameList = getPackageNames();
		if(pakgeNameList.size() > 0) {
			holder.smallIcon.setPackages2(pakgeNameList);			
	    } else {
	        holder.smallIcon.setBackgroundResource(R.drawable.icon_uninstall);
	    }
		holder.normalTitle.setText(R.string.result_page_app_title);
		holder.normalContent.setText(R.string.result_page_my_app_summary_normal_r4);
		holder.normalButton.setText(R.string.result_page_app_bt);
    }
	
	public ArrayList<String> getPackageNames(){
		return new ArrayList<String>();			
    }

}
