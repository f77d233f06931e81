package com.telrinia.core;

import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

/**
 * Builds the HTTP clients of the app on AppConfig.ENDPOINT, with the timeouts and the response
 * cache that AppConfig names. One OkHttpClient is shared by the Retrofit 1 and 2 clients and the
 * upload client.
 */
public final class AppContext {

    private static OkHttpClient sHttpClient;

    private AppContext() {
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (sHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(AppConfig.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConfig.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS);
            if (BaseApp.getContext() != null) {
                builder.cache(new Cache(new File(BaseApp.getContext().getCacheDir(), AppConfig.RESPONSE_CACHE),
                        AppConfig.RESPONSE_CACHE_SIZE));
            }
            sHttpClient = builder.build();
        }
        return sHttpClient;
    }

    /** A Retrofit 1 proxy of the given Api interface, on the endpoint set now. */
    public static <T> T createRequestApi(Class<T> clazz) {
        return new RestAdapter.Builder()
                .setEndpoint(AppConfig.ENDPOINT)
                .setClient(new OkHttp3Client(getHttpClient()))
                .build()
                .create(clazz);
    }

    /** Carries Retrofit 1 requests over OkHttp 3. */
    private static final class OkHttp3Client implements Client {
        private final OkHttpClient client;

        OkHttp3Client(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public Response execute(Request request) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Header header : request.getHeaders()) {
                builder.addHeader(header.getName(), header.getValue());
            }
            TypedOutput body = request.getBody();
            // A POST without fields (getShopType, getContract, ...) still needs a body for OkHttp.
            builder.method(request.getMethod(), body == null ? (request.getMethod().equals("POST") ? RequestBody.create(null, new byte[0]) : null) : new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(body.mimeType());
                }

                @Override
                public long contentLength() {
                    return body.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    OutputStream out = sink.outputStream();
                    body.writeTo(out);
                    out.flush();
                }
            });
            okhttp3.Response response = client.newCall(builder.build()).execute();
            List<Header> headers = new ArrayList<>();
            for (String name : response.headers().names()) {
                for (String value : response.headers(name)) {
                    headers.add(new Header(name, value));
                }
            }
            ResponseBody responseBody = response.body();
            String mimeType = responseBody.contentType() == null ? "application/json" : responseBody.contentType().toString();
            return new Response(request.getUrl(), response.code(), response.message(), headers,
                    new TypedByteArray(mimeType, responseBody.bytes()));
        }
    }
}
