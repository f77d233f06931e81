/*
 * Robolectric tests that drive the shop's, buyer's and pick-up screens against the StubServer
 * started by ServerTestBase. Each test may edit seeded server rows, signs in a seeded user by
 * mobile, and opens a screen by intent or follows the one the app started through nextScreen. It
 * then taps views by their shown text, then checks server rows, toasts, logs or the texts on
 * screen. A test can switch user midway with login, since screens read the saved user on their
 * next request.
 */
package com.telrinia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telrinia.bean.order.Order;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.printer.PrinterActivity;
import com.telrinia.printer.SharedPreferencesUtil;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.goods.ShouCaiJiLuActivity;
import com.telrinia.ui.activity.login.ShouCaiActivity;
import com.telrinia.ui.activity.order.MyOrdersActivity;
import com.telrinia.ui.activity.order.OrderFillExpressActivity;
import com.telrinia.ui.activity.order.OrderRefundDetailActivity;
import com.telrinia.ui.activity.order.RefundOrdersActivity;
import com.telrinia.ui.activity.order.ShopOrdersActivity;
import com.telrinia.ui.activity.wallet.BankListActivity;
import com.telrinia.ui.activity.wallet.MineWalletActivity;
import com.telrinia.ui.activity.wallet.WalletAddCardStepOneActivity;
import com.telrinia.ui.activity.wallet.WalletWithDrawActivity;
import com.telrinia.ui.activity.wallet.WalletWithDrawListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall window qualifier helps long lists lay out enough rows for the texts the tests look for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SellerOrderTest extends ServerTestBase {

    @Test
    public void aSellerChangesAnUnpaidPriceAndShipsAPaidOrderThatTheBuyerThenSeesShipped() {
        // Signs in the seeded account with this mobile, which acts as the shop here.
        login("13800000001");
        ShopOrdersActivity unpaid = orders(ShopOrderStatus.WAIT_PAY);
        View number = viewWithText(root(unpaid), "S202512150001");
        // The row holding the order number must also show 待付款; on failure the message lists every
        // text on screen.
        assertTrue(texts(root(unpaid)).toString(), number != null && texts((View) number.getParent()).contains("待付款"));
        clickOn(root(unpaid), "改价");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.total_amount_num)).setText("5");
        clickOn(dialog(), "确定");
        // The typed 5 reaches order row 1 as the string 5.00.
        assertEquals("5.00", server.row("orders", 1).get("pay_money").getAsString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the rows' double-tap guard
        // Tapping 发货 in the wait-deliver list starts PrinterActivity, and its own 发货 starts the
        // express form.
        clickOn(root(orders(ShopOrderStatus.WAIT_DELIVER)), "发货");
        clickOn(root(nextScreen(PrinterActivity.class)), "发货");
        OrderFillExpressActivity express = nextScreen(OrderFillExpressActivity.class);
        clickOn(root(express), "确认发货");
        // Confirming before a carrier is chosen only raises this toast.
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());
        express.findViewById(R.id.express_name_rl).performClick();
        // Lets the carrier dialog show with its choices before one is tapped.
        settle();
        clickOn(dialog(), "中通快递");
        type(express, R.id.express_num_et, "ZT2000000002");
        clickOn(root(express), "确认发货");
        // The chosen carrier is stored inside the logistics object of order row 2.
        assertEquals("中通快递", server.row("orders", 2).getAsJsonObject("logistics").get("logistics").getAsString());

        login("13800000003");
        // The buyer's list opened with OrderStatus.WAIT_DELIVERY must now hold the order that was
        // just shipped.
        MyOrdersActivity mine = openScreen(MyOrdersActivity.class,
                new Intent().putExtra("order_status", OrderStatus.WAIT_DELIVERY));
        // List rows are bound only once the screen is measured and laid out.
        layout(mine);
        assertTrue(texts(root(mine)).contains("S202512150002"));
    }

    @Test
    public void thePrinterScreenListsTheGoodsAndPrintsThemOnlyWhileReceiptsAreOn() {
        // Order row 5 is turned into an Order and handed to the printer screen without any
        // sign-in.
        Order order = new com.google.gson.Gson().fromJson(server.row("orders", 5), Order.class);
        PrinterActivity printer = openScreen(PrinterActivity.class, new Intent().putExtra("action_print", order));
        layout(printer);
        List<String> shown = texts(root(printer));
        assertTrue(shown.toString(), shown.contains("胡萝卜") && shown.contains("菠菜") && shown.contains("x3"));
        // The printed receipt is read from the first entry logged under the printer tag.
        String paper = ShadowLog.getLogsForTag("printer").get(0).msg;
        assertTrue(paper, paper.contains("胡萝卜 x2 ¥2.80") && paper.contains("菠菜 x3 ¥4.20") && paper.contains("18.20"));

        // With the switch preference off, reopening the screen logs nothing more, so the count
        // stays at 1.
        SharedPreferencesUtil.getInstantiation(printer).putBoolean("switch", false);
        openScreen(PrinterActivity.class, new Intent().putExtra("action_print", order));
        assertEquals(1, ShadowLog.getLogsForTag("printer").size());
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsListedAndLowersItWhileOneAboveIsRefused() {
        login("13800000001");
        MineWalletActivity wallet = openScreen(MineWalletActivity.class, new Intent());
        // The wallet shows the seeded balance of 500.00.
        assertTrue(texts(root(wallet)).contains("500.00"));
        clickOn(root(wallet), "我的银行卡");
        clickOn(root(nextScreen(BankListActivity.class)), "添加银行卡");
        WalletAddCardStepOneActivity card = nextScreen(WalletAddCardStepOneActivity.class);
        type(card, R.id.add_card_realname, "张三");
        type(card, R.id.add_card_bank_name, "工商银行");
        type(card, R.id.add_card_bank_no, "6222020000001234");
        clickOn(root(card), "确定");
        // Adding the card writes one banks row for user 1.
        assertEquals(1, server.where("banks", "user_id", 1).size());

        // The wallet screen is still open behind the card screens, so its 提现 can be tapped.
        clickOn(root(wallet), "提现");
        WalletWithDrawActivity withdraw = nextScreen(WalletWithDrawActivity.class);
        assertTrue(texts(root(withdraw)).contains("工商银行"));
        // Picks the 银行卡 option before the account fields are filled.
        clickOn(root(withdraw), "银行卡");
        type(withdraw, R.id.et_withdraw_bank_name, "工商银行");
        type(withdraw, R.id.et_withdraw_real_name, "张三");
        type(withdraw, R.id.et_withdraw_account, "6222020000001234");
        // 600 is above the 500.00 balance, so the confirm is refused with a toast.
        type(withdraw, R.id.et_withdraw_fee_text, "600");
        click(withdraw, R.id.confirm_btn);
        assertEquals("提现金额大于您的余额", ShadowToast.getTextOfLatestToast());
        type(withdraw, R.id.et_withdraw_fee_text, "120.5");
        click(withdraw, R.id.confirm_btn);
        // 120.5 is accepted and the screen finishes; 500 - 120.5 leaves 379.5 in users row 1.
        assertTrue(withdraw.isFinishing());
        assertEquals(379.5, server.row("users", 1).get("balance").getAsDouble(), 0.001);

        // The finishing screen's views can still be tapped to open the record list.
        clickOn(root(withdraw), "提现记录");
        WalletWithDrawListActivity applies = nextScreen(WalletWithDrawListActivity.class);
        layout(applies);
        // The record shows the amount with two decimals after the 提现 ￥ prefix.
        assertTrue(texts(root(applies)).toString(), texts(root(applies)).contains("提现 ￥120.50"));
    }

    @Test
    public void aDistributorsScanOpensTheShopsPickUpWhereOrdersAreTakenOneOrAll() {
        // Changing order 3's status adds it to the pick-up list beside order 2.
        server.row("orders", 3).addProperty("status", 1);
        // The camera permission lets the scan button start the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("13800000003");
        MainActivity main = openScreen(MainActivity.class, new Intent());
        scan(main, "1-收菜二维码");
        // Scanning as user 13800000003 is refused with a toast and starts no screen.
        assertEquals("身份不符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login("13800000002");
        // The same main screen is reused after the account switch.
        scan(main, "1-收菜二维码");
        ShouCaiActivity pickUp = nextScreen(ShouCaiActivity.class);
        layout(pickUp);
        List<String> waiting = texts(root(pickUp));
        assertTrue(waiting.toString(), waiting.contains("订单号：S202512150002") && waiting.contains("订单号：S202512150003"));
        assertTrue(waiting.toString(), waiting.contains("张阿姨  13800000003"));
        clickOn(root(pickUp), "拿货");
        // 拿货 on one row gives a single order peihuo_id 2; 全部拿货 with its confirm gives it to the
        // rest, making 2.
        assertEquals(1, server.where("orders", "peihuo_id", 2).size());
        clickOn(root(pickUp), "全部拿货");
        clickOn(dialog(), "确定");
        assertEquals(2, server.where("orders", "peihuo_id", 2).size());

        // The record list is reached from the main screen's 我的 tab.
        fromMineTab("拿货记录");
        ShouCaiJiLuActivity records = nextScreen(ShouCaiJiLuActivity.class);
        layout(records);
        List<String> taken = texts(root(records));
        assertTrue(taken.toString(), taken.contains("订单号：S202512150002") && taken.contains("订单号：S202512150003"));
    }

    @Test
    public void anAgreedRefundOfABalancePaidOrderGoesBackToTheBuyersBalance() {
        login("13800000001");
        RefundOrdersActivity refunds = openScreen(RefundOrdersActivity.class, new Intent().putExtra("order_status", ShopOrderStatus.REFUND));
        layout(refunds);
        // Tapping the order number opens that refund's detail.
        clickOn(root(refunds), "S202512150006");
        decide(nextScreen(OrderRefundDetailActivity.class), "同意退款");
        // After the refund is agreed, users row 3 holds a balance of 204.2.
        assertEquals(204.2, server.row("users", 3).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void whenARefundOfOneLineEndsTheOrderGoesOnWithItsOtherLines() {
        // Order 5 (paid) asks a refund of its 菠菜 line alone.
        JsonObject order = server.row("orders", 5);
        // The order's status and its second line's status are set by hand; the test later checks
        // they move to 1 and 5.
        order.addProperty("status", 6);
        order.getAsJsonArray("order_goods").get(1).getAsJsonObject().addProperty("status", 3);
        // A deep copy, so seeded refund row 1 stays as it was while the copy points at order 5 and
        // its line.
        JsonObject refund = server.row("refunds", 1).deepCopy();
        refund.addProperty("order_id", 5);
        refund.addProperty("did", "6");
        server.insert("refunds", refund);
        login("13800000001");
        // The detail is opened by order id, with is_shop set, rather than from the list.
        decide(openScreen(OrderRefundDetailActivity.class, new Intent().putExtra("order_id", 5).putExtra("is_shop", true)), "同意退款");
        // order is the server's live row, so the server's changes show in it without fetching it
        // again.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(5, order.getAsJsonArray("order_goods").get(1).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aSellersDeleteLeavesTheOrderInTheBuyersList() {
        // This status puts order 1 in the list opened with ShopOrderStatus.CANCEL.
        server.row("orders", 1).addProperty("status", 5);
        login("13800000001");
        ShopOrdersActivity cancelled = orders(ShopOrderStatus.CANCEL);
        clickOn(root(cancelled), "删除订单");
        clickOn(dialog(), "确定");
        // A newly opened cancel list no longer shows the deleted order.
        assertTrue(texts(root(orders(ShopOrderStatus.CANCEL))).stream().noneMatch(t -> t.contains("S202512150001")));

        login("13800000003");
        MyOrdersActivity mine = openScreen(MyOrdersActivity.class, new Intent().putExtra("order_status", OrderStatus.CANCEL));
        layout(mine);
        // The buyer's cancel list still shows it.
        assertTrue(texts(root(mine)).contains("S202512150001"));
    }

    /** Agrees to or refuses the refund shown, as the seller does. */
    private static void decide(OrderRefundDetailActivity info, String action) {
        // The same label appears twice, first on the screen's button and then on the confirm
        // dialog's button.
        clickOn(root(info), action);
        clickOn(dialog(), action);
    }

    private ShopOrdersActivity orders(ShopOrderStatus status) {
        // Each call opens a new screen, so a check after a change sees a fresh list.
        ShopOrdersActivity list = openScreen(ShopOrdersActivity.class, new Intent().putExtra("order_status", status));
        layout(list);
        return list;
    }

    /** Taps the home page's scan button; the scanner returns the text as a scan does. */
    private static void scan(MainActivity main, String text) {
        // The click starts the scanner; its intent is taken back so the result can be addressed to
        // it.
        main.findViewById(R.id.scan_btn_layout).performClick();
        Intent scanner = shadowOf(main).getNextStartedActivity();
        Bundle result = new Bundle();
        // The result type and text are put in the extras the main screen reads on its result.
        result.putInt("result_type", 1);
        result.putString("result_string", text);
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtras(result));
        // Lets the requests started by the scan return and any next screen start.
        settle();
    }
}
