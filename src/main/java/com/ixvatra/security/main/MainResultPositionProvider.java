/*
 * Share-type source whose getType always returns the position given at construction; one built
 * with 3 reports type 3.
 */
package com.ixvatra.security.main;

import com.alterel.ui.share.ShareTypeSource;

class MainResultPositionProvider implements ShareTypeSource {
    final MainResultFragment fragment;
    final int position;

    MainResultPositionProvider(MainResultFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public int getType() {
        return this.position;
    }
}
