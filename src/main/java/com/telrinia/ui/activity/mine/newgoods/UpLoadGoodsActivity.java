/*
 * Lets a seller create a goods listing, or edit one passed in the launching intent, and submits it
 * through the goods API. Picked photos go to a file upload endpoint, and a picked video goes to
 * Qiniu with its thumbnail uploaded separately. The returned URLs gather in pics, which drives the
 * banner and, without the video thumbnail held at index 0, forms the submitted image list. Bottom
 * sheets for standard, sale mode and unit write their picks into fields and labels. Submitting
 * runs checkInput first, which copies the form text into the fields that submitData sends.
 */
package com.telrinia.ui.activity.mine.newgoods;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.GoodsSpec;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.file.QiniuUplodaInfo;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.GoodsUnit;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.view.NestFullListView;
import com.telrinia.customctrls.widget.EditTextWithMaxNum;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.UploadFileApi;
import com.telrinia.ui.activity.PhotoPreviewActivity;
import com.telrinia.ui.activity.VideoPlayerActivity;
import com.telrinia.ui.holderview.HolderView;
import com.telrinia.util.ACache;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.BitmapUtil;
import com.telrinia.util.LogUtils;
import com.telrinia.util.PrefereUtils;
import com.telrinia.util.StatusBarUtil;
import com.telrinia.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 包括商品基本信息、价格信息、规格库存信息和运输费用信息
 */
