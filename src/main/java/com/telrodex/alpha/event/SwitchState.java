/*
 * Carries one enabled flag, set once by the constructor.
 */
package com.telrodex.alpha.event;

public class SwitchState {
    private boolean enabled;

    public SwitchState(boolean enabled) {
        this.enabled = enabled;
    }
}
