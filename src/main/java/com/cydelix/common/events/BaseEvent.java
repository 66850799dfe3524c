package com.cydelix.common.events;

/**
 * The common part of the events posted on EventBus: a type that tells what happened and the data
 * that comes with it.
 */
public class BaseEvent<T> {

    /**
     * Subscribers tell events apart by type; data stays null with the one-argument constructor.
     */
    protected String type;
    protected T data;

    public BaseEvent() {
    }

    public BaseEvent(String type) {
        this.type = type;
    }

    public BaseEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
