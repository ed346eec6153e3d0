package com.alterel.ui.resultpage.lite;

/**
 * Order of a result page's items: by their priority, or by their expiry for the items kept on top.
 */
public enum SortType {
    BY_DEFAULT, BY_TOP
}
