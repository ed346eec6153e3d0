/*
 * Ordered list of result-page items with a title, an icon and an integer type, offering lookups by
 * position and by posId. addItem drops null items. The list field starts as an empty ArrayList,
 * and size, isEmpty, removeItem and findItemById also guard against it being null.
 */
package com.alterel.ui.resultpage.lite;

import android.graphics.drawable.Drawable;

import com.alterel.ui.resultpage.item.ResultItemBase;

import java.util.ArrayList;
import java.util.List;

public class ResultList {

    List<ResultItemBase> items = new ArrayList<ResultItemBase>() ;

    private String title;
    private Drawable icon;

    /**
     * Only the upper bound is checked, so callers must pass a non-negative position; positions
     * past the end give null.
     */
    public ResultItemBase getItem(int position){
        if(position >= items.size()){
            return null;
        }

        return this.items.get(position);
    }

    public void addItem(ResultItemBase item){
        if(null != item){
            items.add(item);
        }
    }

    /**
     * Returns the backing list itself, so changes made through it change this ResultList.
     */
    public List<ResultItemBase> getItems(){
        return this.items;
    }

    public int size() {
        return (this.items == null) ? 0: this.items.size();
    }

    public boolean removeItem(ResultItemBase item) {
        if(null != this.items){
            return items.remove(item);
        }

        return false;
    }

    /**
     * Unlike addItem, this adds null entries from the argument as well, and a null argument
     * throws.
     */
    public boolean addAll(List<ResultItemBase> objects) {
        return this.items.addAll(objects);
    }

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEmpty() {
        return (this.items == null || this.items.isEmpty());
    }

    /**
     * Linear scan that returns the first item with a matching posId, or null when there is none.
     * With duplicate posIds only the first is found.
     */
    public ResultItemBase findItemById(long posId) {
        if (this.items != null && !this.items.isEmpty()) {
            for (ResultItemBase item : this.items) {
                if (item.posId == posId) {
                    return item;
                }
            }
        }

        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
