package com.obrara.benben.ui.bean;

/** A presence message on MyApplication.mWebSocket; type entry, exit or logout. */
public class SocketMessageRequestBean {
    private String type;
    private String user_id;
    private String room_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
