/*
 * Sends pictures to the server in one multipart POST through the app's shared OkHttpClient, and
 * hands the raw reply text to a StringCallback on the main thread; getUploadResponse then turns
 * that text into the URL list. Both uploadImage forms go through upload, so a single file and a
 * path list build the same request. Videos take a separate route through Qiniu's UploadManager,
 * and the caller supplies the key and the upload token.
 */
package com.telrinia.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.telrinia.core.AppContext;
import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads pictures to the server (one multipart field "file" per picture); the reply's data is the
 * list of the stored pictures' URLs, in the order sent. Videos go to Qiniu's upload host, which is
 * the backend's own host (AppConfig.ENDPOINT).
 */
public class UploadFileApi {

    private static final String UPLOAD_PATH = "api/file/upload";
    /**
     * Callback work is posted to the main looper because OkHttp runs enqueue callbacks on its own
     * background threads.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void uploadImage(File file, StringCallback callback) {
        upload(Collections.singletonList(file), callback);
    }

    public static void uploadImage(List<String> paths, StringCallback callback) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new File(path));
        }
        upload(files, callback);
    }

    private static void upload(List<File> files, StringCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", BaseApp.getToken() == null ? "" : BaseApp.getToken());
        for (File file : files) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The URL is plain concatenation, so AppConfig.ENDPOINT has to end with a slash for the
        // path to join correctly.
        Request request = new Request.Builder().url(AppConfig.ENDPOINT + UPLOAD_PATH).post(body.build()).build();
        AppContext.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sMainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp thread, because string() blocks on the
                // network; only the finished text crosses to the main thread. The id passed on is
                // always 0.
                String text = response.body().string();
                sMainHandler.post(() -> callback.onResponse(text, 0));
            }
        });
    }

    /** The URLs of an upload reply; empty when the upload failed. */
    public static List<String> getUploadResponse(String response) {
        List<String> urls = new ArrayList<>();
        // A missing code or data key, text that is not JSON, or a non-string element throws a
        // RuntimeException. The catch then empties the list, so a half-read reply never returns
        // partial URLs.
        try {
            JsonObject result = JsonParser.parseString(response).getAsJsonObject();
            if (result.get("code").getAsInt() == 200 && result.get("data").isJsonArray()) {
                for (JsonElement url : result.getAsJsonArray("data")) {
                    urls.add(url.getAsString());
                }
            }
        } catch (RuntimeException e) {
            urls.clear();
        }
        return urls;
    }

    public static void uploadVideoQiniu(String path, String key, String token, UpCompletionHandler handler) {
        // The zone is pinned to the endpoint's authority, which is its host plus any port, without
        // scheme or path.
        FixedZone zone = new FixedZone(new String[]{URI.create(AppConfig.ENDPOINT).getAuthority()});
        new UploadManager(new Configuration.Builder().zone(zone).build()).put(path, key, token, handler, null);
    }
}
