package com.obrara.benben.ui.bean;

/** An EventBus message: type 1 carries the face images (HashMap<String, ImageInfo>), 2 goes to the home tab, 3 sets offline. */
public class EventMessage<T> {
    private int type;
    private T data;

    public EventMessage(int type) {
        this.type = type;
    }

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
