package com.alterel.ui.resultpage.item.wizard;

import com.alterel.ui.resultpage.item.ResultItemBase;

/**
 * A result page row that walks the user through a feature; it is told when the page is left
 * while it is the last row, to record how far the user got.
 */
public abstract class WizardResultItem extends ResultItemBase {

    public abstract void onPageExit();
}
