/* Small working replacement for OkGo 2.x's cache modes (see com/lzy/okgo/OkGo.java). */
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache at all: what a request uses when it names no mode. */
    NO_CACHE,
    /**
     * HTTP's own rule: an answer that carried ETag or Last-Modified is kept under the request's
     * cache key; the next request asks with If-None-Match / If-Modified-Since and a 304 answer is
     * served from the kept body.
     */
    DEFAULT
}
