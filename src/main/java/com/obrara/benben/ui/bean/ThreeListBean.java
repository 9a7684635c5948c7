/*
 * A titled group with a count kept as text and a list of ThreeListItemBean options, each a title
 * with a select flag. Every field has a setter, so groups can be built in code as well as read.
 */
package com.obrara.benben.ui.bean;

import java.util.List;

public class ThreeListBean {
    private String title;
    /**
     * Held as a string that is set on its own and is not derived from list.size().
     */
    private String count;
    private List<ThreeListItemBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ThreeListItemBean> getList() {
        return list;
    }

    public void setList(List<ThreeListItemBean> list) {
        this.list = list;
    }

    public static class ThreeListItemBean {
        private String title;
        /**
         * Starts false, and nothing here limits how many items in a list are selected at once.
         */
        private boolean select;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
