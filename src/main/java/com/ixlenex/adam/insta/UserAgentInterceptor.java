/*
 * Network interceptor installed by ApiClient.init that replaces the User-Agent header of each
 * outgoing request with SignUtil.userAgent() before passing the rebuilt request on.
 */
package com.ixlenex.adam.insta;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import signing.SignUtil;

final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {

        // rewrite user-agent header
        Request request = chain.request();

        // set replaces any existing values rather than adding one, so a single User-Agent header
        // remains.
        Headers headers = request.headers().newBuilder()
                .set("User-Agent", SignUtil.userAgent())
                .build();
        request = request.newBuilder().headers(headers).build();

        return chain.proceed(request);
    }

}
