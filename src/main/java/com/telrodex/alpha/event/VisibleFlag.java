/*
 * Wraps one visible flag, fixed at construction and read through isVisible.
 */
package com.telrodex.alpha.event;

public class VisibleFlag {
    private boolean visible;

    public VisibleFlag(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
