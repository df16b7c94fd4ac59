package com.norrinix.fjjhshop.bean;

import java.io.Serializable;

/**
 * The envelope of every vendor API reply: status (Constent.SUCCESS on success), message and data.
 * Subclasses narrow getData() to their own data type and give its setter, so that the JSON
 * parser fills their own field rather than this one.
 */
public class BaseBean<T> implements Serializable {
    private String status;
    private String message;
    /** Public so that the JSON parser fills it for a plain BaseBean, whose data callers read as text. */
    public T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
