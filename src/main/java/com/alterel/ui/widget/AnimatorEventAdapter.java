package com.alterel.ui.widget;

/** Listener with empty implementations of all callbacks. */
public class AnimatorEventAdapter implements com.c.a.b_2 {
    /**
     * Subclasses override only the callbacks they need; the rest do nothing.
     */
    @Override
    public void c(com.c.a.a_2 animator) {
    }

    @Override
    public void b(com.c.a.a_2 animator) {
    }

    @Override
    public void d(com.c.a.a_2 animator) {
    }

    @Override
    public void a(com.c.a.a_2 animator) {
    }
}
