package com.alterel.ui.resultpage.lite;

import com.alterel.ui.resultpage.item.ResultItemBase;

/**
 * Receives the result item a user clicked in the result list.
 */
public interface ItemSelectListener {

	public void onItemClick(ResultItemBase item);
	
}
