/*
 * Holds a notice's id and title as strings and its publishTime as a long that reads 0 until
 * setPublishTime is called. Each accessor reads or writes one field.
 */
package com.telrodex.alpha.model.home;

public class NoticeBean {
    private String id;
    private String title;
    private long publishTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }
}
