/*
 * Edits the seller's shop profile. initData loads the current shop with getMyShop and fills the
 * name, contact, phone and address rows. Each row opens an editor for a result, and
 * onActivityResult writes the returned text into the right row by request code. The save button
 * reads the rows back, requires a non-empty name, and sends the values with updateShopInfo.
 * Location fields are sent only after the address picker has returned an area in this session.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.global.ParamKey;
import com.telrinia.model.AreaInfo;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.mine.EditActivity;

import java.util.Map;

/**
 * 店铺资料：the shop's name, contact, contact phone and address, saved with updateShopInfo.
 */
public class ModifyStoreDataActivity extends BaseActivity {

    /**
     * These rows are also the form's state: save reads the values straight back from these views.
     */
    private TextView mName, mContact, mMobile, mAddress;
    /**
     * Set only by the address picker's result. While it is null, save sends no province, city,
     * area, address or coordinates.
     */
    private AreaInfo mAreaInfo;
    /**
     * Holds only the detail address, taken first from the loaded shop and later from the picker.
     * It prefills the picker and is sent as "address".
     */
    private String mDetail;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ModifyStoreDataActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_store_data;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("店铺资料", true);
        mName = findViewById(R.id.store_name_text);
        mContact = findViewById(R.id.contact_text);
        mMobile = findViewById(R.id.et_phone);
        mAddress = findViewById(R.id.store_address_text);
        // Each editor opens with the row's current text and its own request code, which tells
        // onActivityResult which row the returned "msg" belongs to.
        findViewById(R.id.store_name_container).setOnClickListener(v ->
                EditActivity.start(this, "公司名称", mName.getText().toString(), ParamKey.REQUEST_EDIT_SHOP_NAME));
        findViewById(R.id.contact_container).setOnClickListener(v ->
                EditActivity.start(this, "联系人", mContact.getText().toString(), ParamKey.REQUEST_EDIT_SHOP_CONTRACT));
        findViewById(R.id.contact_mobile_container).setOnClickListener(v ->
                EditActivity.start(this, "联系方式", mMobile.getText().toString(), ParamKey.REQUEST_EDIT_SHOP_CONTRACT_MOBILE));
        findViewById(R.id.store_address_container).setOnClickListener(v ->
                ModifyStoreAddressActivity.start(this, "", mDetail, ParamKey.REQUEST_EDIT_SHOP_ADDRESS));
        findViewById(R.id.next_step_btn).setOnClickListener(v -> save());
    }

    @Override
    protected void initData() {
        ApiClient.getShopApi().getMyShop(getToken(), new ApiCallback<ShopInfo>() {
            @Override
            public void onApiSuccess(ShopInfo info) {
                mName.setText(info.getShop_name());
                mContact.setText(info.getContact());
                mMobile.setText(info.getMobile());
                mDetail = info.getAddress();
                // Joins the province, city and area names and the detail with no separator, the
                // same way a picked address is shown below.
                mAddress.setText(String.format("%s%s%s%s", info.getProvince_text(), info.getCity_text(), info.getArea_text(), mDetail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch also requires RESULT_OK, so backing out of an editor leaves the row
        // unchanged.
        if (requestCode == ParamKey.REQUEST_EDIT_SHOP_ADDRESS && resultCode == RESULT_OK) {
            mAreaInfo = (AreaInfo) data.getSerializableExtra("bundle");
            mDetail = data.getStringExtra("adressDetail");
            mAddress.setText(String.format("%s%s", data.getStringExtra("adressArea"), mDetail));
        } else if (requestCode == ParamKey.REQUEST_EDIT_SHOP_NAME && resultCode == RESULT_OK) {
            mName.setText(data.getStringExtra("msg"));
        } else if (requestCode == ParamKey.REQUEST_EDIT_SHOP_CONTRACT && resultCode == RESULT_OK) {
            mContact.setText(data.getStringExtra("msg"));
        } else if (requestCode == ParamKey.REQUEST_EDIT_SHOP_CONTRACT_MOBILE && resultCode == RESULT_OK) {
            mMobile.setText(data.getStringExtra("msg"));
        }
    }

    private void save() {
        String name = mName.getText().toString().trim();
        // Only the name is required; contact and phone may be sent as empty strings after
        // trimming.
        if (TextUtils.isEmpty(name)) {
            showToastError("公司名称不能为空");
            return;
        }
        Map<String, String> params = ApiClient.toMap(new String[][]{
                {"shop_name", name},
                {"contact", mContact.getText().toString().trim()},
                {"mobile", mMobile.getText().toString().trim()}
        });
        if (mAreaInfo != null) {
            params.putAll(ApiClient.toMap(new String[][]{
                    {"province", "" + mAreaInfo.getProvince()},
                    {"city", "" + mAreaInfo.getCity()},
                    {"area", "" + mAreaInfo.getArea()},
                    {"address", mDetail},
                    {"longitude", "" + mAreaInfo.getLongitude()},
                    {"latitude", "" + mAreaInfo.getLatitude()}
            }));
        }
        ApiClient.getShopApi().updateShopInfo(getToken(), params, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("保存成功");
                finish();
            }
        });
    }
}
