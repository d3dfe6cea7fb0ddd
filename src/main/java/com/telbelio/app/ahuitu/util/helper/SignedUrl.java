/*
 * Gives Glide a cache key that ignores the query string when the url carries a chk parameter.
 * Otherwise the default key from GlideUrl is used.
 */
package com.telbelio.app.ahuitu.util.helper;

import android.text.TextUtils;

import com.telbelio.app.ahuitu.util.log.LogUtil;

/**
 * Image url whose cache key drops the query part when it carries a checksum.
 */
public class SignedUrl extends com.bumptech.glide.load.model.GlideUrl {
    private String url;

    public SignedUrl(String url) {
        super(url);
        this.url = url;
    }

    @Override
    public String getCacheKey() {
        LogUtil.log("check", hasChecksum() + " ");
        // Falls back to Glide's key when the url has no '?', because stripQuery then returns null.
        if (hasChecksum() && !TextUtils.isEmpty(stripQuery())) {
            return stripQuery();
        } else {
            return super.getCacheKey();
        }
    }

    private String stripQuery() {
        String str = null;
        int index = this.url.indexOf("?");
        if (index != -1) {
            // Keeps everything before the first '?', e.g. 'a.jpg?w=1&chk=9' becomes 'a.jpg'.
            str = this.url.substring(0, index);
        }
        LogUtil.log("qn", str);
        return str;
    }

    public boolean hasChecksum() {
        if (TextUtils.isEmpty(this.url)) {
            return false;
        }
        // Matches chk only as a parameter name right after '?' or '&'. For example
        // 'a.jpg?w=1&chk=9' counts, but 'a.jpg?xchk=9' does not.
        return this.url.contains("&chk=") || this.url.contains("?chk=");
    }
}
