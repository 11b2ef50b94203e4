package com.telrodex.alpha.event;

/**
 * Carries one toggled flag, set once by the constructor.
 */
public class ToggleState {
    private boolean toggled;

    public ToggleState(boolean toggled) {
        this.toggled = toggled;
    }
}
