package com.obrara.benben.ui.bean;

/** One call price level; disabled when the user's level does not reach it. */
public class ChargingSetBean {
    private String id;
    private int score;
    private String audio;
    private String video;
    private boolean checked;
    private boolean disabled;

    public String getId() {
        return id;
    }

    public int getScore() {
        return score;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
