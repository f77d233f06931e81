/*
 * Shows the signed-in user's avatar, nickname and gender, and lets each be changed. initUI builds
 * the picture and gender bottom sheets and wires the row clicks, while initData requests UserInfo
 * and its reply fills the views through initUser. The avatar row sets is_edit_avatar and opens the
 * picture sheet; the chosen or captured image returns through onActivityResult, is previewed and
 * uploaded, and the upload reply leads to updateAvatar. Gender is sent straight from its sheet,
 * while the nickname is edited in PersonalInformationSingleDataActivity and comes back with result
 * code 1000.
 */
package com.telrinia.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.user.UserInfo;
import com.telrinia.customctrls.CircleImageView;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.activity.wallet.WalletAddCardStepOneActivity;
import com.telrinia.util.ACache;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.DensityUtil;
import com.telrinia.util.ScreenUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人信息
 */
public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound fields are package-private because PersonalInformationActivity$$ViewBinder assigns
     * them directly.
     */
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.information_my_icon_layout)
    LinearLayout information_my_icon_layout;//头像
    @Bind(R.id.information_my_nickname_layout)
    LinearLayout information_my_nickname_layout;//修改名称
    @Bind(R.id.information_my_gender_layout)
    LinearLayout information_my_gender_layout;//性别
    @Bind(R.id.information_my_icon)
    CircleImageView information_my_icon;//头像
    @Bind(R.id.information_my_gender_text)
    TextView information_my_gender_text;//性别
    @Bind(R.id.information_my_nickname_text)
    TextView information_my_nickname_text;//名称
    ACache aCache;
    private List<String> sexs;
    /**
     * Null until getUserInfo succeeds; initUser dereferences it, so initUser must only run from
     * that reply.
     */
    private UserInfo userInfo;
    /**
     * Set true by the avatar row and never reset in this class. It picks the crop sizes in the
     * picture sheet, decides whether a returned image is previewed, and decides whether an upload
     * goes on to updateAvatar.
     */
    private boolean is_edit_avatar;
    private QMUIBottomSheet bottomSheet;//选择图片
    private QMUIBottomSheet sexSheet;//选择性别

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_information_activity;
    }

    /**
     * The sheets must exist before any tap, since onClick calls show() on bottomSheet and sexSheet
     * without a null check.
     */
    @Override
    protected void initUI() {
        setSmartPadding(title);
        aCache = ACache.get(this);
        initBottomSheetSelPic(this);
        initEvent();
        initSex();
    }

    //title点击事件
    private void initEvent() {
        title.setLeftTextClickListener(v -> finish());
        information_my_icon_layout.setOnClickListener(this);
        information_my_nickname_layout.setOnClickListener(this);
        information_my_gender_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Labels in the same order as the gender sheet items, where positions 0, 1 and 2 are 保密, 男
        // and 女.
        sexs = new ArrayList<>();
        sexs.add("保密");
        sexs.add("男");
        sexs.add("女");
        // Only onApiSuccess is overridden here, so the views keep their layout defaults unless the
        // request succeeds.
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                userInfo = data;
                initUser();
            }
        });
    }

    //初始化头像dialog
    private void initBottomSheetSelPic(Activity activity) {
        // Item positions follow addItem order: 0 is the camera and 1 the gallery. With
        // is_edit_avatar set, both pass 1 and 1 as the last two sizes; otherwise they pass the
        // screen width and getY(), which is 210 dp in pixels.
        bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择图片")
                .addItem("拍照")
                .addItem("选择图片")// 实例化一个默认的提供的样式的Item
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    if (position == 0) {
                        if (is_edit_avatar) {
                            BaseUtils.launchCamera(activity, true, 1, 1);
                        } else {
                            BaseUtils.launchCamera(activity, true, ScreenUtil.getScreenWidth(activity), getY());
                        }
                    } else if (position == 1) {
                        if (is_edit_avatar) {
                            BaseUtils.selectPicture(activity, 1, 1, 1);
                        } else {
                            BaseUtils.selectPicture(activity, 1, ScreenUtil.getScreenWidth(activity), getY());
                        }
                    }
                    // Dismisses after any position, including one that neither branch handles.
                    dialog.dismiss();
                })
                .build();
    }

    //加载数据
    private void initUser() {
        BaseUtils.glide(userInfo.getAvatar(), information_my_icon);
        String nickName = userInfo.getUser_nickname();
        // A null or empty nickname falls back to the mobile number, so the row is not left blank
        // when the mobile is set. That shown text is also what the editor is prefilled with.
        if (nickName == null || nickName.equals("")) {
            information_my_nickname_text.setText(userInfo.getMobile());
        } else {
            information_my_nickname_text.setText(nickName);
        }

        // Sex codes: 1 is 男, 2 is 女, and any other value, 0 included, shows 保密. This is the same
        // mapping initSex sends.
        if (userInfo.getSex() == 1) {//男
            information_my_gender_text.setText("男");
        } else if (userInfo.getSex() == 2) {//女
            information_my_gender_text.setText("女");
        } else {
            information_my_gender_text.setText("保密");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.information_my_icon_layout://头像
                is_edit_avatar = true;
                bottomSheet.show();
                break;
            case R.id.information_my_gender_layout: //性别
                sexSheet.show();
                break;
            case R.id.information_my_nickname_layout://昵称
                // Request code 100 goes out, but onActivityResult recognises the editor's reply by
                // result code 1000, not by this code.
                String nickname = information_my_nickname_text.getText().toString().trim();
                Intent in = new Intent(this, PersonalInformationSingleDataActivity.class);
                in.putExtra("nickname", nickname);
                startActivityForResult(in, 100);
                break;
            case R.id.ll_add_banklist://添加银行
                startActivity(new Intent(this, WalletAddCardStepOneActivity.class));
                break;
        }
    }

    /**
     * 210 dp converted to pixels for this device's density; this is the height passed for
     * non-avatar crops.
     */
    private int getY() {
        return DensityUtil.dip2px(this, 210);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes REQUEST_IMAGE and REQUEST_CAMERA are handled the same way: preview the
        // avatar locally, then show the progress dialog and upload. Only the first returned path is
        // used, so an empty list throws on get(0).
        if (requestCode == ParamKey.REQUEST_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                String imagePath = BaseUtils.getImagePath(data).get(0);
                if (is_edit_avatar) {//头像
                    information_my_icon.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
                // The dialog opens before the upload starts; uploadPic or updateAvatar must close
                // it.
                getProgressDialog().show();
                uploadPic(new File(imagePath));
            }
        } else if (requestCode == ParamKey.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                String imagePath = BaseUtils.getImagePath(data).get(0);
                if (is_edit_avatar) { //替换图片
                    information_my_icon.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                }
                getProgressDialog().show();
                uploadPic(new File(imagePath));
            }
        } else if (resultCode == 1000) {//昵称
            information_my_nickname_text.setText(data.getStringExtra("nickname"));
        }
    }

    //上传图片
    private void uploadPic(File file) {
        // The progress dialog opened in onActivityResult is closed here on an error, an empty
        // reply or an image that is not the avatar, or else by updateAvatar's callbacks.
        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // Only the first returned URL is used. An empty list means nothing usable came
                // back, and the flow ends here with an error toast.
                List<String> imgs = UploadFileApi.getUploadResponse(response);
                if (imgs.size() == 0) {
                    dismissProgressDialog();
                    showToastError("修改失败");
                    return;
                }
                if (is_edit_avatar) {
                    updateAvatar(imgs.get(0));
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    //选择性别
    private void initSex() {
        // The sheet position is sent unchanged as the sex code, so the item order must stay 保密, 男,
        // 女 to match initUser.
        sexSheet = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择性别")
                .addItem("保密")
                .addItem("男")
                .addItem("女")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // Position 0, and any position other than 1 or 2, shows 保密.
                    if (position == 1) {
                        information_my_gender_text.setText("男");
                    } else if (position == 2) {
                        information_my_gender_text.setText("女");
                    } else {
                        information_my_gender_text.setText("保密");
                    }
                    // The label is set before the request, and nothing here changes it back if
                    // updateSex does not succeed.
                    updateSex(position);
                    dialog.dismiss();
                })
                .build();
    }

    //修改头像
    public void updateAvatar(String imagePath) {
        // Sends the first path returned by the upload. On success it posts sticky UIEvent
        // REFRESH_USER_INFO, the same event the nickname editor posts. The dialog closes on every
        // outcome.
        ApiClient.getUserApi().setUserAvatar(getToken(), imagePath, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                // A reply that arrives but is not ok shows the server message and still closes the
                // dialog below.
                if (voidResult.isOk()) {
                    showToastSuccess("头像修改成功！");
                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                } else {
                    showToastError(voidResult.getMessage());
                }
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
            }
        });
    }

    //修改性别
    private void updateSex(int sex) {
        // Only success is handled, with a toast; the label chosen in the sheet already shows the
        // new value.
        ApiClient.getUserApi().setUserSex(getToken(), sex, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("性别修改成功");
            }
        });
    }
}
