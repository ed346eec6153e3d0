/*
 * Keeps a last-in first-out stack of strings in a LinkedList of ArrayList pages. The newest page
 * sits at the front and is filled and popped from its end. push appends a whole list in order, and
 * pop returns the most recently pushed entry, dropping a page once it is emptied. Because new
 * pages are only added when the front one is full, every page behind the front holds exactly 24
 * entries.
 */
package com.alterel.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

// Stack of strings kept in pages of at most 24 entries; the newest page is first.
class PagedStringStack {
    LinkedList<List<String>> pages = null;

    public void push(List<String> container) {
        // A null or empty list is ignored, so pushing never leaves an empty page behind.
        if (container != null && !container.isEmpty()) {
            if (this.pages == null) {
                this.pages = new LinkedList<>();
            }
            ArrayList<String> curPage = null;
            if (!this.pages.isEmpty()) {
                // The cast holds because every page is an ArrayList created by this method.
                curPage = (ArrayList) this.pages.peek();
                if (curPage.size() >= 24) {
                    curPage = new ArrayList<>();
                    this.pages.addFirst(curPage);
                }
            }
            if (curPage == null) {
                curPage = new ArrayList<>();
                this.pages.addFirst(curPage);
            }
            // Example: pushing 30 strings onto an empty stack puts the first 24 in one page and
            // the last 6 in a new front page. pop then returns the 30th.
            for (String entry : container) {
                if (curPage.size() >= 24) {
                    curPage = new ArrayList<>();
                    this.pages.addFirst(curPage);
                }
                curPage.add(entry);
            }
        }
    }

    public String pop() {
        if (isEmpty()) {
            return null;
        }
        List<String> cur = this.pages.peek();
        int idx = cur.size() - 1;
        String ret = cur.get(idx);
        cur.remove(idx);
        if (cur.isEmpty()) {
            this.pages.removeFirst();
        }
        return ret;
    }

    public boolean isEmpty() {
        if (this.pages == null || this.pages.isEmpty()) {
            return true;
        }
        // More than one page means the stack is not empty, since pop removes a page as soon as it
        // empties.
        if (this.pages.size() > 1) {
            return false;
        }
        List<String> cur = this.pages.peek();
        if (cur == null || cur.isEmpty()) {
            return true;
        }
        return false;
    }
}
