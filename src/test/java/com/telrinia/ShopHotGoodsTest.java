/*
 * Checks that the shop's hot-goods screen lists the shop's goods in descending order of sales. The
 * test raises one goods row's `sell_count`, opens the screen for shop 1 and lays out its list so
 * rows exist. It then records which of four known names each row shows, in row order.
 */
package com.telrinia;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrinia.ui.activity.shop.ShopHotGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopHotGoodsTest extends ServerTestBase {

    @Test
    public void aShopsHotGoodsAreListedMostSoldFirst() {
        // Goods row 2 gets 500 sales, so it must lead the list.
        server.row("goods", 2).addProperty("sell_count", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopHotGoodsActivity.class).putExtra("shop_id", 1);
        ShopHotGoodsActivity screen = openScreen(ShopHotGoodsActivity.class, intent);

        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // `measure(0, 0)` is UNSPECIFIED in both directions; the layout that follows gives the
        // list a tall frame, so it binds all its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (String name : Arrays.asList("小青菜", "胡萝卜", "菠菜", "砂糖橘")) {
                if (texts(row).contains(name)) {
                    names.add(name);
                }
            }
        }
        // Only these two names may appear, "胡萝卜" above "小青菜". "菠菜" and "砂糖橘" must show in no row.
        assertEquals(Arrays.asList("胡萝卜", "小青菜"), names);
    }
}
