/*
 * Holds a visitor list: a total count and a list of DataBean entries. Each entry has a user id, a
 * visitor id, profile fields and a visit time kept as text. Everything is read-only except the
 * follow flag in each entry.
 */
package com.obrara.benben.ui.bean;

import java.util.List;

/** The visitors of the user: total and one DataBean a visit. */
public class MyVisitBean {
    /**
     * Kept apart from data, and nothing in the class ties it to data.size().
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private int visitor_uid;
        private String user_nickname;
        private String head_img;
        private String sex;
        private int age;
        private int user_level;
        private int is_online;
        private int follow;
        private String visitor_time;

        public int getUser_id() {
            return user_id;
        }

        public int getVisitor_uid() {
            return visitor_uid;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getUser_level() {
            return user_level;
        }

        public int getIs_online() {
            return is_online;
        }

        public int getFollow() {
            return follow;
        }

        /**
         * The only setter in the file, so follow is the one value callers can change after an
         * entry is built.
         */
        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getVisitor_time() {
            return visitor_time;
        }
    }
}
