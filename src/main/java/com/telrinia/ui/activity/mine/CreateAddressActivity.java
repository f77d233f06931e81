/*
 * Collects a consignee, a phone number, a street address and a picked area, then adds a new
 * address or edits an existing one through the user API. The mode depends on whether the starting
 * intent carried an AddressInfo under "address". initView reads it, initData prefills the form and
 * seeds areaInfo from it, and the title bar's refresh button routes to editAddress or save. Both
 * submit paths first run checkSubmit, which copies the three text fields into the values the API
 * calls send.
 */
package com.telrinia.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.user.AddressInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.ParamKey;
import com.telrinia.model.AreaInfo;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.PrefereUtils;

public class CreateAddressActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.consignee_text)
    EditText consignee_text;
    @Bind(R.id.consignee_mobile_text)
    EditText consignee_mobile_text;
    @Bind(R.id.address_location_layout)
    RelativeLayout address_location_layout;
    @Bind(R.id.address_text)
    EditText address_text;
    @Bind(R.id.address_location_text)
    TextView address_location_text;
    /**
     * Filled only by checkSubmit on each submit attempt, so they hold stale values until then;
     * read them only after checkSubmit returns true.
     */
    String consignee, phone, address;
    private int isDefault;

    private AddressInfo addressInfo;
    private AreaInfo areaInfo;

    @Override
    protected void initUI() {

        initView();
        initEvent();
    }

    private void initView() {

        setSmartPadding(title);

        // Whatever flags the starting intent carries are sent to the server as the isDefault value
        // on save or edit.
        isDefault = getIntent().getFlags();

        addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");

    }

    private void initEvent() {

        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same button both creates and edits: an address passed in at start makes
                // every submit an edit of that address's id.
                if (addressInfo != null) editAddress();
                else save();

            }
        });
        address_location_layout.setOnClickListener(this);

    }

    private void editAddress() {
        if (checkSubmit()) {
            ApiClient.getUserApi().editAddress(
                    getToken(),
                    addressInfo.getId(),
                    areaInfo.getProvince(),
                    areaInfo.getCity(),
                    areaInfo.getArea(),
                    address,
                    consignee,
                    phone,
                    isDefault,
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void object) {
                            // Only the success callback is overridden here, so nothing in this
                            // class reacts to a failed request and the form stays open.
                            showToastSuccess("修改成功");
                            finish();
                        }
                    });
        }
    }

    private void save() {
        if (checkSubmit())
            ApiClient.getUserApi().addAddress(
                    PrefereUtils.getInstance().getToken(),
                    areaInfo.getProvince(),
                    areaInfo.getCity(),
                    areaInfo.getArea(),
                    address,
                    consignee,
                    phone,
                    isDefault,
                    new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void object) {
                            showToastSuccess("添加成功");
                            finish();
                        }
                    });
    }

    private boolean checkSubmit() {

        phone = consignee_mobile_text.getText().toString();
        consignee = consignee_text.getText().toString();
        address = address_text.getText().toString();

        // Checks run in the order address, phone, consignee and stop at the first failure. An
        // address equal to the edit-title text counts as unfilled, just like an empty one.
        if (TextUtils.isEmpty(address) || address.equals("编辑收货地址")) {
            showToastError("编辑收货地址");
            return false;
        } else if (!checkPhone(phone)) {
            return false;
        } else if (consignee != null && !consignee.equals("")) {
            return true;
        }

        return false;
    }

    public boolean checkPhone(String phone) {
        // Only emptiness is checked, so any non-empty text, e.g. "123", passes as a phone number.
        if (TextUtils.isEmpty(phone)) {
            showToastError("手机号不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {

        // Creates an empty AreaInfo only when none is set, so the submit paths can read it without
        // a null check even if no area was picked.
        if (areaInfo == null) areaInfo = new AreaInfo();

        if (addressInfo != null) {
            title.setTitleText("编辑收货地址");
            consignee_text.setText(addressInfo.getConsignee());
            consignee_mobile_text.setText(addressInfo.getMobile());
            address_text.setText(addressInfo.getAddress());
            // Province, city and area texts are joined with no separator: "Zhejiang", "Hangzhou"
            // and "Xihu" show as "ZhejiangHangzhouXihu". The same string becomes areaInfo's
            // address name.
            address_location_text.setText(addressInfo.getProvince_text() + addressInfo.getCity_text() + addressInfo.getArea_text());

            areaInfo.setAddressName(addressInfo.getProvince_text() + addressInfo.getCity_text() + addressInfo.getArea_text());
            // Copying the stored ids means an edit submitted without reopening the picker resends
            // the address's original area.
            areaInfo.setProvince(addressInfo.getProvince());
            areaInfo.setCity(addressInfo.getCity());
            areaInfo.setArea(addressInfo.getArea());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the position picker
        if (resultCode == RESULT_OK) {
            // Only request code REQUEST_CODE_CHOOSE_CITY is read as an area pick, and its result
            // replaces areaInfo entirely.
            if (requestCode == ParamKey.REQUEST_CODE_CHOOSE_CITY) {
                // data is dereferenced without a check, so an OK result under this code must carry
                // extras holding an AreaInfo under "cityname".
                areaInfo = (AreaInfo) data.getExtras().getSerializable("cityname");
                address_location_text.setText(areaInfo.getAddressName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_location_layout:
                ChoosePositionActivity.start(this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.address_create_activity;
    }

}
