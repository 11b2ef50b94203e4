/*
 * Describes one project by name, model, main picture, link URL, exchange and keyword list. It
 * implements ListDiffCallback.Diffable, so two instances can be paired by name and then compared
 * field by field.
 */
package com.telrodex.alpha.model.ware;

import com.telrodex.alpha.utils.ListDiffCallback;

import java.util.List;
import java.util.Objects;

public class ProjectBean implements ListDiffCallback.Diffable<ProjectBean> {
    private String name;
    private String model;
    private String mainPic;
    private String url;
    private String exchange;
    private List<String> keyWords;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public List<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(List<String> keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * Matches on name only, so two projects with equal names are treated as the same entry; a null
     * name equals another null name.
     */
    @Override
    public boolean isSame(ProjectBean o) {
    return Objects.equals(name, o.name);
    }

    /**
    * Returns true when the content is unchanged, as KeyProjectBean does.
    */
    @Override
    public boolean isChange(ProjectBean o) {
    // Compares every field except name. Example: with equal model, mainPic, url and exchange,
    // keyWords null on one side and an empty list on the other gives false, since
    // Objects.equals(null, []) is false.
    return Objects.equals(model, o.model) &&
    Objects.equals(mainPic, o.mainPic) &&
    Objects.equals(url, o.url) &&
    Objects.equals(exchange, o.exchange) &&
    Objects.equals(keyWords, o.keyWords);
    }
}
