/*
 * Holds one name string. getName gives an empty string in place of null.
 */
package com.telrodex.alpha.event;

public class NameHolder {
    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
