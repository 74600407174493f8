/*
 * Holds the settings for one HTTP request: URL, GET or POST flag, headers, query parameters, body
 * and charset. Headers and parameters are merged in rather than replaced, and the getters return
 * the live collections, so later changes by a caller show up in this object.
 */
package com.jalrovan.hybridlocationservice.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RequestParams {
    private String charset = "utf-8";
    private boolean post = false;
    private String body = null;
    private boolean chunked = false;
    private HashMap headers = new HashMap();
    private List params = new ArrayList();
    private String url;

    public final HashMap getHeaders()
    {
        return this.headers;
    }

    public final void setUrl(String url)
    {
        this.url = url;
    }

    public final void addHeaders(HashMap headers)
    {
        // putAll overwrites any header already stored under the same key.
        this.headers.putAll(headers);
    }

    public final void addParams(List params)
    {
        this.params.addAll(params);
    }

    public final void setPost(boolean post)
    {
        this.post = post;
    }

    public final boolean isChunked()
    {
        return this.chunked;
    }

    public final String getBody()
    {
        return this.body;
    }

    public final String getUrl()
    {
        return this.url;
    }

    public final List getParams()
    {
        return this.params;
    }

    public final boolean isPost()
    {
        return this.post;
    }
}
