/*
 * Wraps one active flag, fixed at construction and read through isActive.
 */
package com.telrodex.alpha.event;

public class ActiveFlag {
    private boolean active;

    public ActiveFlag(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
