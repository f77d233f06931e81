/*
 * Drives app screens under Robolectric against the `server` backend for four flows: opening a
 * tapped push, sharing a goods link, turning a photographed list into searches and cart rows, and
 * acting on codes scanned from the home page. `started()` takes the next intent from the
 * application's queue of started activities. `runDevice` plays the camera or scanner activity that
 * a screen asked for and delivers its result back. `tapPush` sends a notification-opened broadcast
 * through the receiver that the manifest declares. Each action must be followed by its own
 * `started()` read, because every read removes one intent from the queue.
 */
package com.telrinia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.android.material.tabs.TabLayout;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.ui.activity.JpushDispatcherActivity;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.WebPageActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.ScanBuyActivity;
import com.telrinia.ui.activity.goods.SearchEditActivity;
import com.telrinia.ui.activity.goods.SearchTabActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends ServerTestBase {

    /**
     * `getNextStartedActivity` removes the intent it returns, so successive calls walk the queue,
     * and a call returns null once nothing more was started. The last scan test relies on that
     * null.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs a device stand-in on the intent the screen started and hands its result back to the screen. */
    private static <T extends Activity> void runDevice(Activity screen, Class<T> device, Intent request) {
        // Fails early if the screen started some other activity than the one about to be played,
        // so a result never reaches a screen from the wrong activity.
        assertEquals(device.getName(), request.getComponent().getClassName());
        // `setup()` takes the activity through its start-up lifecycle; the result code and intent
        // it has set by then are what the screen receives.
        ActivityController<T> controller = Robolectric.buildActivity(device, request).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // The request intent is passed back so Robolectric can match it to the recorded
        // start-for-result and deliver it to the screen's result handler with the right request
        // code.
        shadowOf(screen).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        controller.destroy();
        // Lets the screen finish the work its result triggers, such as network calls, before the
        // caller checks anything.
        settle();
    }

    /** Taps the notification of a push whose extras are the given JSON, as JPush reports it. */
    private Intent tapPush(String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON goes under `EXTRA_EXTRA`, the extra JPush uses for a push's custom fields.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // Android hands the broadcast to the receiver the manifest declares for it.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        // Exactly one receiver must be declared for this action. It is created by reflection from
        // its manifest class name through its no-argument constructor and called directly with the
        // application context.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(app, push);
        // The receiver opens `JpushDispatcherActivity`; `nextScreen` brings it up, and the intent
        // that it starts in turn is what the caller checks.
        nextScreen(JpushDispatcherActivity.class);
        return started();
    }

    @Test
    public void aTappedPushOpensTheOrderItNames() throws Exception {
        login("13800000001");
        MainActivityTest.launch();
        // With `is_shop` 1 the push opens the seller's order detail, and status "1" maps to
        // `ShopOrderStatus.WAIT_DELIVER`. Without `is_shop`, status "2" maps to the buyer's
        // `OrderStatus.WAIT_DELIVERY`, so the same field is read through a different enum.
        Intent seller = tapPush("{\"order_id\":1,\"status\":\"1\",\"is_shop\":1}");
        assertEquals("com.telrinia.ui.activity.order.ShopOrderDetailActivity", seller.getComponent().getClassName());
        assertEquals(1, seller.getIntExtra("order_id", 0));
        assertEquals(ShopOrderStatus.WAIT_DELIVER, seller.getSerializableExtra("order_status"));

        Intent buyer = tapPush("{\"order_id\":2,\"status\":\"2\"}");
        assertEquals("com.telrinia.ui.activity.order.MyOrderDetailActivity", buyer.getComponent().getClassName());
        assertEquals(2, buyer.getIntExtra("order_id", 0));
        assertEquals(OrderStatus.WAIT_DELIVERY, buyer.getSerializableExtra("order_status"));

        // A push that names no order opens the app's home page.
        assertEquals(MainActivity.class.getName(), tapPush("").getComponent().getClassName());
    }

    @Test
    public void sharingAGoodsItemHandsTheUsersShareLinkToWeChat() throws Exception {
        login("13800000003");
        // Registers an activity in that package that accepts plain-text `ACTION_SEND`, so the
        // share has a target to resolve to. The test's user is then logged in to get their link.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ShareActivity");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, send);

        GoodsDetailActivity detail = openScreen(GoodsDetailActivity.class, new Intent().putExtra("id", 1));
        detail.findViewById(R.id.share_btn).performClick();
        // The share button opens a popup of targets; its "微信好友" entry sends the text.
        clickOn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信好友");

        Intent shared = started();
        assertEquals("com.tencent.mm", shared.getPackage());
        // The text is the share prefix followed by the server's URL and `share?uid=3`, the id of
        // the user logged in for this test.
        assertEquals("分享 " + server.url() + "share?uid=3", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The recognised words as the edit screen lists them, one row each. */
    private static List<EditText> wordRows(SearchEditActivity edit) {
        // A RecyclerView has no child rows until it is measured and laid out. The exact 480×4000
        // size is tall enough for every word to get a bound row.
        RecyclerView list = edit.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<EditText> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((EditText) list.getChildAt(i).findViewById(R.id.et));
        }
        return rows;
    }

    @Test
    public void aPhotographedShoppingListBecomesSearchesWhoseGoodsGoToTheCart() {
        login("13800000003");
        fromMineTab("扫一扫点菜");
        ScanBuyActivity scan = nextScreen(ScanBuyActivity.class);
        // `bt_start` starts the camera activity, and the extra plays the recognised text.
        scan.findViewById(R.id.bt_start).performClick();
        // The list reads "小青菜,,胡萝卜" and a misread "草苺".
        runDevice(scan, CameraActivity.class, started().putExtra(CameraActivity.EXTRA_PHOTO_TEXT, "小青菜,,胡萝卜\n草苺\n"));

        SearchEditActivity edit = nextScreen(SearchEditActivity.class);
        List<EditText> rows = wordRows(edit);
        List<String> words = new ArrayList<>();
        for (EditText row : rows) {
            words.add(row.getText().toString());
        }
        assertEquals(Arrays.asList("小青菜", "未识别到", "胡萝卜", "草苺"), words);
        // Corrects the fourth row before searching, so the search uses "草莓".
        rows.get(3).setText("草莓");
        clickOn(edit.getWindow().getDecorView(), "搜索");

        // A word left unrecognised gets no tab.
        SearchTabActivity tabs = nextScreen(SearchTabActivity.class);
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("小青菜", "胡萝卜", "草莓"), titles);

        ((ViewPager) tabs.findViewById(R.id.mViewPager)).setCurrentItem(2);
        settle();
        for (View add : tabs.findViewById(R.id.mViewPager).getTouchables()) {
            // Only the add buttons whose row, two parents up, shows "草莓" are tapped, so the cart
            // gets that word's goods and no others.
            if (add.getId() == R.id.img_add && texts((View) add.getParent().getParent()).contains("草莓")) {
                add.performClick();
                settle();
            }
        }
        // One cart row for user 3, holding `goods_id` 5.
        assertEquals(1, server.where("cart", "user_id", 3).size());
        assertEquals(5, server.where("cart", "user_id", 3).get(0).get("goods_id").getAsInt());
    }

    /** Taps the home page's scan button and lets the scanner read the given text (null: nothing readable). */
    private static void scanFromHome(MainActivity main, String text) {
        main.findViewById(R.id.scan_btn_layout).performClick();
        Intent request = started();
        // Leaving the extra out makes the scanner return nothing readable, which the home page
        // reports with a toast.
        if (text != null) {
            request.putExtra(CaptureActivity.EXTRA_SCAN_TEXT, text);
        }
        runDevice(main, CaptureActivity.class, request);
    }

    @Test
    public void aShopCodeScannedFromHomeOpensThatShopAndAnUnreadableOneIsReported() throws Exception {
        // The home scan button needs the camera permission before it opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MainActivityTest.launch();
        // A URL whose fragment holds `shop_id=2` opens `ShopDetailActivity`, which shows that
        // shop's name, "鲜果坊".
        scanFromHome(main, server.url() + "shop.html#shop_id=2");
        ShopDetailActivity shop = nextScreen(ShopDetailActivity.class);
        assertTrue(texts(shop.getWindow().getDecorView()).contains("鲜果坊"));

        scanFromHome(main, null);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // Further parameters after the id are read past; a code without an id opens nothing.
        scanFromHome(main, server.url() + "shop.html#shop_id=2&from=qr");
        assertTrue(texts(nextScreen(ShopDetailActivity.class).getWindow().getDecorView()).contains("鲜果坊"));
        // "shop_id" with no "=" and no value starts no screen, so the queue is empty and
        // `started()` returns null.
        scanFromHome(main, server.url() + "shop.html#shop_id");
        assertNull(started());
    }

    @Test
    public void otherScannedTextsOpenTheirPageOrAreShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MainActivityTest.launch();
        // A URL that is not a shop link opens `WebPageActivity`, with the whole URL in its "data"
        // extra.
        scanFromHome(main, server.url() + "news.html");
        Intent page = started();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "news.html", page.getStringExtra("data"));

        // Text that is not a URL is only shown, as the toast "解析结果:" followed by the text.
        scanFromHome(main, "6901234567892");
        assertEquals("解析结果:6901234567892", ShadowToast.getTextOfLatestToast());
    }
}
