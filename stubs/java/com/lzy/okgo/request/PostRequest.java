/* Small working replacement for OkGo 2.x's POST request (see com/lzy/okgo/OkGo.java). */
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
