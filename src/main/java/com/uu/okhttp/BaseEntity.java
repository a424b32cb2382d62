package com.uu.okhttp;

/**
 * The envelope of every server answer: a result code, its message and the payload.
 */
public class BaseEntity<T> {
    private String retCode;
    private String retMsg;
    private T body;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public T getBody() {
        return body;
    }
}
