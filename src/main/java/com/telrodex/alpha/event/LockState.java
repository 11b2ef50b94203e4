/*
 * Wraps one locked flag, fixed at construction and read through isLocked.
 */
package com.telrodex.alpha.event;

public class LockState {
    private boolean locked;

    public LockState(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }
}
