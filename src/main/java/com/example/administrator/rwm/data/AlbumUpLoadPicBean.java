package com.example.administrator.rwm.data;

/**
 * Answer of the picture uploads (HttpService.photoUpload, uploadAlbum, uploadEvaluate, uploadAppealPhoto, idCardimgUpload): status, info, and the stored path.
 */
public class AlbumUpLoadPicBean {

    private int status;
    /**
     * A plain path string, not a nested object like most other answers.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
