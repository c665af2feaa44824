/*
 * Plain getters and setters hold the reply's fields, and checkResponse, once run after they are
 * filled, makes msg and message agree. isEmptyData looks only at whether data is null, not at the
 * code.
 */
package com.sydenex.network.model;

/**
 * The envelope of every server answer: code (200 = success), msg / message and data.
 */
public class HttpResponse<T> {

    /** The code of a successful answer. */
    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isEmptyData() {
        return data == null;
    }

    /**
     * The code reads both names of the message: the one the server left out takes the other.
     */
    public void checkResponse() {
        // With msg null and message "ok", both end as "ok"; when both are set, each keeps its own
        // value.
        if (msg == null) {
            msg = message;
        }
        if (message == null) {
            message = msg;
        }
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
