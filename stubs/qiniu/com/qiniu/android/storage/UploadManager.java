// Stands in for the Qiniu SDK's UploadManager (com.qiniu:qiniu-android-sdk): the served SDK asks Qiniu's
// own servers for the upload hosts at the first upload, so it can't run here. This one posts the file as
// a form upload (fields token, key, file) to the up host of the configured zone and hands the reply to
// the handler on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {
    private final Configuration config;

    /** Without a zone there is no up host: every upload then fails. */
    public UploadManager() {
        this(new Configuration.Builder().build());
    }

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ResponseInfo info;
            JSONObject reply = null;
            File file = new File(filePath);
            try {
                if (config.zone == null || !file.isFile()) {
                    throw new IOException(config.zone == null ? "no up host" : "no such file: " + filePath);
                }
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                Request request = new Request.Builder().url(config.zone.upHost()).post(body).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    reply = new JSONObject(response.body().string());
                    // Errors come as {"error": ...}; the backend stand-in answers in its envelope.
                    String error = reply.has("error") ? reply.getString("error")
                            : reply.optInt("code", 200) != 200 ? reply.optString("message") : null;
                    info = new ResponseInfo(response.code(), error);
                }
            } catch (IOException | JSONException e) {
                info = new ResponseInfo(-1, e.toString());
            }
            ResponseInfo result = info;
            JSONObject json = reply;
            main.post(() -> handler.complete(key, result, json));
        }).start();
    }
}
