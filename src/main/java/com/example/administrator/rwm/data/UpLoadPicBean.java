package com.example.administrator.rwm.data;

/**
 * Answer of imgUpload: status (100 = stored) and the server path of the stored image.
 */
public class UpLoadPicBean {

    /**
     * Only 100 means the image was stored. Check it before reading data, which can be null
     * otherwise.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * imgName is the server path of the uploaded image, e.g. "/Uploads/head/1.jpg".
     */
    public static class DataBean {

        private String imgName;

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }
    }
}
