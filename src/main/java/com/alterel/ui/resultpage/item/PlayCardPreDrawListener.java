package com.alterel.ui.resultpage.item;

import android.view.ViewTreeObserver;

/**
 * Before each draw, sizes the card's background to the card, so it follows layout changes.
 */
class PlayCardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PlayCard card;

    PlayCardPreDrawListener(PlayCard card) {
        this.card = card;
    }

    @Override
    public boolean onPreDraw() {
        card.bounds.set(0, 0, card.getWidth(), card.getHeight());
        return true;
    }
}
