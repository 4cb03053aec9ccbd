package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.isStart: status, and info true once the answering has started.
 */
public class IsStartData {

    private int status;
    /**
     * info is a boolean here, unlike the String info of the other answers. It is false until set.
     */
    private boolean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isInfo() {
        return info;
    }

    public void setInfo(boolean info) {
        this.info = info;
    }
}