public class UpLoadGoodsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These views are assigned by UpLoadGoodsActivity$$ViewBinder and nulled by its unbind. They
     * stay package-private because that binder writes them directly, so making one private breaks
     * binding.
     */
    @Bind(R.id.toolbar)
    CommonTitleBar title;
    @Bind(R.id.banner)
    ConvenientBanner<String> convenientBanner;
    @Bind(R.id.upload_img_container)
    LinearLayout upload_img_container;
    @Bind(R.id.upload_img_btn)
    ImageView upload_img_btn;
    @Bind(R.id.goods_name_text)
    EditTextWithMaxNum goods_name_text;
    @Bind(R.id.et_unit_weight)
    EditText et_unit_weight;
    @Bind(R.id.goods_keyword)
    EditText goods_keyword;
    @Bind(R.id.goods_nickname)
    EditTextWithMaxNum goods_nickname;
    @Bind(R.id.category_name)
    TextView category_name;
    @Bind(R.id.goods_smfs)
    TextView goods_smfs;
    @Bind(R.id.uniform_price_container)
    LinearLayout uniform_price_container;
    @Bind(R.id.input_price_text)
    EditText input_price_text;
    @Bind(R.id.input_shipfee_text)
    EditText input_shipfee_text;
    @Bind(R.id.goods_unit_input)
    TextView goods_unit_input;
    @Bind(R.id.package_num_text)
    EditText package_num_text;
    @Bind(R.id.tv_sell_price)
    EditText et_sell_price;
    @Bind(R.id.resp_num)
    EditText mRespNumText;
    @Bind(R.id.goods_biaozhun)
    TextView goods_biaozhun;
    @Bind(R.id.goods_buy_start_text)
    EditText goods_buy_start_text;
    @Bind(R.id.goods_buy_start_unit_tip)
    TextView goods_buy_start_unit_tip;
    @Bind(R.id.goods_buy_step_text)
    EditText goods_buy_step_text;
    @Bind(R.id.et_limit_num)
    EditText et_limit_num;
    @Bind(R.id.goods_buy_step_unit_tip)
    TextView goods_buy_step_unit_tip;
    @Bind(R.id.goods_attr_container)
    NestFullListView goods_attr_container;
    @Bind(R.id.banner_container)
    RelativeLayout banner_container;
    @Bind(R.id.tv_edit_detail_tip)
    TextView mTvEditDetailTip;//编辑详细的提示（已编辑/未编辑）
    @Bind(R.id.upload_img_container_buttom)
    LinearLayout upload_img_container_buttom;

    /**
     * Each sheet is built once, by initUnitSheet, initSpbzSheet or initSmfsSheet; unitSheet stays
     * null until getUnit has succeeded.
     */
    private QMUIBottomSheet unitSheet;
    private QMUIBottomSheet spbzSheet,smfsSheet;
    /**
     * Labels for the standard and sale-mode sheets. A sheet click reads the label at the clicked
     * position, so the order of this list is the order shown in the sheet.
     */
    private ArrayList<String> bzList = new ArrayList<>();
    private ArrayList<String>smfsList=new ArrayList<>();

    /**
     * Uploaded image URLs shown in the banner. While mIsAddVideo is true, index 0 holds the video
     * thumbnail URL rather than a photo, and the add and remove calls below keep that slot first.
     */
    private List<String> pics = new ArrayList<>();


    /**
     * Current picks of the standard and sale-mode sheets, starting at the first label of each
     * list; submitData maps them to the codes sent to the server.
     */
    private String spbz = "通货", smfs = "零售";
    /**
     * Supplies the category id that submitData sends. It is set by initGoodsInfo from the edited
     * goods or by a category result in onActivityResult.
     */
    private GoodsCategory mGoodsCategory;
    /**
     * Holds the goods being edited, or null when creating. Null sends an empty id to addGoods and
     * selects the create toast.
     */
    private GoodsInfo mGoodsInfo;
    private String packageNum;
    private String goodsUnit;
    private String price;//销售价
    private String first_price;//成本价
    private String shippingFee;//运费
    private String mRespNum;//库存
    private String mContent;//商品详情
    private String goodsName;//商品名称
    /**
     * Commission points as a percent, used to derive the sell price from the cost price. It comes
     * from the edited goods and is replaced by a picked category's rate only when that rate is
     * above zero.
     */
    private double rate = 0;//提成点数
    /**
     * True while a video is attached, which also means pics[0] is its thumbnail.
     */
    private boolean mIsAddVideo;
    /**
     * Holds the storage root plus the upload key of the video. It is empty after removal or
     * failure and null when never set.
     */
    private String mVideoUrl;
    private String mVideoThumbUrl;

    /**
     * Opens the form empty, for a new goods entry.
     */
    public static void start(Context from) {
        start(from,null);
    }

    /**
     * Passes goodsInfo as the serializable "goods" extra; initUI reads it back and switches to
     * edit mode when it is non-null.
     */
    public static void start(Context from,GoodsInfo goodsInfo) {
        Intent i = new Intent(from, UpLoadGoodsActivity.class);
        i.putExtra("goods",goodsInfo);
        from.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.upload_goods_activity;
    }

    /**
     * Order matters here. mGoodsInfo must be read before initGoodsInfo fills the form, and the
     * label lists must be filled before the sheets that copy them are built.
     */
    @Override
    protected void initUI() {
        StatusBarUtil.Companion.setPaddingSmart(this,title);
        mGoodsInfo = (GoodsInfo) getIntent().getSerializableExtra("goods");
        // The back arrow asks for confirmation before leaving, and the title bar's refresh action
        // submits the form.
        title.setLeftTextClickListener(view -> finishActivity());
        title.setRefreshClickListener(view ->  submitData());
        goods_name_text.setTextHint(getResources().getString(R.string.please_enter_goods_title));
        goods_name_text.setMaxNum("30");
        goods_nickname.setTextHint("请输入商品别名及特色说明");
        goods_nickname.setMaxNum("30");
        // Sizes the banner height to the goods picture ratio from BaseUtils.
        BaseUtils.setViewHeightRadio(this, convenientBanner, BaseUtils.getGoodsPicRadio());
        showDescEditStatus(mGoodsInfo==null?"":mGoodsInfo.getGoods_content());
        if (mGoodsInfo!=null){
            initGoodsInfo();
        }
        // Filling these lists must come before initSpbzSheet and initSmfsSheet, which add one
        // sheet item per label present at build time.
        bzList.add("通货");
        bzList.add("精品");
        bzList.add("爆品");
        smfsList.add("零售");
        smfsList.add("整件批");
        // Starts the async unit fetch; the unit sheet exists only after that fetch succeeds.
        getUnit();

        initSpbzSheet();
        initSmfsSheet();
        // The watcher is added after initGoodsInfo, so the prices filled in for editing are shown
        // as stored. Only later edits of the cost price recompute the sell price.
        input_price_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("gy","这是什么："+s.toString());
                // A lone decimal point is not a price yet and empties the sell price.
                if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())){
                    double price = Double.parseDouble(s.toString());
                    // Grosses the cost up so that, after the commission is taken, the seller keeps
                    // the cost. For example, cost 80 at rate 20 gives 80 / (1 - 0.2) = 100.00, and
                    // rate 0 leaves the cost unchanged.
                    double sellPrice = price / (1 - rate *0.01);
                    et_sell_price.setText(String.format( "%.2f",sellPrice));
                }else {
                    et_sell_price.setText("");
                }
            }
        });
    }

    /**
     * Copies the edited goods into the form and the state fields. The video thumbnail is inserted
     * ahead of the gallery, so pics[0] is the thumbnail whenever mIsAddVideo is set.
     */
    private void initGoodsInfo() {
        rate=mGoodsInfo.getRate();
        for (int i = 0; i < mGoodsInfo.getGallery().size(); i++) {
            pics.add(mGoodsInfo.getGallery().get(i).goods_img);
        }
        if (!TextUtils.isEmpty(mGoodsInfo.getVideo_url())){
            pics.add(0,mGoodsInfo.getVideo_thumbnail());
            mIsAddVideo=true;
            mVideoUrl=mGoodsInfo.getVideo_url();
            mVideoThumbUrl=mGoodsInfo.getVideo_thumbnail();
        }
        goods_nickname.setText(mGoodsInfo.getAlias_name());
        // Sale mode code 2 maps to the second smfsList label and any other code to the first.
        // submitData maps back the other way: the first label sends "1" and anything else sends
        // "2".
        if (mGoodsInfo.getShoumai()==2){
            smfs="整件批";
        }else {
            smfs="零售";
        }
        goods_smfs.setText(smfs);
        // Standard codes 2 and 3 map to the second and third bzList labels and everything else to
        // the first, matching the 1/2/3 codes that submitData sends.
        if (mGoodsInfo.getBiaozhun()==2){
            spbz="精品";
        }else if (mGoodsInfo.getBiaozhun()==3){
            spbz="爆品";
        }else {
            spbz="通货";
        }
        goods_biaozhun.setText(spbz);
        et_unit_weight.setText(mGoodsInfo.getPacket_num());
        // A limit of 0 leaves the field empty instead of showing a zero.
        if (mGoodsInfo.getXiangou()!=0){
            et_limit_num.setText(""+mGoodsInfo.getXiangou());
        }
        if (!TextUtils.isEmpty(mGoodsInfo.getSearch_keyword())){
            goods_keyword.setText(mGoodsInfo.getSearch_keyword());
        }
        initGoodsPic();
        goods_name_text.setText(mGoodsInfo.getGoods_name());
        category_name.setText(mGoodsInfo.getCategory_name());
        // Rebuilds the category from the goods' id and name, so submitData has an id even when no
        // new category is picked.
        mGoodsCategory =new GoodsCategory(mGoodsInfo.getCid(),mGoodsInfo.getCategory_name());
        input_price_text.setText(mGoodsInfo.getCost_price());
        et_sell_price.setText(mGoodsInfo.getPrice());
        input_shipfee_text.setText(mGoodsInfo.getFreight());
        goods_unit_input.setText(goodsUnit =mGoodsInfo.getUnit());
        package_num_text.setText(packageNum =mGoodsInfo.getPacket_num()+"");
        mRespNumText.setText(mRespNum =mGoodsInfo.getStock()+"");
        goods_buy_start_text.setText(mGoodsInfo.getMin_sellnum()+"");
        goods_buy_step_text.setText(mGoodsInfo.getIncrease()+"");
        mContent=mGoodsInfo.getGoods_content();
        showDescEditStatus(mContent);
    }

    /**
     * 显示/隐藏 上传的商品图片
     * @param hasPic
     */
    private void toggleHasPicStatus(boolean hasPic){
        // With pictures, upload_img_container hides and upload_img_container_buttom shows; with
        // none, the reverse.
        upload_img_container.setVisibility(hasPic?View.GONE:View.VISIBLE);
        upload_img_container_buttom.setVisibility(hasPic?View.VISIBLE:View.GONE);
    }

    /**
     * checkInput must succeed first: it fills goodsName, price, first_price, shippingFee,
     * goodsUnit and mRespNum, which this method sends without reading those views again.
     */
    private void submitData() {
        if (!checkInput()) {
            return;
        }
        // Leaves out the thumbnail at index 0 when a video is attached. For example, pics [thumb,
        // a, b] gives images [a, b], and without a video pics [a, b] gives [a, b].
        String[] images=new String[mIsAddVideo?pics.size()-1:pics.size()];
        for (int j = 0; j < pics.size(); j++) {
            if (j==0&&mIsAddVideo){
               continue;
            }
            images[mIsAddVideo?j-1:j]=pics.get(j);
        }

        // Banner images and the spec price list are always sent empty from this form.
        String[] banner_pic = new String[0];
        String start = goods_buy_start_text.getText().toString().trim();
        String step = goods_buy_step_text.getText().toString().trim();

        GoodsSpec goodsSpec = new GoodsSpec();
        goodsSpec.setPrice_list(new ArrayList<>());

        // Maps the standard label to its code and falls back to "1" for an unknown label.
        String spbzStr = "";
        if (spbz.equals("通货")) {
            spbzStr = "1";
        } else if (spbz.equals("精品")) {
            spbzStr = "2";
        } else if (spbz.equals("爆品")) {
            spbzStr = "3";
        } else {
            spbzStr = "1";
        }

        // mGoodsCategory.getId() needs a category from edit mode or from a category result. Only
        // success is handled here: it shows the create or edit toast and closes the screen.
        ApiClient.getGoodsApi()
                .addGoods(getToken(),mGoodsInfo==null?"":mGoodsInfo.getId()+"",
                        images, goodsName, goods_nickname.getText(), spbzStr,
                        smfs.equals("零售")?"1":"2", et_unit_weight.getText().toString(), et_limit_num.getText().toString(),
                        mContent==null?"":mContent, mGoodsCategory.getId(), "0", "", banner_pic,
                        goodsUnit, mRespNum, "", new String[0], shippingFee,
                        price, start, step, new Gson().toJson(goodsSpec),
                        mVideoUrl,mVideoThumbUrl,goods_keyword.getText().toString(),first_price,
                        new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void value) {
                                ToastUtil.show(mGoodsInfo==null?"新建商品成功":"编辑成功");
                                finish();
                            }
                        });
    }

    /**
     * Validates the form and copies the trimmed values into the fields submitData sends. Cost and
     * sell price and the shipping fee are read but not checked, so they may be empty.
     */
    private boolean checkInput() {

        if (pics == null || pics.size() == 0) {
            showToastError(getResources().getString(R.string.please_upload_a_photo_at_least));
            return false;
        }
        // A video thumbnail alone does not count as a photo, so pics of size 1 with a video
        // attached is rejected the same way as an empty list.
        if (mIsAddVideo && pics.size() == 1){
            showToastError(getResources().getString(R.string.please_upload_a_photo_at_least));
            return false;
        }
        // The category is checked by its label text, not by mGoodsCategory.
        String name = category_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastError(getResources().getString(R.string.please_select_corresponding_category));
            return false;
        }
        goodsName = goods_name_text.getText().toString().trim();
        if (TextUtils.isEmpty(goodsName)) {
            showToastError(getResources().getString(R.string.please_input_goods_title));
            return false;
        }

        first_price = input_price_text.getText().toString().trim();
        shippingFee = input_shipfee_text.getText().toString().trim();

        price = et_sell_price.getText().toString().trim();

        goodsUnit = goods_unit_input.getText().toString().trim();
        if (TextUtils.isEmpty(goodsUnit)) {
            showToastError(getResources().getString(R.string.please_input_goods_unit));
            return false;
        }

        mRespNum = mRespNumText.getText().toString().trim();
        if (TextUtils.isEmpty(mRespNum)) {
            showToastError("请输入商品库存");
            return false;
        }
        return true;
    }

    /**
     * 选择上传商品图片或视频
     */
    public void chooseImages() {
        new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("上传商品照片/视频(10s)")
                .addItem("上传图片")
                .addItem("上传视频")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // Photos are capped at nine, not counting a video thumbnail. Nine photos
                    // without a video gives 9 - 9 + 0 = 0 and stops here; five photos plus a
                    // thumbnail (pics size 6) gives 9 - 6 + 1 = 4.
                    if (position==0){
                        int max=9-pics.size()+(mIsAddVideo?1:0);
                        if (max<=0){
                            showToastError("已达到最大选择数量");
                            return;
                        }
                        // The picked paths come back to onActivityResult under REQUEST_IMAGE.
                        BaseUtils.selectPicture(this, 9 - pics.size(), 1, 1);
                    }else if (position==1){
                        // The picked video comes back to onActivityResult under REQUEST_VIDEO.
                        BaseUtils.selectVideo(this);
                    }
                    dialog.dismiss();

                })
                .build()
                .show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1000 carries a category pick whatever the request code. It is checked
        // on its own, before and apart from the RESULT_OK branch.
        if (resultCode == 1000) {
            String category = data.getStringExtra("category");
            mGoodsCategory = (GoodsCategory) data.getSerializableExtra("subCategory");
            category_name.setText(category);
            if (mGoodsCategory!=null){
                // A category rate of zero or below keeps the rate already set.
                if (mGoodsCategory.getRate()>0) {
                    rate = mGoodsCategory.getRate();
                }
            }
        }

        if (Activity.RESULT_OK == resultCode) {

            if (requestCode == ParamKey.REQUEST_IMAGE) {
                List<String> photos = BaseUtils.getImagePath(data);
                showProgress();
                // Uploads all picked files in one call; fileCallback ends the progress and appends
                // the returned URLs.
                UploadFileApi.uploadImage(photos, fileCallback);
                return;
            } else if (requestCode== ParamKey.REQUEST_VIDEO){
                List<String> videoPaths = BaseUtils.getImagePath(data);
                if (videoPaths.size()>0){
                    String videoPath = videoPaths.get(0);
                    if (videoPath!=null) {
                        // Both uploads run at once. The thumbnail upload marks the video attached
                        // as soon as it lands, while the video upload marks it only if the
                        // thumbnail has already landed.
                        getVideoThumb(videoPath);//生成封面并上传
                        uploadVideo(videoPath);//上传视频
                    }
                }
            }else if (requestCode == ParamKey.REQUEST_EDIT_GOODS_DESC) {
                mContent = data.getStringExtra("desc");
                showDescEditStatus(mContent);
            } else if (requestCode == ParamKey.REQUEST_EDIT_PHOTO_GALLERY) {//上传图片的编辑
                // The gallery editor returns photos only, so the thumbnail is put back at index 0
                // when a video is attached.
                pics.clear();
                pics.addAll(data.getStringArrayListExtra("pics"));
                if (mIsAddVideo){
                    pics.add(0,mVideoThumbUrl);
                }
                initGoodsPic();
            } else if (requestCode == ParamKey.REQUEST_EDIT_GOODS_VIDEO) {//删除之前的视频
                // Deleting the video also drops its thumbnail, which sits at pics[0].
                mIsAddVideo=false;
                mVideoThumbUrl="";
                mVideoUrl="";
                pics.remove(0);
                initGoodsPic();
            }
        }
    }

    /**
     * 上传视频
     * @param videoPath
     */
    private void uploadVideo(String videoPath) {
        // The progress started here is ended by showContent in uploadQiniu's completion handler,
        // or by uploadVideoFail.
        showProgress();//服务器上传进度
        // When the server declines to issue upload info, the last info cached under "qiniu" is
        // tried instead. The upload fails only when there is no cached info either.
        ApiClient.getPublicApi().getQiniuUploadInfo(getToken(), new Callback<Result<QiniuUplodaInfo>>() {
            @Override
            public void success(Result<QiniuUplodaInfo> result, Response response) {
                if (result.isOk()) {
                    uploadQiniu(result.getData(),videoPath);
                    // Caches each fresh upload info for that fallback.
                    ACache.get(UpLoadGoodsActivity.this).put("qiniu", result.getData());
                } else {
                    QiniuUplodaInfo data = (QiniuUplodaInfo) ACache.get(UpLoadGoodsActivity.this).getAsObject("qiniu");
                    if (data != null) {
                        uploadQiniu(data,videoPath);
                    }else {
                        showToastError(result.getMessage());
                        uploadVideoFail();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                uploadVideoFail();
            }
        });
    }

    /**
     * 将视频文件上传七牛
     */
    private void uploadQiniu(QiniuUplodaInfo result,String videoPath) {
        // The storage key is a random UUID plus the file's extension, so "/sdcard/v.mp4" gives
        // "<uuid>.mp4". The video URL is the storage root followed by that key.
        UploadFileApi.uploadVideoQiniu(videoPath,
                UUID.randomUUID() + videoPath.substring(videoPath.lastIndexOf(".")),
                result.token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            showToastSuccess("上传成功");
                            mVideoUrl=result.storageRoot+key;
                            // Only a thumbnail at pics[0] marks the video as attached; one that
                            // arrives later marks it itself.
                            mIsAddVideo=!TextUtils.isEmpty(mVideoThumbUrl);
                        } else {
                            uploadVideoFail();
                        }
                        // Ends the progress started in uploadVideo after a success; after a
                        // failure, uploadVideoFail has already ended it.
                        showContent();
                        LogUtils.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                });
    }


    /**
     * Drops the video after an upload error: its flag, its URL and its thumbnail at pics[0].
     */
    private void uploadVideoFail(){
        showToastError("上传视频错误");
        showContent();
        // pics[0] holds a thumbnail to remove only when a video was marked attached.
        if (mIsAddVideo){
            pics.remove(0);
            initGoodsPic();
        }
        mIsAddVideo=false;
        mVideoUrl="";
        if (!TextUtils.isEmpty(mVideoThumbUrl)){
            mVideoThumbUrl="";
        }
    }

    /**
     * Receives the batch image uploads started from onActivityResult. The parsed URLs are appended
     * after any video thumbnail, which leaves index 0 in place.
     */
    private StringCallback fileCallback = new StringCallback() {

        @Override
        public void onError(Call call, Exception e, int id) {
            // pics is unchanged.
            e.printStackTrace();
            showContent();
            showToastError("上传失败了，请重新上传！");
        }

        @Override
        public void onResponse(String response, int id) {
            showContent();
            List<String> list = UploadFileApi.getUploadResponse(response);
            pics.addAll(list);
            initGoodsPic();
        }
    };

    /**
     * Uploads the thumbnail; on a non-empty reply it becomes pics[0], in place of an earlier
     * video's thumbnail, and a video is marked as attached. An empty reply or an error changes
     * nothing.
     */
    private void uploadVideoThumb(String thumbPath){
        UploadFileApi.uploadImage(new File(thumbPath),new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                List<String> list = UploadFileApi.getUploadResponse(response);
                // An earlier thumbnail is replaced rather than stacked, so pics never holds two
                // thumbnails at the front.
                if (list.size()>0){
                    if (mIsAddVideo){
                        pics.remove(0);
                    }
                    mVideoThumbUrl=list.get(0);
                    pics.add(0,mVideoThumbUrl);
                    mIsAddVideo=true;
                    initGoodsPic();
                }

            }
        });
    }

    /**
     * Decodes a frame off the main thread, saves it as a JPEG named by the current time, and hands
     * the file to uploadVideoThumb back on the main thread. If no frame can be decoded, no
     * thumbnail upload is started.
     */
    private void getVideoThumb(final String videoPath){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                if (videoThumbnail!=null) {
                    String thumbPath = BitmapUtil.saveBitmap(UpLoadGoodsActivity.this, videoThumbnail,
                            System.currentTimeMillis() + ".jpg", false);
                    // uploadVideoThumb changes pics and the banner, so it has to run on the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadVideoThumb(thumbPath);
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Non-empty content shows the edited tip in black; null or empty content shows the unedited
     * tip in gray.
     */
    private void showDescEditStatus(String content){
        if (!TextUtils.isEmpty(content)){
            mTvEditDetailTip.setText("已编辑");
            mTvEditDetailTip.setTextColor(getResources().getColor(R.color.black_1));
        } else {
            mTvEditDetailTip.setText("未编辑");
            mTvEditDetailTip.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Reached through the binder's debounced listeners for the seven ids listed. The category
     * screen answers with result code 1000, which onActivityResult handles.
     */
    @SuppressLint("WrongConstant")
    @OnClick({R.id.upload_img_container, R.id.goods_smfs,R.id.upload_img_container_buttom,
            R.id.goods_unit_input, R.id.goods_biaozhun, R.id.goods_detail, R.id.category_layout})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.upload_img_container://上传商品图片
            case R.id.upload_img_container_buttom:
                chooseImages();
                break;
            case R.id.category_layout:
                Intent intent = new Intent(this, CategoriesSearchActivity.class);
                intent.setFlags(1);
                startActivityForResult(intent, 100);
                break;
            case R.id.goods_biaozhun:
                spbzSheet.show();
                break;
            case R.id.goods_smfs:
              smfsSheet.show();
              break;
            case R.id.goods_unit_input://单位类型
                // unitList is empty and unitSheet is null until getUnit succeeds, so this guard
                // keeps the sheet from being shown before it exists.
                if (unitList.isEmpty()) {
                    showErrorView("信息获取失败");
                    return;
                }
                unitSheet.show();
                break;
            case R.id.goods_detail://商品详细说明-编辑或者查看
                // The description editor gets the current text, or an empty string when there is
                // none.
                EditGoodsDescActivity.start(this,mContent==null?"":mContent);
                break;
        }
    }

    /**
     * Both the back arrow and the back key come here. Only the second action finishes; the first
     * just closes the dialog.
     */
    private void finishActivity(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("确认取消此次编辑？")
                .addAction("点错了", (dialog, which) -> dialog.dismiss())
                .addAction(0,"确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key press so the default finish does not run and finishActivity
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Rebuilds the banner from pics after each change to the list; the pages turn every 3000 ms.
     * Both the pages and the click mapping assume the thumbnail sits at index 0 when mIsAddVideo
     * is true.
     */
    private void initGoodsPic() {
        toggleHasPicStatus(pics!=null&&pics.size()>0);
        convenientBanner.setPages(() -> new HolderView(), pics)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // With a video, position 0 plays it and later positions preview photos
                        // shifted by one. For example, position 3 opens photo index 2 of a copy
                        // without the thumbnail.
                        if (mIsAddVideo){
                            if (position==0){//position为0，表示是点的视频缩略图
                                VideoPlayerActivity.start(UpLoadGoodsActivity.this,
                                        mVideoThumbUrl,mVideoUrl,true);
                            }else {
                                ArrayList<String> images = new ArrayList<>(pics);
                                images.remove(0);
                                PhotoPreviewActivity.start(UpLoadGoodsActivity.this, images, position-1,true);
                            }
                        }else {
                            // Without a video, positions map straight onto pics.
                            PhotoPreviewActivity.start(UpLoadGoodsActivity.this,
                                    (ArrayList<String>) pics, position,true);
                        }

                    }
                }).startTurning(3000);

    }

    /**
     * Unit labels from the server, replaced as a whole when getUnit succeeds.
     */
    ArrayList<String> unitList=new ArrayList<>();

    private void getUnit() {
        ApiClient.getUserApi().getGoodsUnit(PrefereUtils.getInstance().getToken(), new ApiCallback<GoodsUnit>() {
            @Override
            public void onApiSuccess(GoodsUnit value) {
                // The cast requires getGoods_unit to return an ArrayList; the sheet is then built
                // from the new list.
                unitList = (ArrayList<String>) value.getGoods_unit();
                initUnitSheet();
            }
        });
    }
    private void initSpbzSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择商品标准")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // Stores the clicked label in spbz, which submitData later maps to its code.
                    spbz = bzList.get(position);
                    goods_biaozhun.setText(spbz);
                    dialog.dismiss();
                });
        for (int i = 0; i < bzList.size(); i++) {
            builder.addItem(bzList.get(i));
        }
        spbzSheet = builder.build();

    }

    private void initSmfsSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择售卖方式")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    smfs = smfsList.get(position);
                    goods_smfs.setText(smfs);
                    dialog.dismiss();
                });
        for (int i = 0; i < smfsList.size(); i++) {
            builder.addItem(smfsList.get(i));
        }
        smfsSheet = builder.build();

    }

    private void initUnitSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .setTitle("选择商品单位(可滑动)")
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    // A unit pick fills the unit field and both quantity tips. goodsUnit is read
                    // back from the field in checkInput rather than stored here.
                    goods_unit_input.setText(unitList.get(position));
                    goods_buy_start_unit_tip.setText(unitList.get(position));
                    goods_buy_step_unit_tip.setText(unitList.get(position));
                    dialog.dismiss();
                });
        for (int i = 0; i < unitList.size(); i++) {
            builder.addItem(unitList.get(i));
        }
        unitSheet = builder.build();

    }
}
