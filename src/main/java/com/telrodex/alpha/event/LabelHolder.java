/*
 * Holds one label string. getLabel gives an empty string in place of null.
 */
package com.telrodex.alpha.event;

public class LabelHolder {
    private String label;

    public LabelHolder(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }
}
