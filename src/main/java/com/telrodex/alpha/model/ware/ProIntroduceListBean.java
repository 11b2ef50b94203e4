/*
 * Holds an int state and a data block with a list of introduction items. Each item carries a
 * title, a highlight text and color, an icon URL, a link URL and a list of record strings. Items
 * implement ListDiffCallback.Diffable: isSame pairs two items by title, and isChange compares the
 * rest of their fields.
 */
package com.telrodex.alpha.model.ware;

import com.telrodex.alpha.utils.ListDiffCallback;

import java.util.List;
import java.util.Objects;

public class ProIntroduceListBean {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProIntroduceBean> list;

        public List<ProIntroduceBean> getList() {
            return list;
        }

        public void setList(List<ProIntroduceBean> list) {
            this.list = list;
        }
    }

    public static class ProIntroduceBean implements ListDiffCallback.Diffable<ProIntroduceBean> {
        private String title;
        private String highText;
        private String highColor;
        private String iconUrl;
        private String url;
        private List<String> records;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHighText() {
            return highText;
        }

        public void setHighText(String highText) {
            this.highText = highText;
        }

        public String getHighColor() {
            return highColor;
        }

        public void setHighColor(String highColor) {
            this.highColor = highColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getRecords() {
            return records;
        }

        public void setRecords(List<String> records) {
            this.records = records;
        }

        /**
         * Identity is the title alone, so two items with the same title count as one entry even if
         * everything else differs. Two null titles also match, because Objects.equals treats null
         * as equal to null.
         */
        @Override
        public boolean isSame(ProIntroduceBean o) {
        return Objects.equals(title, o.title);
        }

        /**
        * Returns true when the content is unchanged, as KeyProjectBean does.
        */
        @Override
        public boolean isChange(ProIntroduceBean o) {
        // title is left out because isSame already matched it. Example: with equal highText,
        // highColor, iconUrl and url, records ["a","b"] against ["b","a"] gives false, since
        // List.equals compares elements in order.
        return Objects.equals(highText, o.highText) &&
        Objects.equals(highColor, o.highColor) &&
        Objects.equals(iconUrl, o.iconUrl) &&
        Objects.equals(url, o.url) &&
        Objects.equals(records, o.records);
        }
    }
}
