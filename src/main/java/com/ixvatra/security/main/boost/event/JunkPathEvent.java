package com.ixvatra.security.main.boost.event;

import client.core.model.ClientScanItem;

/** junk path event. */
public class JunkPathEvent extends ClientScanItem {
    /** path. */
    private String path = "";
    /** visible flag. */
    private boolean visible = true;

    /**
     * constructor.
     * @param filePath junk path.
     * @param isVisible visible flag.
     */
    public JunkPathEvent(final String filePath, final boolean isVisible) {
        path = filePath;
        visible = isVisible;
    }

    /** get path. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "[MEJunkPath] : " + path;
    }
}
