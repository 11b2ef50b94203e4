/*
 * Holds one shareUrl string, null until setShareUrl is called.
 */
package com.telrodex.alpha.model.h5;

public class H5ParamsEntity {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
