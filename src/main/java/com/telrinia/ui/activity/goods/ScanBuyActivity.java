/*
 * Lets the user photograph text and turn it into search words. Once an OCR token is available, the
 * start button opens the camera, which writes to a fixed save file. A successful result with the
 * matching request code runs accurate text recognition on that same file and passes the raw result
 * to SearchEditActivity. Both steps take the path from FileUtil.getSaveFile, which keeps the
 * camera output and the recognizer input the same file.
 */
package com.telrinia.ui.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.global.AppConfig;
import com.telrinia.ocr.FileUtil;
import com.telrinia.ocr.RecognizeService;

/**
 * 扫码购界面
 */
public class ScanBuyActivity extends BaseActivity {

    @Bind(R.id.bt_start)
    Button btStart;

    @Override
    protected void initUI() {
        setToolbar("扫一扫点菜" ,true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_buy;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @OnClick(R.id.bt_start)
    public void onViewClicked() {
        // Without a token the tap only shows a toast, and the camera is not opened.
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(this).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_ACCURATE_BASIC);
    }

    /**
     * Shows a toast when the static token flag is false and returns the flag unchanged.
     */
    private boolean checkTokenStatus() {
        if (!AppConfig.hasGotToken) {
            Toast.makeText(this, "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return AppConfig.hasGotToken;
    }

    /**
     * Matched in onActivityResult so that only the camera launched by onViewClicked triggers
     * recognition.
     */
    private static final int REQUEST_CODE_ACCURATE_BASIC = 107;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 识别成功回调，通用文字识别（高精度版）
        if (requestCode == REQUEST_CODE_ACCURATE_BASIC && resultCode == Activity.RESULT_OK) {

            // The recognizer reads the file the camera wrote, and its result string goes unchanged
            // to SearchEditActivity, which parses it as JSON.
            RecognizeService.recAccurateBasic(this, FileUtil.getSaveFile(this).getAbsolutePath(), (result) -> {
                Log.e("gy", "扫描结果：" + result);
                SearchEditActivity.start(this, result);
            });
        }
    }
}
