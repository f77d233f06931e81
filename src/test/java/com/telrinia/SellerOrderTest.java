package com.telrinia;

import android.content.Intent;
import android.widget.EditText;

import com.telrinia.ui.activity.goods.ShouCaiJiLuActivity;
import com.telrinia.ui.activity.login.ShouCaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SellerOrderTest extends ServerTestBase {

    @Test
    public void aDistributorTakesAnOrderAndSeesThemInThePickUpRecords() {
        server.row("orders", 3).addProperty("status", 1);
        login("13800000002");
        ShouCaiActivity pickUp = openScreen(ShouCaiActivity.class, new Intent().putExtra("shopId", "1"));
        assertTrue(texts(pickUp.getWindow().getDecorView()).contains("订单号：S202512150002"));
        clickOn(pickUp.getWindow().getDecorView(), "拿货");
        assertEquals(1, server.where("orders", "peihuo_id", 2).size());

        ShouCaiJiLuActivity records = openScreen(ShouCaiJiLuActivity.class, new Intent());
        assertTrue(texts(records.getWindow().getDecorView()).contains("订单号：S202512150002"));
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
