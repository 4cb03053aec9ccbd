package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.createTask, buyTaskToOrder and buyServiceToOrder: status, info, and the new id (any JSON value; read with toString()).
 */
public class StatusInfoDataOBJ {

    private int status;
    private String info;
    /**
     * Typed Object so any JSON value fits. Its runtime type is whatever the parser made of it, and
     * it is null when absent, so check it before toString().
     */
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
