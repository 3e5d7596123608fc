// Stand-in for the okhttputils library (com.zhy.http.okhttp): builder of a form POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder {

    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        mParams.put(key, val);
        return this;
    }

    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> item : mParams.entrySet()) {
            body.add(item.getKey(), item.getValue() == null ? "" : item.getValue());
        }
        // This builder has no headers, files or request id, unlike the PostFormBuilder of
        // okhttputils.
        return new RequestCall(new Request.Builder().url(mUrl).post(body.build()).build());
    }
}
