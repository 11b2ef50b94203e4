/*
 * Pairs a tab title with a clicked flag that starts false. setClicked changes only this instance,
 * and no tab holds a reference to any other.
 */
package com.telrodex.alpha.model.market;

public class MarketTabsBean {
    private String title;
    private boolean clicked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
