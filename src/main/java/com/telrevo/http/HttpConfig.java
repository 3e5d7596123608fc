/*
 * Builds the single OkHttp client used by OkHttpUtils, with fixed timeouts. When the kxyx.server
 * system property holds a valid URL, an interceptor rewrites every request's scheme, host and port
 * to that server.
 */
package com.telrevo.http;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络配置：OkHttpUtils 的客户端。系统属性 kxyx.server 给出基础地址时，所有请求都发到那里（保留路径与参数）。
 */
public class HttpConfig {

    public void initHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
        // The default is an empty string, which HttpUrl.parse rejects with null, so without the
        // property, or with a malformed one, no rewrite is added.
        final HttpUrl server = HttpUrl.parse(System.getProperty("kxyx.server", ""));
        if (server != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only scheme, host and port are taken from the server; any path in the
                    // property is ignored. For example, a request for /p?q=1 on host A with the
                    // property set to host B, port 8080, goes to B:8080/p?q=1 using B's scheme.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(server.scheme())
                            .host(server.host())
                            .port(server.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
        // Takes effect only for requests made through OkHttpUtils after this call.
        OkHttpUtils.initClient(builder.build());
    }
}
