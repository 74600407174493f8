/*
 * Request task that reads the whole response body into memory and decodes it as GB2312 text into a
 * RequestResult. It supplies RequestParams built from its URL, header map and parameter list;
 * parameters are added only when useCache is false.
 */
package com.jalrovan.hybridlocationservice.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TextRequestTask extends RequestTask {
    private String url = null;
    private boolean useCache = true;
    private List params = new ArrayList();
    private HashMap headers = new HashMap();

    public TextRequestTask(String iUrl) {
        url = iUrl;
        useCache = true;
    }

    RequestParams createParams() {
        RequestParams params = new RequestParams();

        params.setUrl(url);
        params.setPost(useCache);//get or post
        if (!useCache) {
            params.addParams(this.params);
        }
        params.addHeaders(headers);
        return params;
    }

    RequestResult parseResponse(InputStream is) {
        RequestResult result = new RequestResult();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            int data;
            // Reads one byte at a time until end of stream; a read failure returns early with
            // status -2 and the IOException.
            while ((data = is.read()) != -1) {
                bos.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result.status = -2;
            result.error = e;
            return result;
        }
        byte[] array = bos.toByteArray();
        try {
            // Status 0 marks a successful read, and the decoded string becomes text.
            result.status = 0;
            result.text = new String(array, "gb2312");
        } catch (Exception e) {
            result.error = e;
            e.printStackTrace();
        }
        return result;
    }
}
