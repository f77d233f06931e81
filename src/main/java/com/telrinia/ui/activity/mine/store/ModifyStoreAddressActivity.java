/*
 * Reuses ChoosePositionActivity's position picker for the shop address. It prefills the detail
 * field from the "adressDetail" extra after the parent has built its views. The picked result goes
 * back in the three extras that ModifyStoreDataActivity reads.
 */
package com.telrinia.ui.activity.mine.store;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telrinia.R;
import com.telrinia.model.AreaInfo;
import com.telrinia.ui.activity.mine.ChoosePositionActivity;

/**
 * The shop's address: the position picker, answering with the region names ("adressArea"), the
 * detailed address ("adressDetail") and the picked AreaInfo ("bundle").
 */
public class ModifyStoreAddressActivity extends ChoosePositionActivity {

    /**
     * The detail text is passed in to prefill the form, and the answer arrives in the caller's
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, String area, String detail, int requestCode) {
        Intent intent = new Intent(activity, ModifyStoreAddressActivity.class);
        intent.putExtra("adressDetail", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initUI() {
        super.initUI();
        ((EditText) findViewById(R.id.detail_text)).setText(getIntent().getStringExtra("adressDetail"));
    }

    @Override
    protected Intent result(AreaInfo areaInfo, String area, String detail) {
        // Builds the result intent from the picked area, the region text and the detail, each
        // under the key the caller reads it by.
        return new Intent().putExtra("adressArea", area).putExtra("adressDetail", detail).putExtra("bundle", areaInfo);
    }
}
