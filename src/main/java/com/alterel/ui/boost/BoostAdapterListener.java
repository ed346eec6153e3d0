/*
 * Item action listener that keeps a reference to the boost activity; its onAction callback does
 * nothing, so adapter actions have no effect through it.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.adapter.ItemActionListener;

class BoostAdapterListener implements ItemActionListener {

        final BoostMainActivity activity;

        BoostAdapterListener(BoostMainActivity boostMainActivity) {
            this.activity = boostMainActivity;
        }

        @Override
        public void onAction() {
        }
    }
