/* Small working replacement for OkGo 2.x's cache store (see com/lzy/okgo/OkGo.java): kept in
 * memory, filled by requests in CacheMode.DEFAULT, emptied by clear(). */
package com.lzy.okgo.cache;

import java.util.HashMap;
import java.util.Map;

public enum CacheManager {
    INSTANCE;

    /** One kept answer: its validators and body. */
    public static class Entry {
        public final String etag;
        public final String lastModified;
        public final String contentType;
        public final byte[] body;

        public Entry(String etag, String lastModified, String contentType, byte[] body) {
            this.etag = etag;
            this.lastModified = lastModified;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public synchronized Entry get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, Entry entry) {
        entries.put(key, entry);
    }

    public synchronized boolean clear() {
        entries.clear();
        return true;
    }
}
