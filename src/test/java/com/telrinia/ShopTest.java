/*
 * Tests the shop screens against the `server` backend: the shop page with its goods, collecting,
 * categories, introduction and coupons; coupon limits; certifying a new shop and managing it;
 * editing the shop's name; the manager's counters and statements; inspection reports; and delivery
 * lines. Each test builds screens with `start`, follows the screens they open with `next`, and
 * returns results from the called screen to its caller with `answer`. `idle` advances the main
 * looper so network replies and short delays land before any assertion. Outcomes are checked both
 * on screen and in the server's tables.
 */
package com.telrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.telrinia.ui.activity.goods.ReportListActivity;
import com.telrinia.ui.activity.mine.ShopManagerActivity;
import com.telrinia.ui.activity.mine.store.StoreCertifyActivity;
import com.telrinia.ui.activity.mine.store.StoreCertifySuccessActivity;
import com.telrinia.ui.activity.shop.LineListActivity;
import com.telrinia.ui.activity.shop.ShopBillListActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.activity.shop.ShopGoodsCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends ServerTestBase {

    @Test
    public void aBuyerSeesTheShopItsCategoriesAndGoodsAndTakesACoupon() {
        login("13800000003");
        // Copies goods row 3 under a new name, with `create_time` set to now in seconds, so it
        // counts as one of today's new goods on the shop page.
        JsonObject fresh = server.row("goods", 3).deepCopy();
        fresh.addProperty("goods_name", "豌豆苗");
        fresh.addProperty("create_time", System.currentTimeMillis() / 1000);
        server.insert("goods", fresh);
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shop_id", 1));
        // Hot goods and today's new goods; 菠菜 is neither.
        List<String> tabs = shown(shop);
        assertTrue(tabs.toString(), tabs.containsAll(List.of("收藏店铺", "小青菜", "胡萝卜", "豌豆苗")));
        assertFalse(tabs.contains("菠菜"));

        // Collecting flips the button to "取消收藏" and adds a `collect_shops` row for user 3.
        shop.findViewById(R.id.collection_store_layout).performClick();
        idle();
        assertEquals("取消收藏", ((TextView) shop.findViewById(R.id.collection_store_text)).getText().toString());
        assertEquals(1, server.where("collect_shops", "user_id", 3).size());

        shop.findViewById(R.id.goods_classify).performClick();
        assertTrue(shown(next(shop)).containsAll(List.of("叶菜类", "根茎类")));
        shop.findViewById(R.id.store_description).performClick();
        List<String> intro = shown(next(shop));
        assertTrue(intro.toString(), intro.containsAll(List.of("绿叶蔬菜店", "4", "叶菜类、根茎类", "浙江省杭州市上城区城东农贸市场12号")));

        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        View coupon = find(shop.getWindow().getDecorView(), "满20减3");
        assertTrue(shown(shop).contains("剩余：50"));
        itemOf(coupon).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("获取满20减3优惠券，"));
        assertEquals(1, server.where("user_coupons", "user_id", 3).size());
        assertEquals(49, server.row("coupons", 1).get("surplus_num").getAsInt());
    }

    @Test
    public void theShopWaitsForItsInfoBeforeCollectingAndEndsAFailedCategoryRefresh() {
        login("13800000003");
        ShopGoodsCategoryActivity categories = start(ShopGoodsCategoryActivity.class, new Intent().putExtra("shop_id", 1));
        // Both routes fail with a 500 only after the category screen has loaded. The
        // pull-to-refresh below therefore meets the failure.
        for (String path : new String[]{"/api/shop/getshopinfo", "/api/category/getShopCategoryList"}) {
            server.route(path, r -> {
                throw new StubServer.Failure(500, "服务器繁忙");
            });
        }
        PtrFrameLayout pull = categories.findViewById(R.id.ptr_frame_layout);
        // Without its slides and minimum time, which the test's stopped clock would never end.
        pull.setDurationToCloseHeader(0);
        pull.setLoadingMinTime(0);
        // `autoRefresh` starts a refresh at once. After `idle`, `isRefreshing` must be false, so
        // the failed request has ended the refresh.
        pull.autoRefresh(true, 0);
        idle();
        assertFalse(pull.isRefreshing());

        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shop_id", 1));
        // The shop page's info request fails too. A collect tap made without that info must not
        // reach the server, so no `collect_shops` row appears.
        shop.findViewById(R.id.collection_store_layout).performClick();
        idle();
        assertTrue(server.where("collect_shops", "user_id", 3).isEmpty());
    }

    @Test
    public void aCouponIsTakenOnceAndNotWhenNoneIsLeft() {
        login("13800000003");
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("shop_id", 2));
        ((ViewPager) shop.findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        View coupon = itemOf(find(shop.getWindow().getDecorView(), "满50减8"));
        // The first tap takes the coupon, and the second gets "您已领取过该优惠券".
        coupon.performClick();
        idle();
        coupon.performClick();
        idle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());

        // Another user taps the same row and gets "优惠券已领完". The single `user_coupons` row shows
        // that one coupon was left.
        login("13800000001");
        coupon.performClick();
        idle();
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("user_coupons").size());
    }

    @Test
    public void aUserWithoutAShopCertifiesOneAndManagesIt() throws Exception {
        login("13800000003");
        StoreCertifyActivity certify = start(StoreCertifyActivity.class, new Intent());
        // The phone field is filled from the logged-in account.
        assertEquals("13800000003", ((TextView) certify.findViewById(R.id.phone_num_text)).getText().toString());
        ((EditText) certify.findViewById(R.id.contact_text)).setText("张阿姨");
        ((EditText) certify.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) certify.findViewById(R.id.store_name_text)).setText("绿叶蔬菜店");

        certify.findViewById(R.id.store_address_container).performClick();
        Activity address = next(certify);
        // The address picker is a list of levels: each pick of province, then city, then district
        // loads the next list. The detail text and the confirm button finish the picker, and
        // `answer` returns its result to the form.
        for (String region : new String[]{"浙江省", "杭州市", "西湖区"}) {
            pick(address.findViewById(R.id.list_view), region);
        }
        ((EditText) address.findViewById(R.id.detail_text)).setText("文三路8号");
        address.findViewById(R.id.ctb_right_text).performClick();
        answer(certify, address);

        certify.findViewById(R.id.store_type_container).performClick();
        Activity type = next(certify);
        pick(type.findViewById(R.id.list_view), "蔬菜");
        answer(certify, type);

        certify.findViewById(R.id.goods_biaozhun).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The market choice is a dialog sheet; it must be laid out before its rows can be found.
        layout(sheet);
        itemOf(find(sheet, "城西菜市场")).performClick();
        // Two pictures are picked, one for the store and one for the licence; these give the two
        // uploads checked below.
        for (int img : new int[]{R.id.store_img, R.id.licence_img}) {
            certify.findViewById(img).performClick();
            pickPicture(certify);
        }

        certify.findViewById(R.id.next_step_btn).performClick();
        idle();
        // The first submit fails because the shop name already exists. No `shops` row is created
        // for the user.
        assertEquals("店铺名称已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.where("shops", "user_id", 3).isEmpty());

        ((EditText) certify.findViewById(R.id.store_name_text)).setText("张阿姨菜铺");
        certify.findViewById(R.id.next_step_btn).performClick();
        idle();
        // A successful submit finishes the form and opens the success screen.
        assertTrue(certify.isFinishing());
        Activity success = next(certify);
        assertTrue(success instanceof StoreCertifySuccessActivity);
        success.findViewById(R.id.back_to_main).performClick();
        assertTrue(success.isFinishing());
        JsonObject shop = server.where("shops", "user_id", 3).get(0);
        // A new shop is stored with `status` -1 and the picked market, type, district and street
        // address.
        assertEquals(-1, shop.get("status").getAsInt());
        assertEquals("城西菜市场", shop.get("market_name").getAsString());
        assertEquals("蔬菜", shop.get("shop_type").getAsString());
        assertEquals("西湖区", shop.get("area_text").getAsString());
        assertEquals("文三路8号", shop.get("address").getAsString());
        assertEquals(2, server.uploads.size());

        // Reopening certification while the shop awaits review shows "正在审核中" on a disabled button.
        StoreCertifyActivity again = start(StoreCertifyActivity.class, new Intent());
        assertEquals("正在审核中", ((TextView) again.findViewById(R.id.next_step_btn)).getText().toString());
        assertFalse(again.findViewById(R.id.next_step_btn).isEnabled());

        ShopManagerActivity manager = start(ShopManagerActivity.class,
                new Intent().putExtra("shop_id", shop.get("id").getAsInt()).putExtra("balance", 200.0));
        // A new shop has no orders, so the total shows "0". Its data screen joins the address
        // parts into one line.
        assertEquals("0", ((TextView) manager.findViewById(R.id.all_orders_num_text)).getText().toString());
        manager.findViewById(R.id.modify_store_data_container).performClick();
        Activity data = next(manager);
        assertEquals("张阿姨菜铺", ((TextView) data.findViewById(R.id.store_name_text)).getText().toString());
        assertTrue(shown(data).contains("浙江省杭州市西湖区文三路8号"));
    }

    @Test
    public void theStoresNameIsEditedInTheEditorAndSaved() {
        login("13800000001");
        Activity manager = next(fromMineTab("我的店铺"));
        clickOn(root(manager), "店铺资料");
        Activity data = next(manager);
        clickOn(root(data), "公司名称");
        Activity edit = next(data);
        assertEquals("绿叶蔬菜店", ((TextView) edit.findViewById(R.id.edit_msg)).getText().toString());
        // Deleting the text and submitting shows "请填写信息！", and the editor stays open.
        click(edit, R.id.edit_delete_img);
        click(edit, R.id.edit_submit);
        assertEquals("请填写信息！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.edit_msg, "绿叶鲜蔬");
        click(edit, R.id.edit_submit);
        // The editor's result carries the new name back to the data screen. `next_step_btn` on the
        // data screen then saves it to `shops` row 1.
        answer(data, edit);
        assertEquals("绿叶鲜蔬", ((TextView) data.findViewById(R.id.store_name_text)).getText().toString());
        click(data, R.id.next_step_btn);
        assertEquals("绿叶鲜蔬", server.row("shops", 1).get("shop_name").getAsString());
    }

    @Test
    public void certificationChecksTheFormBeforeSendingAnything() {
        login("13800000003");
        StoreCertifyActivity certify = start(StoreCertifyActivity.class, new Intent());
        certify.findViewById(R.id.next_step_btn).performClick();
        // With the form empty, the contact is the first field checked.
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) certify.findViewById(R.id.contact_text)).setText("张阿姨");
        ((EditText) certify.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) certify.findViewById(R.id.store_name_text)).setText("张阿姨菜铺");
        ((TextView) certify.findViewById(R.id.store_address_text)).setText("杭州");
        certify.findViewById(R.id.next_step_btn).performClick();
        idle();
        assertEquals("请重新选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.where("shops", "user_id", 3).isEmpty());
    }

    @Test
    public void theManagerCountsTheShopsOrdersAndItsStatementsMatchThem() {
        login("13800000001");
        ShopManagerActivity manager = start(ShopManagerActivity.class, new Intent().putExtra("shop_id", 1).putExtra("balance", 0.0));
        // Each counter pairs with the value at the same index in `expected`.
        int[] counters = {R.id.to_do_num_text, R.id.to_ship_num_text, R.id.have_shipped_num_text, R.id.have_received_num_text,
                R.id.have_done_num_text, R.id.all_orders_num_text, R.id.returning_num_text, R.id.all_return_orders_num_text};
        String[] expected = {"1", "1", "1", "1", "1", "6", "1", "1"};
        for (int i = 0; i < counters.length; i++) {
            assertEquals(expected[i], ((TextView) manager.findViewById(counters[i])).getText().toString());
        }
        // Paid, not yet received: 10.50 and 8.40 less 5% commission.
        assertEquals("￥17.95", ((TextView) manager.findViewById(R.id.coming_wallet_amount)).getText().toString());
        // The wallet shows "￥500.00" even though the intent passes a balance of 0.0.
        assertEquals("￥500.00", ((TextView) manager.findViewById(R.id.my_wallet_amount)).getText().toString());

        manager.findViewById(R.id.bill_list_layout).performClick();
        Activity bills = next(manager);
        List<String> rows = shown(bills);
        assertTrue(rows.toString(), rows.containsAll(List.of("对账单编号：5", "17.29", "对账单编号：4", "13.30")));
        itemOf(find(bills.getWindow().getDecorView(), "对账单编号：5")).performClick();
        List<String> detail = shown(next(bills));
        // Statement 5 is 18.20 less a 0.91 commission (5%), leaving 17.29. One of its lines is 菠菜
        // at 4.20 × 3.
        assertTrue(detail.toString(), detail.containsAll(List.of("订单号：S202512150005", "订单金额：￥18.20",
                "平台佣金：￥0.91", "店铺收入：￥17.29", "菠菜  ￥4.20 × 3")));
    }

    @Test
    public void aRefreshedBillListShowsEachBillOnce() {
        login("13800000001");
        ShopBillListActivity bills = start(ShopBillListActivity.class, new Intent());
        RecyclerView.Adapter<?> rows = ((RecyclerView) bills.findViewById(R.id.mRecyclerView)).getAdapter();
        int shown = rows.getItemCount();
        assertTrue(shown > 0);
        // A refresh must replace the list, not append to it, so the row count stays the same.
        bills.onRefresh(bills.findViewById(R.id.mSmartRefreshLayout));
        idle();
        assertEquals(shown, rows.getItemCount());
    }

    @Test
    public void aSellerAddsAnInspectionReportWithAPictureAndDeletesIt() throws Exception {
        login("13800000001");
        ReportListActivity reports = start(ReportListActivity.class, new Intent().putExtra("shopId", 1).putExtra("type", "0"));
        reports.findViewById(R.id.btn_commit).performClick();
        pickPicture(reports);
        assertEquals(1, server.table("reports").size());
        JsonObject report = server.table("reports").get(0).getAsJsonObject();
        // The saved `pic` is the upload's URL under `uploads/`, followed by a comma.
        assertEquals(server.url() + "uploads/" + server.uploads.keySet().iterator().next() + ",", report.get("pic").getAsString());
        layout(reports);
        View row = find(reports.getWindow().getDecorView(), report.get("addtime").getAsString());

        itemOf(row).performClick();
        // Tapping the row asks for confirmation; "确定" deletes the report on the server and removes
        // it from the list.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        assertEquals(0, server.table("reports").size());
        layout(reports);
        assertFalse(shown(reports).contains(report.get("addtime").getAsString()));
    }

    @Test
    public void moreReportsComeAsTheNextPageAndAFailedSaveOrUploadEndsTheProgress() throws Exception {
        login("13800000001");
        // Eleven reports is one more than the first page's ten rows, so pulling up loads the
        // eleventh.
        for (int i = 1; i <= 11; i++) {
            JsonObject report = new JsonObject();
            report.addProperty("shop_id", 1);
            report.addProperty("pic", "report" + i + ".jpg,");
            report.addProperty("addtime", "2025-12-" + (10 + i) + " 08:00");
            server.insert("reports", report);
        }
        ReportListActivity reports = start(ReportListActivity.class, new Intent().putExtra("shopId", 1).putExtra("type", "0"));
        RecyclerView list = reports.findViewById(R.id.mRecyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        pullUp(reports.findViewById(R.id.mSmartRefreshLayout));
        assertEquals(11, list.getAdapter().getItemCount());
        // A deletion lists the first page again.
        layout(reports);
        // The report tapped here is the one from i = 11. After the deletion ten reports remain,
        // and the reloaded first page shows all ten.
        itemOf(find(reports.getWindow().getDecorView(), "2025-12-21 08:00")).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        assertEquals(10, list.getAdapter().getItemCount());

        // The session has expired when the report is saved.
        server.tokens.clear();
        reports.findViewById(R.id.btn_commit).performClick();
        pickPicture(reports);
        assertFalse(reports.getProgressDialog().isShowing());
        // The server cannot be reached for the upload.
        server.stop();
        reports.findViewById(R.id.btn_commit).performClick();
        pickPicture(reports);
        assertFalse(reports.getProgressDialog().isShowing());
    }

    @Test
    public void deliveryLinesListTheServersLinesWithTheirWaitingOrders() {
        login("13800000001");
        LineListActivity lines = (LineListActivity) next(fromMineTab("线路列表"));
        List<String> shown = shown(lines);
        // Each line is shown with its count of waiting orders: 2 for "城东线" and 0 for "城西线".
        assertTrue(shown.toString(), shown.containsAll(List.of("线路列表", "城东线", "2单", "城西线", "0单")));
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setClass` points the intent at the requested screen, so callers may pass a bare `new
        // Intent()` holding only extras.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // Lists and pagers make their rows and pages when laid out, and those may load more.
        for (int i = 0; i < 2; i++) {
            idle();
            layout(activity);
        }
        return activity;
    }

    /** Starts the screen the given one has just opened, as Android would. */
    private Activity next(Activity from) {
        // The intent is only peeked here. It is removed from the queue only after its screen has
        // started, so a failed lookup leaves the queue unchanged.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            Activity next = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            shadowOf(from).getNextStartedActivity();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private void answer(Activity caller, Activity callee) {
        // `receiveResult` needs the recorded start-for-result intent to deliver the callee's
        // result code and intent to the caller.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    /** Agrees to the picker's prompt (if any) and returns one picture from it, as the picker does. */
    private void pickPicture(Activity activity) throws Exception {
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt is confirmed only if it is still showing, so a dialog left over from an
        // earlier step is not tapped again.
        if (prompt != null && prompt.isShowing()) {
            find(prompt.getWindow().getDecorView(), "确定").performClick();
        }
        // Answers the caller's picker request with a three-byte picture.
        answerWithPicture(activity, shadowOf(activity).getNextStartedActivityForResult(), new byte[]{1, 2, 3});
        idle();
    }

    private void pick(ListView list, String text) {
        // The list's window is laid out first, so the row for `text` exists. `performItemClick`
        // with the row's position then reaches the list's item-click listener, as a tap would.
        layout((View) list.getRootView());
        View row = find(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /** settle(), then lets the screens' short delayed steps (list states, 100 ms) run. */
    private static void idle() {
        settle();
        // Advancing 300 ms also runs the delayed steps (about 100 ms) that a settle alone leaves
        // pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown view whose text is the given one. */
    private static View find(View root, String text) {
        View view = viewWithText(root, text);
        if (view == null) {
            // The message lists every text on screen, to show what was visible instead.
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        return view;
    }

    /** The row of a list that holds the view: its nearest clickable ancestor. */
    private static View itemOf(View view) {
        // Climbs parents until a clickable view is found, so the given view must sit inside a
        // clickable row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
