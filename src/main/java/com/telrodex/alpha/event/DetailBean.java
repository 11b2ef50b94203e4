/*
 * Holds display strings and two boolean flags. All are set once by the constructor and read back
 * through getters.
 */
package com.telrodex.alpha.event;

public class DetailBean {
    private String title;
    private String subtitle;
    private String iconUrl;
    private String caption;
    private String linkUrl;
    private String actionUrl;
    private boolean enabled;
    private String tag;
    private String extra;
    private String description;
    private boolean visible;
    private String footer;

    /**
     * Parameters run title, subtitle, iconUrl, caption, description, linkUrl, actionUrl, tag,
     * extra, enabled, visible, footer. This is not the field order, so match positional arguments
     * to this list.
     */
    public DetailBean(String title, String subtitle, String iconUrl, String caption, String description, String linkUrl, String actionUrl, String tag, String extra, boolean enabled, boolean visible, String footer) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.caption = caption;
        this.linkUrl = linkUrl;
        this.actionUrl = actionUrl;
        this.enabled = enabled;
        this.tag = tag;
        this.extra = extra;
        this.description = description;
        this.visible = visible;
        this.footer = footer;
    }


    /**
     * Only title and subtitle replace null with an empty string. Caption, the links, tag, extra,
     * description and footer come back as passed, null included.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public String getCaption() {
        return caption;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public boolean isEnabled() {
        return enabled;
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
