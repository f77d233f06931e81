/*
 * Robolectric tests that walk the ordering flows screen by screen: checkout from the goods page or
 * the cart, adding an address, coupons, points, delivery time, wallet payment, a group buy paid in
 * full or by deposit and balance, and the seller shipping a paid order. A screen's result goes
 * back to its caller through answer, which passes it by hand, and taps go through tap so the app's
 * double-tap guard does not swallow them. Tests check the server's tables after each step; the
 * orders table starts with 7 rows, so a refused order leaves it at 7 and a new one is row 8. Rows
 * returned by server.insert or server.row are read later to see the server's changes.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.printer.PrinterActivity;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.goods.CartActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.UnionGoodsDetailActivity;
import com.telrinia.ui.activity.goods.UnionGoodsListActivity;
import com.telrinia.ui.activity.mine.AddressListActivity;
import com.telrinia.ui.activity.mine.ChoosePositionActivity;
import com.telrinia.ui.activity.mine.CreateAddressActivity;
import com.telrinia.ui.activity.mine.PersonalPointsHistoryActivity;
import com.telrinia.ui.activity.mine.store.MineCouponActivity;
import com.telrinia.ui.activity.order.MyOrderDetailActivity;
import com.telrinia.ui.activity.order.MyOrdersActivity;
import com.telrinia.ui.activity.order.OrderConfirmActivity;
import com.telrinia.ui.activity.order.OrderFillExpressActivity;
import com.telrinia.ui.activity.order.OrderPayActivity;
import com.telrinia.ui.activity.order.OrderPayResultActivity;
import com.telrinia.ui.activity.order.OrderUseIntegralActivity;
import com.telrinia.ui.activity.order.OrderWalletPayActivity;
import com.telrinia.ui.activity.order.ShopOrdersActivity;
import com.telrinia.ui.activity.shop.DiscountShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a 400 by 1600 dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class OrderTest extends ServerTestBase {

    @Test
    public void anAddressAddedFromCheckoutIsChosenAndAnOrderNeedsAnAddressAndATime() {
        // Creating the order with no address shows the address toast first and creates nothing.
        login("13800000003");
        OrderConfirmActivity confirm = buyNow();
        tap(confirm.findViewById(R.id.create_order_btn));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        clickOn(root(confirm), "+ 新建收货地址");
        AddressListActivity list = nextScreen(AddressListActivity.class);
        // The toolbar's right button on the address list opens the new-address form.
        list.toolbar_right.performClick();
        CreateAddressActivity create = nextScreen(CreateAddressActivity.class);
        ((EditText) create.findViewById(R.id.consignee_text)).setText("张阿姨");
        ((EditText) create.findViewById(R.id.consignee_mobile_text)).setText("13800000003");
        ((EditText) create.findViewById(R.id.address_text)).setText("解放路1号");
        create.findViewById(R.id.address_location_layout).performClick();
        ChoosePositionActivity position = nextScreen(ChoosePositionActivity.class);
        // Province, city and district are picked in turn on the same list view.
        for (String region : new String[]{"浙江省", "杭州市", "上城区"}) {
            pick(position.findViewById(R.id.list_view), region);
        }
        position.findViewById(R.id.ctb_right_text).performClick();
        // The chosen region is handed back to the form before it is saved.
        answer(create, position);
        create.findViewById(R.id.ctb_right_text).performClick();
        settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        // The saved address must carry the picked district as area_text and is_default 1.
        JsonObject address = server.where("addresses", "user_id", 3).get(0);
        assertEquals("上城区", address.get("area_text").getAsString());
        assertEquals(1, address.get("is_default").getAsInt());

        // Restarting the list activity makes it load the addresses again, so the new one shows;
        // tapping its line hands it back to checkout.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        settle();
        layout(list);
        clickOn(root(list), "浙江省杭州市上城区解放路1号");
        answer(confirm, list);
        layout(confirm);
        assertTrue(texts(root(confirm)).toString(), texts(root(confirm)).containsAll(List.of("张阿姨", "浙江省杭州市上城区解放路1号")));

        // With an address but no time the time toast shows, and the orders table still holds its 7
        // rows.
        tap(confirm.findViewById(R.id.create_order_btn));
        assertEquals("请选择送货时间", ShadowToast.getTextOfLatestToast());
        assertEquals(7, server.table("orders").size());
    }

    @Test
    public void aCartOrderWithACouponAndPointsChargesTheTotalShownAndLeavesTheCart() {
        login("13800000003");
        openScreen(MainActivity.class, new Intent());
        address(3);
        takeCoupon(3, 1);
        cartLine(3, 1, 12, 4);
        cartLine(3, 4, 41, 1);
        // checkout selects the whole cart, so both shops' lines reach one confirm page.
        OrderConfirmActivity confirm = checkout();

        // 绿叶蔬菜店: 4 × 6.50 less the 3.00 coupon and 150 points (1.50).
        tap(confirm.findViewById(R.id.store_coupon_parent_layout));
        MineCouponActivity coupons = nextScreen(MineCouponActivity.class);
        pick(coupons.findViewById(R.id.list_view), "满20减3");
        answer(confirm, coupons);
        // 不使用 clears the shop's coupon again; then it is chosen once more.
        tap(confirm.findViewById(R.id.store_coupon_parent_layout));
        coupons = nextScreen(MineCouponActivity.class);
        // The coupon list's toolbar right action clears the shop's coupon, which the confirm page
        // then shows as "未选择".
        coupons.toolbar_right.performClick();
        answer(confirm, coupons);
        assertEquals("未选择", ((TextView) confirm.findViewById(R.id.coupon_text)).getText().toString());
        tap(confirm.findViewById(R.id.store_coupon_parent_layout));
        coupons = nextScreen(MineCouponActivity.class);
        pick(coupons.findViewById(R.id.list_view), "满20减3");
        answer(confirm, coupons);
        tap(confirm.findViewById(R.id.store_integral_parent_layout));
        OrderUseIntegralActivity integral = nextScreen(OrderUseIntegralActivity.class);
        // The points screen's hint must cap use at 300; 150 is then entered.
        assertEquals("最多使用300积分", ((TextView) integral.findViewById(R.id.integral_num)).getHint().toString());
        ((EditText) integral.findViewById(R.id.integral_num)).setText("150");
        integral.findViewById(R.id.btn_next).performClick();
        answer(confirm, integral);
        chooseTime(confirm);
        layout(confirm);
        // Each shop's remark is sent, whether or not that shop uses points.
        ListView shops = confirm.findViewById(R.id.list_view);
        // Each shop's remark field sits in the rows after the list's header views, one row per
        // shop in list order.
        for (int i = 0; i < 2; i++) {
            ((EditText) shops.getChildAt(shops.getHeaderViewsCount() + i).findViewById(R.id.remark_text)).setText("备注" + i);
        }
        List<String> shown = texts(root(confirm));
        // 21.50 = 26.00 − 3.00 − 1.50 for the first shop.
        assertTrue(shown.toString(), shown.containsAll(List.of("已优惠￥3", "150积分，省￥1.5", "21.50", "11.80")));
        // 21.50 + 11.80 (鲜果坊's freight included) is below manjian 99: yunfei 5 is added.
        assertEquals("38.30", ((TextView) confirm.findViewById(R.id.total_amount_text)).getText().toString());

        tap(confirm.findViewById(R.id.create_order_btn));
        OrderPayActivity pay = nextScreen(OrderPayActivity.class);
        assertTrue(texts(root(pay)).contains("￥38.30"));
        // The two orders after the 7 existing ones are this checkout's: the first's pay_money
        // 26.50 is 21.50 plus yunfei 5, the second's is 11.80, and they share one pay_sn, so a
        // single payment covers both.
        List<JsonObject> orders = server.where("orders", "user_id", 3).subList(7, 9);
        assertEquals("26.50", orders.get(0).get("pay_money").getAsString());
        assertEquals("11.80", orders.get(1).get("pay_money").getAsString());
        assertEquals(orders.get(0).get("pay_sn"), orders.get(1).get("pay_sn"));
        assertEquals("备注0", orders.get(0).get("remark").getAsString());
        assertEquals("备注1", orders.get(1).get("remark").getAsString());
        // The cart is emptied, the coupon's status becomes 1, and points fall from 300 to 150.
        assertTrue(server.where("cart", "user_id", 3).isEmpty());
        assertEquals(1, server.where("user_coupons", "user_id", 3).get(0).get("status").getAsInt());
        assertEquals(150, server.row("users", 3).get("integral").getAsInt());
    }

    @Test
    public void pointsAreNotTakenUntilTheBalanceAndTheRuleHaveComeIn() {
        login("13800000003");
        // First the rule fails, then the balance too.
        for (String path : new String[]{"/api/integral/getRules", "/api/integral/getMyIntegral"}) {
            // Each route is made to fail in turn; with either failing, pressing next must not
            // finish the screen, so no points are handed back.
            server.route(path, r -> {
                throw new StubServer.Failure(500, "服务器繁忙");
            });
            OrderUseIntegralActivity integral = openScreen(OrderUseIntegralActivity.class,
                    new Intent().putExtra("shop_name", "绿叶蔬菜店").putExtra("price", 26.0));
            ((EditText) integral.findViewById(R.id.integral_num)).setText("100");
            click(integral, R.id.btn_next);
            assertFalse(integral.isFinishing());
        }
    }

    @Test
    public void anOrderTheStandInCannotHonourShowsItsRefusalAndChangesNothing() {
        login("13800000003");
        openScreen(MainActivity.class, new Intent());
        address(3);
        JsonObject coupon = takeCoupon(3, 1);
        cartLine(3, 1, 12, 4);
        OrderConfirmActivity confirm = checkout();
        tap(confirm.findViewById(R.id.store_coupon_parent_layout));
        MineCouponActivity coupons = nextScreen(MineCouponActivity.class);
        pick(coupons.findViewById(R.id.list_view), "满20减3");
        answer(confirm, coupons);
        chooseTime(confirm);
        // Meanwhile the coupon went to another order.
        coupon.addProperty("status", 1);
        // The server refuses the order and nothing changes: still 7 orders, the cart line is still
        // there, and points stay at 300.
        tap(confirm.findViewById(R.id.create_order_btn));
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(7, server.table("orders").size());
        assertEquals(1, server.where("cart", "user_id", 3).size());
        assertEquals(300, server.row("users", 3).get("integral").getAsInt());
    }

    @Test
    public void aGoodsOnPromotionIsChargedItsPromotionPrice() {
        // 2 of goods 2 on spec 21: 2 × 2.30 = 4.60 plus yunfei 5 = 9.60, and order row 8 records
        // the promotion price.
        orderFromCart(2, 21, 2);
        // 胡萝卜 2 × 2.30 (not 2.80), and yunfei 5 below manjian.
        assertTrue(texts(root(nextScreen(OrderPayActivity.class))).contains("￥9.60"));
        assertEquals("2.30", server.row("orders", 8).getAsJsonArray("order_goods").get(0).getAsJsonObject().get("goods_price").getAsString());
    }

    @Test
    public void anOrderOverThePurchaseLimitIsRefused() {
        // 8 pieces of goods 5 exceed its limit of 5, so the order is refused and no row is added.
        orderFromCart(5, 51, 8);
        assertEquals("商品：草莓限购5件", ShadowToast.getTextOfLatestToast());
        assertEquals(7, server.table("orders").size());
    }

    @Test
    public void aCouponClaimedInTheCouponCentreShowsClaimed() {
        login("13800000003");
        fromMineTab("领券中心");
        DiscountShopActivity centre = nextScreen(DiscountShopActivity.class);
        layout(centre);
        // After claiming, the centre shows one coupon as claimed and another still to claim, and
        // user 3 holds one user_coupons row.
        clickOn(root(centre), "立即领取");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        layout(centre);
        assertTrue(texts(root(centre)).toString(), texts(root(centre)).containsAll(List.of("已领取", "立即领取")));
        assertEquals(1, server.where("user_coupons", "user_id", 3).size());
    }

    @Test
    public void aRefreshedCouponCentreShowsEachCouponOnce() {
        login("13800000003");
        DiscountShopActivity centre = openScreen(DiscountShopActivity.class, new Intent());
        // The adapter is kept across the refresh; its count must stay the same, so a refresh does
        // not add the same coupons again.
        RecyclerView.Adapter<?> rows = ((RecyclerView) centre.findViewById(R.id.mRecyclerView)).getAdapter();
        int shown = rows.getItemCount();
        assertTrue(shown > 0);
        centre.onRefresh(centre.findViewById(R.id.mSmartRefreshLayout));
        settle();
        assertEquals(shown, rows.getItemCount());
    }

    @Test
    public void theWalletPaysTheOrderOnlyWhenTheBalanceCoversIt() {
        login("13800000003");
        // Order 1 costs 7.00 against a balance of 5.00, so payment is refused and both the order
        // status and the balance stay as they were.
        JsonObject order = server.row("orders", 1);
        server.row("users", 3).addProperty("balance", 5.0);
        OrderWalletPayActivity wallet = payFromWallet(order);
        tap(wallet.findViewById(R.id.confirm_pay_btn));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(5.0, server.row("users", 3).get("balance").getAsDouble(), 0);

        // With 200.00 the screen shows balance, cost and remainder 200.00 − 7.00 = 193.00, and
        // paying sets status 1.
        server.row("users", 3).addProperty("balance", 200.0);
        wallet = payFromWallet(order);
        List<String> shown = texts(root(wallet));
        assertTrue(shown.toString(), shown.containsAll(List.of("200.00", "7.00", "193.00")));
        tap(wallet.findViewById(R.id.confirm_pay_btn));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        nextScreen(OrderPayResultActivity.class);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(193.0, server.row("users", 3).get("balance").getAsDouble(), 0);
    }

    @Test
    public void pointsHistoryFromTheMineTabListsTheRecordsByDay() {
        login("13800000003");
        JsonObject spent = new JsonObject();
        spent.addProperty("user_id", 3);
        spent.addProperty("title", "订单抵扣 S202512200008");
        spent.addProperty("integral", "-20");
        spent.addProperty("add_time", 1766190000);
        // The added record joins the user's others; the index checks require -20 to be listed
        // before +250, and +250 before +100.
        server.insert("integral_logs", spent);
        fromMineTab("我的积分");
        PersonalPointsHistoryActivity points = nextScreen(PersonalPointsHistoryActivity.class);
        layout(points);
        List<String> shown = texts(root(points));
        assertTrue(shown.toString(), shown.containsAll(List.of("积分明细", "订单抵扣 S202512200008", "-20", "积分兑换", "-50",
                "购物奖励", "+250", "签到奖励", "+100")));
        assertTrue(shown.indexOf("-20") < shown.indexOf("+250") && shown.indexOf("+250") < shown.indexOf("+100"));
    }

    @Test
    public void aGroupBuyPaidInFullIsChargedItsUnionPriceAndShippedByTheSeller() {
        login("13800000003");
        address(3);
        // The first popup button pays in full: 5 × 5.20 = 26.00, which the order stores as
        // presell.
        OrderConfirmActivity confirm = joinGroupBuy("1kg", R.id.pop_btn_first);
        assertTrue(texts(root(confirm)).toString(), texts(root(confirm)).containsAll(List.of("小青菜", "1kg", "5.20", "5")));
        // 5 × 5.20, the union price of 1kg; no freight.
        assertEquals("26.00", ((TextView) confirm.findViewById(R.id.total_amount_text)).getText().toString());
        chooseTime(confirm);
        tap(confirm.findViewById(R.id.create_order_btn));
        OrderPayActivity pay = nextScreen(OrderPayActivity.class);
        assertTrue(texts(root(pay)).contains("￥26.00"));
        JsonObject order = server.row("orders", 8);
        assertEquals("26.00", order.get("presell").getAsString());
        // Before payment the order is listed under 待预付.
        fromMineTab("待预付");
        MyOrdersActivity unpaid = nextScreen(MyOrdersActivity.class);
        layout(unpaid);
        assertTrue(texts(root(unpaid)).contains(order.get("order_sn").getAsString()));

        // Paying from the wallet takes the balance from 200 to 174 and sets status 1.
        payFromWallet(pay, "定金支付成功");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(174.0, server.row("users", 3).get("balance").getAsDouble(), 0);

        // User 1 ships: the 发货 button leads through the printer screen to the express form, and
        // confirming sets the order's status to 2.
        login("13800000001");
        ShopOrdersActivity toShip = openScreen(ShopOrdersActivity.class, new Intent().putExtra("order_status", ShopOrderStatus.WAIT_DELIVER));
        layout(toShip);
        tap(viewWithText(root(toShip), "发货"));
        clickOn(root(nextScreen(PrinterActivity.class)), "发货");
        OrderFillExpressActivity express = nextScreen(OrderFillExpressActivity.class);
        express.findViewById(R.id.express_name_rl).performClick();
        settle();
        // The express company is chosen from a dialog opened by the name row.
        clickOn(dialog(), "中通快递");
        type(express, R.id.express_num_et, "ZT2000000008");
        clickOn(root(express), "确认发货");
        assertEquals(2, order.get("status").getAsInt());
    }

    @Test
    public void aGroupBuyDepositIsPaidFirstAndItsBalanceOnlyOnceTheGroupHasStarted() {
        login("13800000003");
        address(3);
        // The second popup button pays a deposit: 5 × 1.00 = 5.00; the order stays at status 0 and
        // the balance falls from 200 to 195.
        OrderConfirmActivity confirm = joinGroupBuy("500g", R.id.pop_btn_second);
        // 5 × the deposit of 1.00 a piece.
        assertTrue(texts(root(confirm)).contains("定金："));
        assertEquals("5.00", ((TextView) confirm.findViewById(R.id.total_amount_text)).getText().toString());
        chooseTime(confirm);
        tap(confirm.findViewById(R.id.create_order_btn));
        payFromWallet(nextScreen(OrderPayActivity.class), "定金支付成功");
        JsonObject order = server.row("orders", 8);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(195.0, server.row("users", 3).get("balance").getAsDouble(), 0);
        // The buyer joined the group: 16 of its 20 pieces.
        UnionGoodsDetailActivity goods = openScreen(UnionGoodsDetailActivity.class, new Intent().putExtra("id", 1).putExtra("goods_id", 1));
        layout(goods);
        assertTrue(texts(root(goods)).toString(), texts(root(goods)).containsAll(List.of("3人已加入联盟", "已预购16件")));

        // Before the group starts the order detail shows 未开团, and paying the balance is refused
        // with a toast.
        fromMineTab("待付尾款");
        clickOn(root(nextScreen(MyOrdersActivity.class)), order.get("order_sn").getAsString());
        MyOrderDetailActivity detail = nextScreen(MyOrderDetailActivity.class);
        assertTrue(texts(root(detail)).contains("未开团"));
        tap(viewWithText(root(detail), "去支付"));
        assertEquals("尚未开团，请耐心等待", ShadowToast.getTextOfLatestToast());

        // Another buyer's 4 pieces start the group.
        JsonObject joined = new JsonObject();
        // 16 + 4 = 20 pieces start the group; restarting the detail activity makes it load again
        // and show 已开团.
        joined.addProperty("union_goods_id", 1);
        joined.addProperty("user_id", 2);
        joined.addProperty("num", 4);
        joined.addProperty("add_time", 1766400000);
        server.insert("union_orders", joined);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        settle();
        assertTrue(texts(root(detail)).contains("已开团"));
        tap(viewWithText(root(detail), "去支付"));
        OrderPayActivity pay = nextScreen(OrderPayActivity.class);
        // The balance: 5 × 2.80 less the deposit.
        assertTrue(texts(root(pay)).contains("￥9.00"));
        // 5 × 2.80 = 14.00 less the 5.00 deposit is 9.00; paying it takes the balance from 195 to
        // 186 and sets status 1.
        payFromWallet(pay, "尾款支付成功");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(186.0, server.row("users", 3).get("balance").getAsDouble(), 0);
    }

    // ---- helpers ----

    /** 我的 → 联盟购 → 小青菜 → 立即参团, past the presell notice → the spec (5 pieces) → the button. */
    private OrderConfirmActivity joinGroupBuy(String spec, int button) {
        // The notice after 立即参团 is accepted with 确定 before the spec popup opens; the spec chip is
        // found by its text, and button decides full payment or deposit.
        fromMineTab("联盟购");
        clickOn(root(nextScreen(UnionGoodsListActivity.class)), "小青菜");
        nextScreen(UnionGoodsDetailActivity.class).findViewById(R.id.buy_container).performClick();
        clickOn(dialog(), "确定");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickOn(pop, spec);
        pop.findViewById(button).performClick();
        OrderConfirmActivity confirm = nextScreen(OrderConfirmActivity.class);
        layout(confirm);
        return confirm;
    }

    /** Pays the pay screen's sum from the wallet; the result screen says what was paid. */
    private void payFromWallet(OrderPayActivity pay, String result) {
        // The pay button opens the wallet screen, whose confirm pays; the result screen must
        // contain the given message.
        tap(pay.findViewById(R.id.pay_btn));
        tap(nextScreen(OrderWalletPayActivity.class).findViewById(R.id.confirm_pay_btn));
        assertTrue(texts(root(nextScreen(OrderPayResultActivity.class))).contains(result));
    }

    /** Buy now from the goods page: 小青菜 1kg × 1. */
    private OrderConfirmActivity buyNow() {
        // Every spec chip containing "1kg" is clicked, then the second popup button goes straight
        // to checkout.
        GoodsDetailActivity detail = openScreen(GoodsDetailActivity.class, new Intent().putExtra("id", 1));
        detail.findViewById(R.id.buy_now_btn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup chips = pop.findViewById(R.id.pop_spec_container);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().contains("1kg")) {
                chips.getChildAt(i).performClick();
            }
        }
        pop.findViewById(R.id.pop_btn_second).performClick();
        OrderConfirmActivity confirm = nextScreen(OrderConfirmActivity.class);
        layout(confirm);
        return confirm;
    }

    /** 张阿姨, with an address, submits a cart order of num of one goods spec, with a delivery time. */
    private void orderFromCart(int goodsId, int specId, int num) {
        // Ends right after the create button; callers read the next screen or the latest toast.
        login("13800000003");
        openScreen(MainActivity.class, new Intent());
        address(3);
        cartLine(3, goodsId, specId, num);
        OrderConfirmActivity confirm = checkout();
        chooseTime(confirm);
        tap(confirm.findViewById(R.id.create_order_btn));
    }

    /** Selects the whole cart and checks it out, as the cart tab does. */
    private OrderConfirmActivity checkout() {
        // Pressing settle with the whole cart selected opens the confirm page, which is laid out
        // so its rows exist.
        CartActivity cart = openScreen(CartActivity.class, new Intent());
        cart.findViewById(R.id.cart_settle).performClick();
        OrderConfirmActivity confirm = nextScreen(OrderConfirmActivity.class);
        layout(confirm);
        return confirm;
    }

    private OrderWalletPayActivity payFromWallet(JsonObject order) {
        // The pay screen gets the order's price and sn as extras, skipping checkout; the shop name
        // is fixed.
        OrderPayActivity pay = openScreen(OrderPayActivity.class, new Intent().putExtra("price", order.get("pay_money").getAsString())
                .putExtra("order_sn", order.get("order_sn").getAsString()).putExtra("shop_name", "绿叶蔬菜店")
                .putExtra("item_type", PayItemType.ORDER));
        tap(pay.findViewById(R.id.pay_btn));
        return nextScreen(OrderWalletPayActivity.class);
    }

    private void chooseTime(OrderConfirmActivity confirm) {
        layout(confirm);
        // The delivery-time sheet is the latest dialog; its decor view is laid out before the
        // 08:00-10:00 slot is clicked by its text.
        confirm.findViewById(R.id.tv_shsj).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        clickOn(sheet, "08:00-10:00");
    }

    private void address(int userId) {
        JsonObject a = new JsonObject();
        for (String[] f : new String[][]{{"consignee", "张阿姨"}, {"mobile", "13800000003"}, {"province_text", "浙江省"},
                {"city_text", "杭州市"}, {"area_text", "上城区"}, {"address", "解放路1号"}}) {
            a.addProperty(f[0], f[1]);
        }
        a.addProperty("user_id", userId);
        a.addProperty("province", 11);
        a.addProperty("city", 1101);
        a.addProperty("area", 110101);
        // is_default 1 lets checkout use this address without the user choosing one.
        a.addProperty("is_default", 1);
        server.insert("addresses", a);
    }

    private JsonObject takeCoupon(int userId, int couponId) {
        JsonObject taken = new JsonObject();
        taken.addProperty("user_id", userId);
        taken.addProperty("coupon_id", couponId);
        taken.addProperty("status", 0);
        // Returns the row so a test can change its status later, as the refusal test does.
        return server.insert("user_coupons", taken);
    }

    private void cartLine(int userId, int goodsId, int specId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("user_id", userId);
        line.addProperty("goods_id", goodsId);
        line.addProperty("specprice_id", specId);
        line.addProperty("num", num);
        server.insert("cart", line);
    }

    private static void pick(ListView list, String text) {
        layout(list.getRootView());
        View row = viewWithText(list, text);
        // The row is found by text among laid-out children, and its adapter position is passed to
        // performItemClick with id 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        settle();
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private static void answer(Activity caller, Activity callee) {
        // The callee must have finished; requests the caller made are taken off in order until one
        // names the callee's class, and the others are dropped.
        assertTrue(callee.isFinishing());
        ShadowActivity.IntentForResult request;
        do {
            // Screens started without asking for a result are listed too: skipped.
            request = shadowOf(caller).getNextStartedActivityForResult();
        } while (!request.intent.getComponent().getClassName().equals(callee.getClass().getName()));
        // The result code and intent are the ones the callee set before finishing.
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** A click past the app's double-tap guard (500 ms). */
    private static void tap(View view) {
        // Moving the main looper's clock on by 1 second puts the click past the 500 ms guard since
        // the previous one.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }
}
