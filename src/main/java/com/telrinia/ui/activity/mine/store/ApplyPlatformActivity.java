/*
 * Lets a shop owner buy an annual shop level. initData loads the levels and the technical-service
 * price into radio buttons and a checkbox, and it also fetches the agreement text. The commit
 * button sends the chosen level id and the technical flag to setShopLevel with the user's token.
 * The shop passed as "data" only supplies the name shown at the top. On success the paid amount is
 * shown in a toast and the screen closes.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.shop.ShopContract;
import com.telrinia.bean.shop.ShopInfo;
import com.telrinia.bean.shop.ShopLevelData;
import com.telrinia.bean.shop.ShopVipOrder;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

/**
 * 年费/平台入驻：pick a shop level (annual fee), optionally the technical service, read the
 * agreement and pay from the wallet with setShopLevel.
 */
public class ApplyPlatformActivity extends BaseActivity {

    /**
     * Holds one radio button per level, and each button's view id is the level's id, so the
     * checked id is the level id sent to the server.
     */
    private RadioGroup mLevels;
    private CheckBox mTechnical;

    public static void start(Activity activity, ShopInfo shopInfo) {
        activity.startActivity(new Intent(activity, ApplyPlatformActivity.class).putExtra("data", shopInfo));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_platform;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("平台入驻", true);
        ShopInfo shopInfo = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.store_name)).setText(shopInfo.getShop_name());
        mLevels = findViewById(R.id.level_group);
        mTechnical = findViewById(R.id.technical_check);
        findViewById(R.id.btn_commit).setOnClickListener(v -> apply());
    }

    @Override
    protected void initData() {
        // The level list and the contract are two separate requests with no order between them;
        // each fills its own views when it returns.
        ApiClient.getShopApi().shoplevel_list(new ApiCallback<ShopLevelData>() {
            @Override
            public void onApiSuccess(ShopLevelData data) {
                for (ShopLevelData.Level level : data.getLevel_list()) {
                    RadioButton button = new RadioButton(ApplyPlatformActivity.this);
                    button.setId(level.getId());
                    // For example, a level named Gold priced 300 reads "Gold  ￥300/年".
                    button.setText(String.format("%s  ￥%s/年", level.getName(), level.getPrice()));
                    mLevels.addView(button);
                }
                mTechnical.setText(String.format("技术服务  ￥%s", data.getTechnical_price()));
            }
        });
        ApiClient.getShopApi().getContract(new ApiCallback<ShopContract>() {
            @Override
            public void onApiSuccess(ShopContract data) {
                ((TextView) findViewById(R.id.contract_text)).setText(data.getContent());
            }
        });
    }

    private void apply() {
        // RadioGroup reports -1 when nothing is checked, which is also the case while the level
        // list has not loaded yet.
        if (mLevels.getCheckedRadioButtonId() == -1) {
            showToastError("请选择店铺等级");
            return;
        }
        // The technical service is sent as 1 when ticked and 0 otherwise.
        ApiClient.getShopApi().setShopLevel(getToken(), mTechnical.isChecked() ? 1 : 0, mLevels.getCheckedRadioButtonId(),
                new ApiCallback<ShopVipOrder>() {
                    @Override
                    public void onApiSuccess(ShopVipOrder data) {
                        showToastSuccess(String.format("支付成功：￥%s", data.getMoney()));
                        finish();
                    }
                });
    }
}
