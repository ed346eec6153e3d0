package com.alterel.ui.boost;

public abstract class ScanResult {
    // one of the ColorAnimHelper TYPE_ values
    public int resultType;
    /**
     * Clears subclass fields for reuse. None of the reset methods shown touches resultType.
     */
    abstract void reset();
}
