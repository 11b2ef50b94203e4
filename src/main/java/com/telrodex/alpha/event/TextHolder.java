/*
 * Exposes one text field through getText and has only the implicit no-argument constructor.
 */
package com.telrodex.alpha.event;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
