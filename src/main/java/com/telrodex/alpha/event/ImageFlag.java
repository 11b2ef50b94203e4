/*
 * Wraps one enabled flag, set at construction and read through isEnabled.
 */
package com.telrodex.alpha.event;

public class ImageFlag {
    private boolean enabled;

    public ImageFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
