/*
 * Describes one key-project entry (id plus name, title, actText, url and backUri) and supplies the
 * two checks ListDiffCallback.Diffable asks for. isSame matches entries by id alone, and isChange
 * compares the five other fields. equals and hashCode cover all six together, so two beans are
 * equal exactly when isSame and isChange both return true.
 */
package com.telrodex.alpha.model.ware;

import com.telrodex.alpha.utils.ListDiffCallback;

import java.util.Objects;

public class KeyProjectBean implements ListDiffCallback.Diffable<KeyProjectBean> {

    int id;
    String name;
    String title;
    String actText;
    String url;
    String backUri;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActText() {
        return actText;
    }

    public void setActText(String actText) {
        this.actText = actText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBackUri() {
        return backUri;
    }

    public void setBackUri(String backUri) {
        this.backUri = backUri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        KeyProjectBean that = (KeyProjectBean) obj;
        return id == that.id &&
                Objects.equals(name, that.name) &&
                Objects.equals(title, that.title) &&
                Objects.equals(actText, that.actText) &&
                Objects.equals(url, that.url) &&
                Objects.equals(backUri, that.backUri);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal beans always get equal hash
        // codes.
        return Objects.hash(id, name, title, actText, url, backUri);
    }

    @Override
    public boolean isSame(KeyProjectBean o) {
        // The int ids are boxed to Integer here, so this is the same test as id == o.id.
        return Objects.equals(id, o.id);
    }

    @Override
    public boolean isChange(KeyProjectBean o) {
        // Returns true when all five non-id fields match, with null matching null, and false as
        // soon as one differs; id is left to isSame.
        return Objects.equals(name, o.name) &&
                Objects.equals(title, o.title) &&
                Objects.equals(actText, o.actText) &&
                Objects.equals(url, o.url) &&
                Objects.equals(backUri, o.backUri);
    }
}
