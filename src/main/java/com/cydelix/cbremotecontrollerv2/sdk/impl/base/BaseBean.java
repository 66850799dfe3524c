/*
 * Read-only wrapper of a server reply with a typed result; the class has no setters or
 * constructor, so its fields are filled from outside it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.base;

/**
 * 服务端通用返回：status（0 为成功）、result 和说明文字 content_type
 */
public class BaseBean<T> {
    private int status;
    private T result;
    private String content_type;

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }

    public String getContent_type() {
        return content_type;
    }
}
