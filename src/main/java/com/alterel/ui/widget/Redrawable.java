/*
 * Single hook for objects that refresh their drawing on request.
 */
package com.alterel.ui.widget;

public interface Redrawable {

    void redraw();
}
