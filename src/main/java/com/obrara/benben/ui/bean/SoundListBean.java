/*
 * Holds an is_video flag and a list of VideoBean greetings. Each greeting has an id, text content,
 * a length in seconds and an is_default flag, and all of these fields are read-only.
 */
package com.obrara.benben.ui.bean;

import java.util.List;

/** The user's voice greetings. */
public class SoundListBean {
    private int is_video;
    private List<VideoBean> video;

    public int getIs_video() {
        return is_video;
    }

    /**
     * Returns the list itself, and it is null if it was never filled.
     */
    public List<VideoBean> getVideo() {
        return video;
    }

    public static class VideoBean {
        private int id;
        private String content;
        private int second;
        private int is_default;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getSecond() {
            return second;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
