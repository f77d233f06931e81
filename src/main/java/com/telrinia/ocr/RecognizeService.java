package com.telrinia.ocr;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telrinia.global.AppConfig;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Text recognition of a photographed shopping list. Plain stand-in for the Baidu OCR service (not
 * rebuilt): the stand-in camera (stubs/baidu-ocr) stores the text it was handed as the photo, and
 * each non-blank line of that file is one recognised line. The answer has the service's reply
 * shape, {"words_result":[{"words":"..."}],"words_result_num":n}, as ScanResultBean reads it.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /** The stand-in needs no access token from the service, so recognition is ready at once. */
    public static void initAccessToken(Context context) {
        AppConfig.hasGotToken = true;
    }

    /** 通用文字识别（高精度版）of the photo at filePath; an unreadable photo recognises nothing. */
    public static void recAccurateBasic(Context context, String filePath, ServiceListener listener) {
        JsonArray words = new JsonArray();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    JsonObject word = new JsonObject();
                    word.addProperty("words", line.trim());
                    words.add(word);
                }
            }
        } catch (IOException e) {
            words = new JsonArray();
        }
        JsonObject result = new JsonObject();
        result.add("words_result", words);
        result.addProperty("words_result_num", words.size());
        listener.onResult(result.toString());
    }
}
