/*
 * Holds one URL string and returns it as stored, null included.
 */
package com.telrodex.alpha.event;

public class UrlHolder {
    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
