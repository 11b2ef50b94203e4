/*
 * Carries ten display strings and two boolean flags. All are set once through the constructor and
 * exposed only through getters.
 */
package com.telrodex.alpha.event;

public class ContentBean {
    private String title;
    private String subtitle;
    private String imageUrl;
    private String linkUrl;
    private String actionUrl;
    private String caption;
    private String description;
    private String tag;
    private String extra;
    private boolean enabled;
    private boolean visible;
    private String footer;

    /**
     * The argument order differs from the field order: caption and description come before linkUrl
     * and actionUrl. Swapping positional string arguments would quietly store them in the wrong
     * fields.
     */
    public ContentBean(String title, String subtitle, String imageUrl, String caption,
                       String description, String linkUrl, String actionUrl, String tag,
                       String extra, boolean enabled, boolean visible, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.actionUrl = actionUrl;
        this.caption = caption;
        this.description = description;
        this.tag = tag;
        this.extra = extra;
        this.enabled = enabled;
        this.visible = visible;
        this.footer = footer;
    }


    /**
     * Only title, subtitle and imageUrl turn null into an empty string. The other string getters
     * can return null.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    /**
     * Returned exactly as stored, so a null passed to the constructor comes back as null.
     */
    public String getLinkUrl() {
        return linkUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTag() {
        return tag;
    }

    public String getExtra() {
        return extra;
    }

    public String getFooter() {
        return footer;
    }

}
