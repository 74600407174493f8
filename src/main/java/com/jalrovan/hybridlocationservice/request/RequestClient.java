package com.jalrovan.hybridlocationservice.request;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Opens the HTTP connection of a request: GET, or POST with the body or the form parameters. */
public final class RequestClient {
    private HashMap headers = new HashMap();
    private String body;

    public static RequestClient getInstance() {
        return new RequestClient();
    }

    public final void setHeaders(HashMap headers) {
        this.headers = headers;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final InputStream openStream(RequestParams params) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(params.getUrl()).openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        for (Object o : headers.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            con.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        if (params.isPost()) {
            StringBuilder sb = new StringBuilder();
            if (body != null) {
                sb.append(body);
            } else {
                for (Object p : params.getParams()) {
                    if (sb.length() > 0) sb.append('&');
                    sb.append(p);
                }
            }
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            OutputStream os = con.getOutputStream();
            try {
                os.write(sb.toString().getBytes("utf-8"));
            } finally {
                os.close();
            }
        }
        return con.getInputStream();
    }
}
