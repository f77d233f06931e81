/*
 * Static helpers that Android screens call for text styling, Glide image loading, media pickers,
 * WebView HTML, QR scanning, dialogs, app and process info, and cart requests. The picker and
 * camera launchers only start another activity with a ParamKey request code, so the caller's
 * onActivityResult must match that code and then read the result, for example with getImagePath.
 * The class keeps no state of its own and reads the application context, login flag and token from
 * BaseApp. addCart and reduceCart show a blocking tip dialog, fetch the token through getToken,
 * call the cart API, and on success post a sticky UPDATE_CART event before calling the listener.
 */
package com.telrinia.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hzh.fast.permission.FastPermission;
import com.hzh.fast.permission.callback.PermissionCallback;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.telrinia.R;
import com.telrinia.base.GlideApp;
import com.telrinia.bean.NumBean;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.bean.goods.SpecPriceModel;
import com.telrinia.customctrls.dialog.InputPassDialog;
import com.telrinia.customctrls.glide.GlideCircleTransform;
import com.telrinia.customctrls.glide.GlideRoundTransform;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.event.UIEvent;
import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.ui.adapter.GoodsListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BaseUtils {

    /**
     * @param list
     * @Description:去掉重复
     */
    public static List removeDuplicateWithOrder(List list) {
        // The set records elements already seen, and add returns false for a repeat, so only the
        // first occurrence of each element reaches newList, in the original order; for example [a,
        // b, a, c] becomes [a, b, c]. Equality follows the elements' equals and hashCode.
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            Object element = iter.next();
            if (set.add(element)) {
                newList.add(element);
            }
        }
        // The caller's list is cleared and refilled in place, and that same instance is returned,
        // so the list must be modifiable.
        list.clear();
        list.addAll(newList);
        return list;
    }

    public static SpannableString setSubtitle(String title, String subtitle) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(subtitle)) {
            // With title "Orders" and subtitle "3" the text is "Orders (3)", and both spans below
            // cover " (3)", from index title.length() to the end; with an empty subtitle the spans
            // cover no characters.
            spannableString = new SpannableString(title + String.format(" (%s)", subtitle));
        } else spannableString = new SpannableString(title);
        // 小字体
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(BaseApp.getContext(), 14)), title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 灰色字体
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getContext(), R.color.text_gray)), title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString setRedSubtitle(String title, String subtitle) {
        SpannableString spannableString;
        if (!TextUtils.isEmpty(subtitle)) {
            // Same layout as setSubtitle, but the appended part is only recoloured red_1 and keeps
            // the normal text size.
            spannableString = new SpannableString(title + String.format(" (%s)", subtitle));
        } else spannableString = new SpannableString(title);
        // 红色字体
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getContext(), R.color.red_1)), title.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String setPriceAndUnit(String price, String unit,String bs_unit) {
        // For "12.5", "kg" and "box" the result is "12.5元/kg(box)"; unlike setSubtitle, no space
        // comes before the parenthesis.
        String priceText = price + "元/" + unit;
        if (!TextUtils.isEmpty(bs_unit)) {
            priceText = priceText + String.format("(%s)", bs_unit);
        }
        return priceText;
    }

    public static void setDrawableLeft(TextView v, int id) {
        Drawable drawable = UiUtils.getResources().getDrawable(id);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // from its minimum size; existing top, right and bottom drawables are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        v.setCompoundDrawables(drawable, null, null, null);
    }

    public static void glideAvatar(String url, ImageView imageView) {
        // Circle-cropped; shows the general placeholder while loading and the ico_touxiang
        // resource if loading fails.
        GlideApp.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ico_touxiang)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }

    /**
     * 不转换成全路径
     *
     * @param url
     * @param imageView
     */
    public static void glideNative(String url, ImageView imageView) {
        GlideApp.with(imageView.getContext()).load(url)
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ic_picture_placeholder)
                .into(imageView);
    }

    /**
     * 对于非http开头的的图片为网络图片转换全路径
     *
     * @param url
     * @param imageView
     */
    public static void glide(String url, ImageView imageView) {
        String imageUrl = url;
        // Empty or null values skip the prefix and go to Glide as they are; any other value not
        // starting with "http" is turned into a full address by AppConfig.getImageUrl.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            imageUrl = AppConfig.getImageUrl(imageUrl);
        }
        GlideApp.with(imageView.getContext()).load(imageUrl)
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ic_picture_placeholder)
                .into(imageView);
    }

    /**
     * 加载广告图片，不转换路径，不使用动画
     *
     * @param url
     * @param imageView
     */
    public static void glideAdImage(String url, ImageView imageView) {
        // dontAnimate turns off the transition, so the image replaces the placeholder at once.
        GlideApp.with(imageView.getContext()).load(url)
                .dontAnimate()
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ic_picture_placeholder)
                .into(imageView);
    }

    /**
     * 加载圆角
     *
     * @param url
     * @param imageView
     */
    public static void glideRound(String url, ImageView imageView) {
        // DATA caches only the downloaded source on disk, so the crop and rounding are redone from
        // it; CenterCrop runs before the corner transform so the corners are cut from the cropped
        // image.
        GlideApp.with(imageView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ic_picture_placeholder)
                .transform(new CenterCrop(), new GlideRoundTransform(6))
                .into(imageView);
    }


    public static void glideGoodsImg(String url, ImageView imageView) {
        String imageUrl = url;
        // The url must be non-null here, because startsWith is called on it with no empty check
        // first.
        if (!imageUrl.startsWith("http")) {
            imageUrl = AppConfig.getImageUrl(imageUrl);
        }
        GlideApp.with(imageView.getContext()).load(imageUrl)
                .placeholder(R.drawable.ic_picture_placeholder)
                .error(R.drawable.ic_picture_placeholder)
                .transform(new CenterCrop(), new GlideRoundTransform(6))
                .into(imageView);
    }

    public static void selectPicture(Activity context, int maxSelectNum, ArrayList<String> selectList) {
        // All three overloads return their result under REQUEST_IMAGE, so onActivityResult cannot
        // tell which one was used; read the chosen paths with getImagePath. This overload always
        // enables a crop frame the user can drag.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                //预览图片 最大张数
                .isCamera(true)//是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)//是否压缩 true or false
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽 true or false
                .forResult(ParamKey.REQUEST_IMAGE);
    }

    public static void selectPicture(Activity context, int maxSelectNum, boolean enableCrop) {
        // Same picker, but cropping is turned on or off by the caller.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                //预览图片 最大张数
                .isCamera(true)//是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .enableCrop(enableCrop)
                .compress(true)//是否压缩 true or false
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽 true or false
                .forResult(ParamKey.REQUEST_IMAGE);
    }

    public static void selectPicture(Activity context, int maxSelectNum, int x, int y) {
        // The crop frame is fixed to an x:y ratio and cannot be dragged; for example x = 1 and y =
        // 1 gives a square crop.
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                //预览图片 最大张数
                .isCamera(true)//是否显示拍照按钮
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(true)//是否压缩 true or false
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
                .withAspectRatio(x, y)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义  withAspectRatio = (x , y)
                .forResult(ParamKey.REQUEST_IMAGE);
    }

    /**
     * The result comes back under REQUEST_CAMERA, the same code getPhotoByCamera uses, so the
     * caller has to know which of the two it started.
     */
    public static void launchCamera(Activity context, boolean enableCrop) {
        // 单独拍照
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .enableCrop(enableCrop)
                .compress(true)//是否压缩 true or false
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽 true or false
                .forResult(ParamKey.REQUEST_CAMERA);
    }

    /**
     * @param context
     * @param x       裁剪宽度
     * @param y
     */
    public static void launchCamera(Activity context, boolean enableCrop, int x, int y) {
        // 单独拍照
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                .enableCrop(enableCrop)
                .compress(true)//是否压缩 true or false
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽 true or false
                .withAspectRatio(x, y)
                .freeStyleCropEnabled(false)//裁剪框是否可拖拽 true or false
                .forResult(ParamKey.REQUEST_CAMERA);
    }

    /**
     * 通过图片选择器选择视频
     *
     * @param activity   上下文
     */
    public static void selectVideo(Activity activity) {
        // Allows one video, from the gallery or the picker's camera; the result uses
        // REQUEST_VIDEO, the same code as getVideo.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .previewVideo(true)
                .isCamera(true)
                .maxSelectNum(1)// 最大视频选择数量 int
                .recordVideoSecond(10)//视频秒数录制 int
                .videoMaxSecond(9)
                .videoQuality(1)// 视频质量 int
                .forResult(ParamKey.REQUEST_VIDEO);
    }

    /**
     * 获取选择结果的图片路径，优先取压缩图，其次取裁剪图
     *
     * @param data
     */
    public static List<String> getImagePath(Intent data) {
        List<String> path = new ArrayList<>();
        // Reads the list the picker placed in the returned Intent; a null or empty list gives an
        // empty result.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia media = selectList.get(i);
                // A compressed file is taken first, then a cropped one, then the original path, so
                // each item yields one path in selection order.
                if (media.isCompressed()) {
                    path.add(media.getCompressPath());
                } else if (media.isCut()) {
                    path.add(media.getCutPath());
                } else {
                    path.add(media.getPath());
                }

            }
        }
        return path;
    }

    /**
     * 拍照
     */
    public static String getPhotoByCamera(Activity activity, String photoName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named photoName plus ".png" in the shared public Pictures directory, and the
        // camera app writes the photo there.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photoName + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, ParamKey.REQUEST_CAMERA);
        // The path is returned before any photo exists; the caller keeps it and reads the file
        // once the REQUEST_CAMERA result arrives.
        return file.getAbsolutePath();
    }

    public static void getVideo(Activity activity) {
        // Opens the system chooser for any openable video; the chosen content URI comes back in
        // the result Intent under REQUEST_VIDEO.
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, ParamKey.REQUEST_VIDEO);
    }

    public static String getHtmlData(String bodyHTML) {
        // The viewport is fixed to the device width with zoom off, and the stylesheet keeps images
        // from growing wider than the page.
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\"" +
                " content=\"width=device-width," +
                " initial-scale=1.0," +
                " user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;} " +//这个样式，照片的自适应。
                " body{margin:0;padding:0;}" +
                "</style>" +
                "</head>";
        // The script is appended after the body content so it runs once every img element is
        // already in the document.
        return head + "<body>" + getHTML(bodyHTML) + getJsData() + "</body></html>";
    }

    private static String getJsData() {
        // Sets max width and auto height inline on every img element, which takes precedence over
        // widths set by stylesheet rules in the content.
        StringBuilder js = new StringBuilder();
        js.append("<script>");
        js.append("(function(){");
        js.append("var objs = document.getElementsByTagName(\"img\"); ");
        js.append("for(var i=0;i<objs.length;i++){" +
                "objs[i].style.maxWidth = \"100%\"; " +
                "objs[i].style.height = \"auto\";" +
                "}");
        js.append("})()");
        js.append("</script>");

        return js.toString();
    }

    private static String getHTML(String bodyHTML) {
        if (TextUtils.isEmpty(bodyHTML)) {
            return "";
        }
        String html = "";
        // Splitting on the exact text <img src=" leaves each piece after the first starting with
        // an image address; img tags written any other way are not matched.
        String img[] = bodyHTML.split("<img src=\"");
        // Without a match the array has one element, html stays empty and the body is returned
        // unchanged by the last line.
        if (img.length > 1) {
            for (int i = 0; i < img.length; i++) {
                if (i != 0) {
                    // Addresses not starting with "http" get AppConfig.ENDPOINT in front, and the
                    // removed tag text is added back; for example <p>a</p><img src="up/1.jpg">
                    // becomes <p>a</p><img src=" followed by ENDPOINT and up/1.jpg">.
                    if (!img[i].substring(0, 4).equals("http")) {
                        img[i] = "<img src=\"" + AppConfig.ENDPOINT + img[i];
                    } else {
                        img[i] = "<img src=\"" + img[i];
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String a : img) {
                sb.append(a);
            }
            html = sb.toString();
        }
        return !TextUtils.isEmpty(html) ? html : bodyHTML;
    }


    /**
     * 二维码扫码
     *
     * @param activity
     */
    public static void captcherQrCOde(Activity activity) {
        // With camera permission already held it opens the scanner, whose result arrives under
        // REQUEST_CAPTCHER_QRCODE.
        if (FastPermission.isAccept(activity, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(intent, ParamKey.REQUEST_CAPTCHER_QRCODE);
        } else if (activity instanceof FragmentActivity) {
            // Asking for the permission needs a FragmentActivity; a plain Activity without the
            // permission gets no scanner and no message.
            FastPermission.request(((FragmentActivity) activity), new PermissionCallback() {

                @Override
                public void onGranted() {
                    // Calls itself again, and this time the permission check passes and the
                    // scanner opens.
                    captcherQrCOde(activity);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.show("请赋予相机权限");
                }
            }, new String[]{Manifest.permission.CAMERA});
        }

    }

    public static Bitmap generaterQrCodeImage(String content) {
        // Encodes the text as a 400 by 400 pixel QR bitmap with no logo in the middle.
        return CodeUtils.createImage(content, 400, 400, null);
    }

    public static void showCallDialog(final Activity activity, String phoneNum) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setTitle("温馨提示")
                .setMessage("呼叫" + phoneNum)
                .addAction("取消", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    Uri uri = Uri.parse("tel:" + phoneNum);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    activity.startActivity(intent);
                })
                .create()
                .show();
    }

    public static boolean isSingleActivity(Context context) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        try {
            // Asks only for the top task; since API 21 this returns just the caller's own tasks,
            // and a SecurityException leaves the list null, which gives false.
            runningTaskInfos = myManager.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (runningTaskInfos == null) {
            return false;
        }
        // True only when the top task has exactly one running activity.
        return runningTaskInfos.size() >= 1 && runningTaskInfos.get(0).numRunning == 1;
    }

    public static void copyUrl(Context context, String url) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(url);
        Toasty.success(context, "复制成功").show();
    }


    public static void setViewHeightRadio(Context context, View view, float radio) {
        // Uses the full screen width, with nothing subtracted.
        setViewHeightRadio(context, view, radio, 0f);
    }

    public static void setViewHeightRadio(Context context, View view, float radio, float offsetWidth) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Height is (screen width minus offsetWidth) times the ratio; on a 1080 pixel wide screen
        // with getBannerRadio (70/150) and no offset this is 504. The view must already have
        // layout params.
        layoutParams.height = (int) ((widthPixels - offsetWidth) * radio);
        view.setLayoutParams(layoutParams);
    }

    public static String getGoodsSpecValue(String spec_value1, String spec_value2) {
        String goodsSpecValue;
        // Both empty gives "默认", only one present gives that value alone, and both give them
        // joined by a dash, for example "red" and "XL" give "red-XL".
        if (TextUtils.isEmpty(spec_value1) && TextUtils.isEmpty(spec_value2)) {
            goodsSpecValue = "默认";
        } else if (TextUtils.isEmpty(spec_value1)) {
            goodsSpecValue = spec_value2;
        } else if (!TextUtils.isEmpty(spec_value2)) {
            goodsSpecValue = spec_value1 + "-" + spec_value2;
        } else {
            goodsSpecValue = spec_value1;
        }
        return goodsSpecValue;
    }

    public static float getGoodsPicRadio() {
        return 1f;
    }

    public static float getBannerRadio() {
        // Height to width ratio for setViewHeightRadio; 1080 pixels wide gives 504 high.
        return 70f / 150f;
    }

    public static float getBannerRadio2() {
        // On a 1080 pixel wide screen this gives 360.
        return 50f / 150f;
    }

    public static String getShopPic(String imgs) {
        // Returns the first comma-separated entry: "a.jpg,b.jpg" gives "a.jpg", a string with no
        // comma is returned whole, and both null and "" give "".
        if (imgs == null) return "";
        final String[] split = imgs.split(",");
        return split[0];
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // If the package cannot be found the exception is logged and the version stays "".
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        if (packageInfo != null) {
            version = packageInfo.versionName;
        }
        return version;
    }

    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // Same lookup as getVersionName; a failed lookup returns 0.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int version = 0;
        if (packageInfo != null) {
            version = packageInfo.versionCode;
        }
        return version;
    }

    public static void installAPK(Context context, File apkFile) {
        // A null or missing file returns with nothing started.
        if (apkFile == null || !apkFile.exists()) return;

        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-Activity context such as the application or a
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");

        context.startActivity(intent);
    }


    public static String formatPhone(String phone) {
        // Values that StringUtil.isPhoneNum rejects are returned unchanged.
        if(!StringUtil.isPhoneNum(phone)){
            return phone;
        }

        String regex = "(\\d{3})\\d{4}(\\d{4})";
        // Keeps the first three and last four digits and masks the four between them, so
        // 13800001234 becomes 138****1234.
        return phone.replaceAll(regex, "$1****$2");
    }

    /**
     *
     * @param context
     * @param key 缓存名称
     * @param url 缓存图片
     */
    public static void saveBitmap(Context context,final String key,String url) {
        // Loads asynchronously at the image's original size, since this target is bound to no
        // view, and stores the bitmap in ACache under key once ready; a failed load stores nothing
        // and reports nothing.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            ACache.get(context).put(key,resource);
                        }
                    }
                });
    }

    /**
     * @param anonymous 是否匿名  1为匿名  显示已处理信息  其他值显示真实信息
     * @param nick      用户真实名
     * @return
     */
    public static String formatAnonymousNick(int anonymous, String nick) {
        // An empty nick returns "" whatever the flag is.
        if (TextUtils.isEmpty(nick)) return "";
        if (anonymous == 1) {
            String nickNew;
            if (nick.length() >= 3) {
                // "Alice" becomes "A***e", a two-character nick keeps its first character and gets
                // one star, and a single character becomes "*".
                nickNew = nick.charAt(0) + "***" + nick.charAt(nick.length() - 1);
            } else if (nick.length() >= 2) {
                nickNew = nick.charAt(0) + "*";
            } else {
                nickNew = "*";
            }
            return nickNew;
        }
        return nick;
    }

    public static String getEvaNum(double allNum, int totalComment) {
        // A zero count returns "0.0" and avoids 0/0, which would format as "NaN".
        if (totalComment == 0) {
            return String.format("%.1f", 0d);
        }
        double eva = allNum / totalComment;
        // For example 23 over 5 reviews gives "4.6"; the decimal mark follows the default locale.
        return String.format("%.1f", eva);
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        // Null is returned both when the system gives no list and when no process has that pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static void showInputPassDialog(Context context, String amount, InputPassDialog.onPositionClicked positiveListener) {
        // Builds and shows the dialog at once; the caller's listener handles the confirm button.
        final InputPassDialog dialog = new InputPassDialog.Builder(context)
                .setAmount(amount)
                .setPositiveButton(positiveListener)
                .create();

        dialog.show();

    }

    public static void showInputPassDialog(Context context, String amount, String hintStr, InputPassDialog.onPositionClicked positiveListener) {
        // Same as the other overload, with hintStr shown as the second title.
        final InputPassDialog dialog = new InputPassDialog.Builder(context)
                .setAmount(amount)
                .setSecondTitle(hintStr)
                .setPositiveButton(positiveListener)
                .create();

        dialog.show();

    }

    public static boolean comparePassword(String loginPassword, String password) {
        if (TextUtils.isEmpty(loginPassword)) return false;
        if (TextUtils.isEmpty(password)) return false;
        // The stored value is compared with the MD5 form of the input through a case-sensitive
        // equals; either value empty returns false.
        password = MD5Utils.md5(password);
        return loginPassword.equals(password);
    }

    /**
     * 有销量时显示销量，否则显示浏览量
     *
     * @param sales_num     销量数值
     * @param browsing_num  浏览量数值
     * @param purchase_unit 产品单位
     * @return
     */
    public static String getSalesOrViewString(int sales_num, int browsing_num, String purchase_unit) {
        // Zero or negative sales fall back to the view count: (0, 120, "kg") gives "浏览量120", while
        // (5, 120, "kg") gives "销量5kg".
        if (sales_num <= 0) {
            return "浏览量" + browsing_num;
        }
        return "销量" + sales_num + purchase_unit;
    }


    public static QMUITipDialog getTipsDialog(Context context, String message) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        // It cannot be dismissed with the back key, so every path that shows it must dismiss it,
        // as both cart callbacks do.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void addCart(Context context,SimpleGoodsInfo goodsDetail, GoodsListAdapter.OnAddCartNumListener listener) {
        // Guests get an error toast, and no dialog or request is made.
        if (!BaseApp.isLogin()) {
            Toasty.error(context, "请先登录", Toast.LENGTH_SHORT, true).show();
            return;
        }

        QMUITipDialog dialog = BaseUtils.getTipsDialog(context, "添加中");
        dialog.show();

        // The request body is the one-element list from onGoodsBiz turned into a JSON array;
        // getToken may open the login screen, but the request is still sent with whatever token it
        // returns.
        ApiClient.getCartApi().addShopCart2(BaseUtils.getToken(context), goodsDetail.getId(),
                ApiClient.toJsonArray(Objects.requireNonNull(onGoodsBiz(context,goodsDetail))), new ApiCallback<NumBean>() {
                    @Override
                    public void onApiSuccess(NumBean data) {
                        dialog.dismiss();
                        // Sticky posting lets subscribers that register later still receive the
                        // latest cart update.
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                        // The listener, which may be null, receives the updated count from the
                        // server.
                        if (listener != null) {
                            listener.success(data.getNum());
                        }
                    }

                    @Override
                    public void onApiError(Result bean) {
                        dialog.dismiss();
                        // After closing the dialog, error handling is left to ApiCallback's
                        // default behavior.
                        super.onApiError(bean);
                    }
                });
    }

    public static void reduceCart(Context context,SimpleGoodsInfo goodsDetail, GoodsListAdapter.OnReduceCartNumListener listener) {
        if (!BaseApp.isLogin()) {
            Toasty.error(context, "请先登录", Toast.LENGTH_SHORT, true).show();
            return;
        }
        QMUITipDialog dialog = BaseUtils.getTipsDialog(context, "减少中");
        dialog.show();

        // Only the goods id is sent; the dialog, event and listener steps match addCart.
        ApiClient.getCartApi().reduceShopCart(BaseUtils.getToken(context), goodsDetail.getId(), new ApiCallback<NumBean>() {
            @Override
            public void onApiSuccess(NumBean data) {
                dialog.dismiss();
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.UPDATE_CART));
                if (listener != null) {
                    listener.success(data.getNum());
                }
            }

            @Override
            public void onApiError(Result bean) {
                dialog.dismiss();
                super.onApiError(bean);
            }
        });
    }

    public static String getToken(Context context) {
        String token = BaseApp.getToken();
        // The login screen opens only when the user is marked logged in but has no token; the
        // token is then read again and returned, and may still be empty.
        if (TextUtils.isEmpty(token) && BaseApp.isLogin()) {
            LoginActivity.start(context);
        }
        return BaseApp.getToken();
    }

    public static List<SpecPriceModel> onGoodsBiz(Context context,SimpleGoodsInfo goodsInfo) {
        List<SpecPriceModel> list = new ArrayList<>();
        SpecPriceModel model = new SpecPriceModel();
        // Builds one entry with spec price id "0" from the goods' id, name, image and price.
        model.setSpecprice_id("0");
        model.setGoods_id(goodsInfo.getId());
        model.setGoods_name(goodsInfo.getGoods_name());
        model.setGoods_img(goodsInfo.getGoods_img());
        // A minimum sell quantity of 0 is sent as a quantity of 1; otherwise the minimum itself is
        // sent, so a minimum of 5 adds 5.
        if (goodsInfo.getMin_sellnum() == 0) {
            model.setNum("1");
        } else {
            model.setNum(goodsInfo.getMin_sellnum() + "");
        }
        model.setSpec_price(goodsInfo.getPrice());
        list.add(model);
        return list;
    }

    public static void toBrowser(Context context, String uri) {
        // The URI can be any scheme an installed app can view; without NEW_TASK the context has to
        // be an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    public static int calculateCartMinus(int num, int minSellnum) {
        // A count of zero or less returns 0; otherwise one minimum sell quantity is taken off, so
        // (10, 5) gives 5.
        if (num <= 0) {
            return 0;
        }
        num = num - minSellnum;

        return num;
    }

    public static int calculateCartPlus(int num, int minSellnum) {
        // Adds one minimum sell quantity, so (5, 5) gives 10.
        num = num + minSellnum;
        return num;
    }
}
