/*
 * Collects a store's certification details, uploads its two photos and submits the application. On
 * start it fetches the market list to build a picker sheet and loads the user's existing shop,
 * whose status decides whether the form is locked for review, refilled after a rejection or left
 * blank. Picking an address, store type or photo leaves the screen and comes back through
 * onActivityResult, which stores the results in fields. Photo results are uploaded at once and
 * only the returned URLs are kept. Submitting validates the form, checks the store name with the
 * server, then creates the shop and opens the success screen.
 */
package com.telrinia.ui.activity.mine.store;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.market.MarketListBean;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.event.UIEvent;
import com.telrinia.global.ParamKey;
import com.telrinia.model.AreaInfo;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.retrofit.BaseObjObserver;
import com.telrinia.retrofit.RetrofitClient;
import com.telrinia.retrofit.RxUtils;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.PrefereUtils;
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
 * 门店认证
 */
public class StoreCertifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by the address page result. It supplies the province, city, area and coordinates
     * sent on submit, and while it is null submission is blocked.
     */
    private AreaInfo areaInfo;
    /**
     * The number shown in phone_num_text, taken from the loaded shop or from the last phone stored
     * in preferences; the submitted contact number is phone instead.
     */
    private String mobile;

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StoreCertifyActivity.class);
        context.startActivity(intent);
    }

    @Bind(R.id.phone_num_text)
    TextView phone_num_text;
    @Bind(R.id.contact_text)
    EditText contact_text;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.store_name_text)
    EditText store_name_text;

    @Bind(R.id.store_address_container)
    RelativeLayout store_address_container;  //地址
    @Bind(R.id.store_address_text)
    TextView store_address_text;

    @Bind(R.id.goods_biaozhun)
    TextView tv_market;    //菜市场

    @Bind(R.id.store_type_container)
    RelativeLayout store_type_container;
    @Bind(R.id.store_type_text)
    TextView store_type_text;

    @Bind(R.id.store_img)
    ImageView store_img;    //店铺照片
    @Bind(R.id.licence_img)
    ImageView licence_img;  //营业执照

    @Bind(R.id.next_step_btn)
    Button next_step_btn;

    /**
     * Filled from the trimmed inputs by checkParameter and read by createShop, so they hold the
     * values from the last validation attempt.
     */
    private String contact;   //联系人
    private String phone;
    private String storename;   //公司名称
    private String storeaddress;   //公司地址名称
    private String storetype;
    /**
     * Strings returned by the address page; only adressDetails is sent, as the street address.
     */
    private String adressArea, adressDetails;

    /**
     * Loaded from the shop record in initView and overwritten from areaInfo in submitData.
     */
    private int province;    //店铺地址 -省
    private int city;            //市
    private int area;   //区
    private int shop_status;   //门店认证状态

    /**
     * Remote URLs returned by the upload, not local paths; checkParameter requires both.
     */
    private String shop_url;   //门店图片
    private String yyzz_url;   //营业执照图片

    private List<MarketListBean> markets;
    private QMUIBottomSheet marketSheet;
    /**
     * -1 means no market has been chosen. Only the market sheet sets it, and it is sent to the
     * server as its decimal string.
     */
    private int marketId = -1;
    /**
     * Market names in the same order as markets, so one sheet position indexes both lists.
     */
    private  ArrayList<String> marketList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.store_certify_activity_layout;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        // getMarket runs asynchronously; until it succeeds, a tap on the market field only shows
        // an error toast.
        setToolbar("门店认证", true);
        initEvent();
        getMarket();
    }

    private void initEvent() {
        store_address_container.setOnClickListener(this);
        store_type_container.setOnClickListener(this);
        next_step_btn.setOnClickListener(this);
        store_img.setOnClickListener(this);
        licence_img.setOnClickListener(this);
        tv_market.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2000 is taken as the store-type page result whatever the request code, and
        // it is checked before RESULT_OK. The type page is started with request code 200.
        if (resultCode == 2000) {
            //从店铺类型选择页面返回
            String currentType = data.getStringExtra("currentType");
            store_type_text.setText(currentType);
        } else if (resultCode == RESULT_OK) {
            // REQUEST_EDIT_SHOP_ADDRESS is the request code passed to
            // ModifyStoreAddressActivity.start in onClick.
            if (requestCode == ParamKey.REQUEST_EDIT_SHOP_ADDRESS) { //从店铺地址选择页面返回
                adressArea = data.getStringExtra("adressArea");
                adressDetails = data.getStringExtra("adressDetail");
                areaInfo = (AreaInfo) data.getSerializableExtra("bundle");
                store_address_text.setText(String.format("%s%s", adressArea, adressDetails));
            } else if (requestCode == ParamKey.REQUEST_SHOP) {  //门店图片
                // selPic limits the picker to one image, so only the first path is uploaded.
                List<String> paths = BaseUtils.getImagePath(data);
                uploadFile(ParamKey.REQUEST_SHOP, new File(paths.get(0)));
            } else if (requestCode == ParamKey.REQUEST_YYZZ) {  //营业执照
                List<String> paths = BaseUtils.getImagePath(data);
                uploadFile(ParamKey.REQUEST_YYZZ, new File(paths.get(0)));
            }
        }
    }

    /**
     * type must be REQUEST_SHOP (shop photo) or REQUEST_YYZZ (licence). Any other value uploads
     * the file but stores nothing. If the response holds no URLs, nothing happens and the previous
     * URL is kept.
     */
    private void uploadFile(final int type, File file) {
        UploadFileApi.uploadImage(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastError(e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                // The parsed reply is a list whose first entry becomes the stored URL and the
                // image source.
                List<String> urls = UploadFileApi.getUploadResponse(response);
                if (urls.size() > 0) {
                    showToastSuccess("上传成功");
                    // type decides which URL field and which image view receive the result; for
                    // example, REQUEST_SHOP fills shop_url and store_img.
                    if (ParamKey.REQUEST_SHOP == type) {
                        shop_url = urls.get(0);
                        BaseUtils.glideNative(shop_url, store_img);
                    } else if (ParamKey.REQUEST_YYZZ == type) {
                        yyzz_url = urls.get(0);
                        BaseUtils.glideNative(yyzz_url, licence_img);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the current user's shop record, and the result decides how initView prepares the
        // form.
        ApiClient.getShopApi().getMyShop(getToken(), new Callback<Result<ShopInfo>>() {
            @Override
            public void success(Result<ShopInfo> result, Response response) {
                if (result.isOk()) {
                    ShopInfo info = result.getData();
                    initView(info);
                } else {
                    // Code 500 is handled as no shop on record: only the last-used phone from
                    // preferences is shown, and the form stays empty.
                    if (result.getCode() == 500) {
                        mobile = PrefereUtils.getInstance().getLastPhone();
                        phone_num_text.setText(mobile);
                    } else {
                        showToastError(result.getMessage());
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void initView(ShopInfo info) {

        // These ids are replaced from areaInfo at submit, and checkParameter requires areaInfo to
        // be non-null.
        shop_status = info.getStatus();
        mobile = info.getMobile();
        province = info.getProvince();
        city = info.getCity();
        area = info.getArea();
        phone_num_text.setText(mobile);

        // Under review: the text inputs, both photos and the button are disabled, the two picker
        // rows are made unclickable, and the form is filled with the submitted values and images.
        if (shop_status == -1) {    //已提交，认证中
            contact_text.setEnabled(false);
            store_name_text.setEnabled(false);
            store_type_container.setClickable(false);
            store_address_container.setClickable(false);
            next_step_btn.setEnabled(false);
            etPhone.setEnabled(false);
            tv_market.setEnabled(false);
            licence_img.setEnabled(false);
            store_img.setEnabled(false);

            contact_text.setText(info.getContact());
            etPhone.setText(info.getMobile());
            tv_market.setText(info.getMarket_name());
            BaseUtils.glide(info.getPic(), store_img);
            BaseUtils.glide(info.getLicense_pic(), licence_img);
            store_name_text.setText(info.getShop_name());
            store_type_text.setText(info.getShop_type());
            store_address_text.setText(String.format("%s%s%s%s",
                    info.getProvince_text(), info.getCity_text(), info.getArea_text(),
                    info.getAddress()));
            next_step_btn.setText("正在审核中");
        } else if (shop_status == 0) {  //已拒绝
            next_step_btn.setText("重新申请");
            contact_text.setText(info.getContact());
            store_name_text.setText(info.getShop_name());
            store_type_text.setText(info.getShop_type());
            store_address_text.setText(info.getShop_type());
            etPhone.setText(info.getMobile());
            tv_market.setText(info.getMarket_name());
            store_address_text.setText(String.format("%s%s%s%s",
                    info.getProvince_text(), info.getCity_text(), info.getArea_text(),
                    info.getAddress()));
        } else if (shop_status == -2) { //未提交
            // When the shop has not been submitted, only the last-used phone from preferences is
            // shown.
            mobile = PrefereUtils.getInstance().getLastPhone();
            phone_num_text.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.store_address_container:
                //省市区
                ModifyStoreAddressActivity.start(this, "", "", ParamKey.REQUEST_EDIT_SHOP_ADDRESS);
                break;
            case R.id.store_type_container:
                //门店类型
                Intent intent = new Intent(this, StoreTypeActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.next_step_btn:
                submitData();
                break;
            case R.id.store_img:
                selPic(ParamKey.REQUEST_SHOP);
                break;
            case R.id.licence_img:
                selPic(ParamKey.REQUEST_YYZZ);
                break;
            case R.id.goods_biaozhun:  //菜场
                // markets stays null until getMarket succeeds, and marketSheet is built in the
                // same callback. This check therefore keeps show from running on a null sheet, and
                // it also refuses an empty list.
                if (markets == null || markets.isEmpty()) {
                    showToastError("数据获取失败");
                    return;
                }
                marketSheet.show();
                break;
        }
    }

    private void initMarketSheet() {
        // The item click uses position to read the id from markets and the name from marketList,
        // so both lists must share the same order.
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择菜市场")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    marketId = markets.get(position).getId();
                    tv_market.setText(marketList.get(position));
                    dialog.dismiss();
                });
        for (int i = 0; i < marketList.size(); i++) {
            builder.addItem(marketList.get(i));
        }
        marketSheet = builder.build();
    }

    private void selPic(int requestCode) {
        // Explains camera and album access first. Only the confirm action opens the picker, and it
        // passes requestCode through so that onActivityResult can tell the shop photo from the
        // licence.
        new QMUIDialog.MessageDialogBuilder(this)
                .setCanceledOnTouchOutside(false)
                .setTitle("温馨提示")
                .setMessage("为了选择上传照片，需要您授权同意赋予相机、相册访问权限")
                .addAction("拒绝", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    PictureSelector.create(StoreCertifyActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isCamera(true)
                            .sizeMultiplier(0.5f)
                            .compress(true)
                            .forResult(requestCode);
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Runs validation, then a name check, then createShop. showContent clears the progress
        // view when a request fails or createShop is refused; on success the activity finishes.
        if (checkParameter()) {
            // checkParameter has already rejected a null areaInfo, so the picked address ids here
            // replace those loaded in initView.
            if (areaInfo != null) {
                //地址选择
                province = areaInfo.getProvince();
                city = areaInfo.getCity();
                area = areaInfo.getArea();
            }
            showProgress();

            ApiClient.getShopApi().checkShopName(ApiClient.toMap(new String[][]{
                    {"token", getToken()},
                    {"shop_name", storename}
            }), new ApiCallback<Void>() {
                @Override
                public void onApiSuccess(Void data) {
                    // The shop is created only after the server accepts the name, and the progress
                    // view stays up across both requests.
                    createShop();
                }

                @Override
                public void failure(RetrofitError error) {
                    showContent();
                    showToastError("网络连接失败，请稍后重试");
                }
            });
        }
    }

    private void createShop() {
        // Arguments are positional: contact, phone, name, province, city, area, street detail,
        // coordinates from areaInfo, type, market id as a string (marketId 12 becomes "12"),
        // licence URL, an empty string, then the shop photo URL.
        ApiClient.getUserApi().createshop(
                getToken(), contact, phone, storename,
                province, city, area, adressDetails,
                areaInfo.getLongitude(), areaInfo.getLatitude(),
                storetype, "" + marketId, yyzz_url, "", shop_url,
                new Callback<Result<Void>>() {
                    @Override
                    public void success(Result<Void> voidResult, Response response) {
                        if (voidResult.isOk()) {
                            // Posted sticky so that a subscriber registering later still receives
                            // the refresh; the success screen then replaces this one.
                            EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                            startActivity(new Intent(StoreCertifyActivity.this, StoreCertifySuccessActivity.class));
                            finish();
                        } else {
                            showContent();
                            showToastError(voidResult.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showContent();
                        showToastError("网络连接失败，请稍后重试");
                    }
                }
        );
    }

    /**
     * 检查参数
     */
    private boolean checkParameter() {
        // Fields are checked in screen order. The first failure shows its toast and returns false,
        // and each value that passes is stored in a field for createShop. The store type is read
        // but not required.
        contact = contact_text.getText().toString().trim();    //联系人
        if (TextUtils.isEmpty(contact)) {
            showToastError("联系人不能为空");
            return false;
        }
        phone = etPhone.getText().toString().trim(); //手机号
        if (TextUtils.isEmpty(phone)) {
            showToastError("联系方式不能为空");
            return false;
        }

        storename = store_name_text.getText().toString().trim();    //公司名称
        if (TextUtils.isEmpty(storename)) {
            showToastError("公司名称不能为空");
            return false;
        }

        storetype = store_type_text.getText().toString().trim();
        storeaddress = store_address_text.getText().toString().trim();   //公司地址
        if (TextUtils.isEmpty(storeaddress)) {
            showToastError("地址不能为空");
            return false;
        }

        // Address text refilled by initView after a rejection passes the check above, but areaInfo
        // comes only from the address page, and createShop reads its coordinates.
        if (areaInfo == null) {
            showToastError("请重新选择地址");
            return false;
        }

        if (marketId == -1) {
            showToastError("请选择菜市场");
            return false;
        }

        if (TextUtils.isEmpty(shop_url)) {
            showToastError("请上传门店照片");
            return false;
        }

        if (TextUtils.isEmpty(yyzz_url)) {
            showToastError("请上传营业执照");
            return false;
        }

        return true;
    }

    private void getMarket() {
        RetrofitClient.getInstance()
                .createApi()
                .getMarket()
                .compose(RxUtils.io_main())
                .subscribe(new BaseObjObserver<List<MarketListBean>>(this) {
                    @Override
                    protected void onHandleSuccess(List<MarketListBean> marketListBeans) {
                        markets = marketListBeans;
                        for (int i = 0; i < markets.size(); i++) {
                            marketList.add(markets.get(i).getName());
                        }
                        initMarketSheet();
                    }
                });
    }
}
