/*
 * Drives the buyer's after-sale flows in Robolectric against the server that ServerTestBase
 * provides: order lists and details, paying, cancelling, receiving, deleting, refunds, return
 * shipping, tracking, reviews and feedback. Each test logs in by phone number, opens a screen by
 * intent or by clicking a shown text, then follows the screen that click started. It checks both
 * the texts on screen and the rows the server now holds, read through order(id) and server.where.
 * Rows changed by one screen are what later screens in the same test load, so the order of steps
 * inside a test matters.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.feedback.MyFeedbackActivity;
import com.telrinia.ui.activity.feedback.MyFeedbackDetailActivity;
import com.telrinia.ui.activity.feedback.SubmitFeeBackActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.order.AddEvaluateActivity;
import com.telrinia.ui.activity.order.MyOrderDetailActivity;
import com.telrinia.ui.activity.order.MyOrdersActivity;
import com.telrinia.ui.activity.order.OrderCancelReasonActivity;
import com.telrinia.ui.activity.order.OrderExpressDetailActivity;
import com.telrinia.ui.activity.order.OrderFillExpressActivity;
import com.telrinia.ui.activity.order.OrderPayActivity;
import com.telrinia.ui.activity.order.OrderRefundDetailActivity;
import com.telrinia.ui.activity.order.OrderRefundResultActivity;
import com.telrinia.ui.activity.order.RefundOrdersActivity;
import com.telrinia.ui.activity.order.ReturnOrderReasonActivity;
import com.telrinia.ui.activity.order.ReturnStepOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers give every test here a 400dp by 1600dp screen, so laid-out lists have room for
 * their rows before their texts are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AfterSaleTest extends ServerTestBase {

    @Test
    public void theListShowsTheOrdersOfItsStatusAndTheDetailTheGoodsAndTotals() {
        // The buyer's account; the shop-side test below logs in as 13800000001 instead.
        login("13800000003");
        MyOrdersActivity list = orders(OrderStatus.WAIT_PAY);
        List<String> shown = texts(root(list));
        // Order 1 is the only one expected under WAIT_PAY, so order 2 (S202512150002) must be
        // filtered out by status.
        assertTrue(shown.toString(), shown.contains("S202512150001"));
        assertFalse(shown.toString(), shown.contains("S202512150002"));
        assertTrue(shown.toString(), shown.contains("去支付"));

        // Clicking the order number opens that order's detail screen, which must show the shop,
        // goods line, quantity, price, shipping text and total.
        clickOn(root(list), "S202512150001");
        MyOrderDetailActivity detail = nextScreen(MyOrderDetailActivity.class);
        List<String> info = texts(root(detail));
        for (String text : new String[]{"待付款", "绿叶蔬菜店", "小青菜", "x2", "￥7.00", "包邮", "7.00"}) {
            assertTrue(text + " in " + info, info.contains(text));
        }
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheListOrItsDetailWithItsAmountInTwoDecimals() {
        login("13800000003");
        MyOrdersActivity list = orders(OrderStatus.WAIT_PAY);
        clickOn(root(list), "去支付");
        // Both entry points must reach the same pay screen with the amount formatted as ￥7.00, not
        // ￥7.0.
        assertTrue(texts(root(nextScreen(OrderPayActivity.class))).contains("￥7.00"));
        // The list opened above is still live, so its order number can be clicked after the pay
        // screen started.
        clickOn(root(list), "S202512150001");
        clickOn(root(nextScreen(MyOrderDetailActivity.class)), "去支付");
        assertTrue(texts(root(nextScreen(OrderPayActivity.class))).contains("￥7.00"));
    }

    @Test
    public void anUnpaidOrderCancelledWithAReasonMovesToTheCancelledTab() {
        login("13800000003");
        MyOrdersActivity list = orders(OrderStatus.WAIT_PAY);
        // The list button only opens a confirm dialog; the dialog's own button of the same text
        // leads on to the reason screen.
        clickOn(root(list), "取消订单");
        clickOn(dialog(), "取消订单");
        OrderCancelReasonActivity reason = nextScreen(OrderCancelReasonActivity.class);
        clickOn(root(reason), "提交");
        // An empty reason is refused with a toast, and order 1 still has status 0, so nothing
        // reached the server.
        assertEquals("请输入取消原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(1).get("status").getAsInt());

        ((EditText) reason.findViewById(R.id.input_text)).setText("不想要了");
        // With a reason typed, the submit button posts the cancel: status becomes 5 and the typed
        // text is stored as cancel_note.
        click(reason, R.id.next_step_btn);
        assertEquals(5, order(1).get("status").getAsInt());
        assertEquals("不想要了", order(1).get("cancel_note").getAsString());
        // The list opened before the cancel no longer shows the order, so it refreshes itself
        // without being reopened; the CANCEL tab then lists it.
        assertFalse(texts(root(list)).contains("S202512150001"));
        assertTrue(texts(root(orders(OrderStatus.CANCEL))).contains("S202512150001"));
    }

    @Test
    public void aShippedOrderIsReceivedThenAFinishedOneDeleted() {
        login("13800000003");
        // Order 3 is the one under WAIT_DELIVERY; confirming receipt in the dialog sets its status
        // to 3, which puts it under FINISH.
        clickOn(root(orders(OrderStatus.WAIT_DELIVERY)), "确认收货");
        clickOn(dialog(), "确认收货");
        assertEquals(3, order(3).get("status").getAsInt());

        MyOrdersActivity finished = orders(OrderStatus.FINISH);
        assertTrue(texts(root(finished)).contains("S202512150003"));
        // FINISH lists both orders 3 and 4, and the click hits the first matching button, so the
        // check below accepts a deleted flag on either row.
        clickOn(root(finished), "删除订单");
        clickOn(dialog(), "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order(3).has("deleted") || order(4).has("deleted"));
        // Order numbers all start with S2025, so counting such texts counts the rows left: two
        // finished orders minus the deleted one leaves 1.
        assertEquals(1, texts(root(orders(OrderStatus.FINISH))).stream().filter(t -> t.startsWith("S2025")).count());
    }

    @Test
    public void aRefundAskedWithAReasonAndAPictureShowsUnderRefundsWithItsAmount() throws Exception {
        login("13800000003");
        clickOn(root(orders(OrderStatus.WAIT_DELIVER)), "S202512150002");
        MyOrderDetailActivity detail = nextScreen(MyOrderDetailActivity.class);
        // The detail's refund button opens a dialog, and its 退货 choice opens the first step of the
        // return flow.
        clickOn(root(detail), "申请退款");
        clickOn(dialog(), "退货");
        ReturnStepOneActivity step = nextScreen(ReturnStepOneActivity.class);
        assertFalse(texts(root(step)).toString(), texts(root(step)).contains("退款退货")); // not shipped yet
        // 仅退款 is the refund-only path, which then needs the goods, a reason and a picture.
        clickOn(root(step), "仅退款");
        ReturnOrderReasonActivity reason = nextScreen(ReturnOrderReasonActivity.class);
        clickOn(root(reason), "退款商品");
        clickOn(dialog(), "全部");
        clickOn(root(reason), "退款原因");
        clickOn(dialog(), "不想要了");
        clickOn(root(reason), "提交");
        // Without a picture the submit is refused with a toast before anything is posted.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        pickPicture(reason);
        // After the picture is chosen, confirm_btn posts the request: order 2 moves to status 6
        // and a refund row is stored for it.
        click(reason, R.id.confirm_btn);
        nextScreen(OrderRefundResultActivity.class);
        assertEquals(6, order(2).get("status").getAsInt());
        JsonObject refund = server.where("refunds", "order_id", 2).get(0);
        // The chosen reason is stored wrapped in brackets, as [不想要了].
        assertEquals("[不想要了]", refund.get("note").getAsString());
        assertFalse(refund.get("img").getAsString().isEmpty());

        // The refund list is opened directly with OrderStatus.REFUND and laid out before its texts
        // are read.
        RefundOrdersActivity refunds = openScreen(RefundOrdersActivity.class,
                new Intent().putExtra("order_status", OrderStatus.REFUND));
        layout(root(refunds));
        List<String> shown = texts(root(refunds));
        // The amount for the whole of order 2 shows as ￥10.5, with no trailing zero.
        assertTrue(shown.toString(), shown.contains("退款金额：￥10.5"));
        clickOn(root(refunds), "S202512150002");
        OrderRefundDetailActivity info = nextScreen(OrderRefundDetailActivity.class);
        List<String> state = texts(root(info));
        assertTrue(state.toString(), state.contains("退款中"));
        // The buyer's refund detail shows the pending state but not the shop's 同意退款 action.
        assertFalse(state.toString(), state.contains("同意退款"));
    }

    @Test
    public void anAgreedReturnOfGoodsGetsItsReturnShipmentFromTheRefundDetail() {
        login("13800000003");
        // Seeds an agreed goods-return refund (refund_type '2', status 1) for order 6, so the
        // detail offers 填写退货物流. The assertions below read the object insert returned, so they hold
        // only if the server writes the shipment into that same object.
        JsonObject refund = server.insert("refunds", JsonParser.parseString("{order_id: 6, user_id: 3, shop_id: 1, did: '', refund_type: '2',"
                + " refund_money: '5.00', note: '[不新鲜]', img: '', status: 1, from_status: 2, add_time: 1765800000}").getAsJsonObject());
        fromMineTab("退款/售后");
        RefundOrdersActivity refunds = nextScreen(RefundOrdersActivity.class);
        // The refund list is laid out so the row for S202512150006 exists to be clicked.
        layout(refunds);
        clickOn(root(refunds), "S202512150006");
        clickOn(root(nextScreen(OrderRefundDetailActivity.class)), "填写退货物流");
        OrderFillExpressActivity express = nextScreen(OrderFillExpressActivity.class);
        // express_name_rl opens the courier dialog; picking 中通快递 is expected to store logistics_id
        // 2 with that name.
        click(express, R.id.express_name_rl);
        clickOn(dialog(), "中通快递");
        type(express, R.id.express_num_et, "ZT3000000006");
        click(express, R.id.confirm_btn);
        assertEquals(2, refund.get("logistics_id").getAsInt());
        assertEquals("中通快递", refund.get("logistics_name").getAsString());
        assertEquals("ZT3000000006", refund.get("logistics_no").getAsString());
    }

    @Test
    public void aRefusedRefundKeepsItsAmountInTheRefundList() {
        // The shop owner refuses the refund for order 6 from the shop side of the detail, chosen
        // by the is_shop extra.
        login("13800000001");
        OrderRefundDetailActivity info = openScreen(OrderRefundDetailActivity.class,
                new Intent().putExtra("order_id", 6).putExtra("is_shop", true));
        clickOn(root(info), "拒绝退款");
        clickOn(dialog(), "拒绝退款");
        // Logging back in as the buyer shows that refusal in the buyer's refund list, with the
        // refund's own amount of ￥4.20 kept.
        login("13800000003");
        RefundOrdersActivity refunds = openScreen(RefundOrdersActivity.class, new Intent().putExtra("order_status", OrderStatus.REFUND));
        layout(root(refunds));
        List<String> shown = texts(root(refunds));
        assertTrue(shown.toString(), shown.containsAll(List.of("S202512150006", "退款金额：￥4.20", "商家拒绝退款")));
    }

    @Test
    public void aShippedOrderShowsTheTrackingSteps() {
        login("13800000003");
        // The tracking screen for order 3 must show its waybill number, courier name, current
        // state, a tracking step and that step's time.
        clickOn(root(orders(OrderStatus.WAIT_DELIVERY)), "查看物流");
        OrderExpressDetailActivity express = nextScreen(OrderExpressDetailActivity.class);
        List<String> shown = texts(root(express));
        for (String text : new String[]{"YT1000000003", "圆通速递", "派送中", "快件已揽收", "2025-12-15 18:00:00"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
    }

    @Test
    public void aReviewWithAPictureOfAReceivedOrderShowsOnTheGoodsReviewsAndUnderViewReview() throws Exception {
        login("13800000003");
        // The first 评价 button under FINISH opens the review form for order 4.
        clickOn(root(orders(OrderStatus.FINISH)), "评价");
        AddEvaluateActivity review = nextScreen(AddEvaluateActivity.class);
        click(review, R.id.next_step_btn);
        // An empty review is refused with a toast before anything is posted.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        type(review, R.id.eva_desc, "菜叶很嫩");
        // middle_opinion is stored as goods_score 1 and is_anonymous as 1; after the post order 4
        // has status 4.
        click(review, R.id.middle_opinion);
        click(review, R.id.is_anonymous);
        pickPicture(review);
        click(review, R.id.next_step_btn);
        assertEquals(4, order(4).get("status").getAsInt());
        JsonObject comment = server.where("comments", "order_id", 4).get(0);
        assertEquals(1, comment.get("goods_score").getAsInt());
        assertEquals(1, comment.get("is_anonymous").getAsInt());
        assertFalse(comment.get("pic").getAsString().isEmpty());

        // The review must show on the reviewed goods' detail page, opened by the goods_id stored
        // in the comment.
        GoodsDetailActivity goods = openScreen(GoodsDetailActivity.class,
                new Intent().putExtra("id", comment.get("goods_id").getAsInt()));
        assertTrue(texts(root(goods)).toString(), texts(root(goods)).contains("菜叶很嫩"));

        // The 查看评价 button is not inside the order number's view, so the loop climbs parents until
        // an ancestor holds it, which is that order's row.
        View row = viewWithText(root(orders(OrderStatus.EVALUATED)), "S202512150004");
        while (viewWithText(row, "查看评价") == null) {
            row = (View) row.getParent();
        }
        clickOn(row, "查看评价");
        // The same review screen reopened to show the saved review must fill in the text, both
        // checked options and exactly one picture.
        AddEvaluateActivity view = nextScreen(AddEvaluateActivity.class);
        assertEquals("菜叶很嫩", ((EditText) view.findViewById(R.id.eva_desc)).getText().toString());
        assertTrue(((CompoundButton) view.findViewById(R.id.middle_opinion)).isChecked());
        assertTrue(((CompoundButton) view.findViewById(R.id.is_anonymous)).isChecked());
        assertEquals(1, ((GridView) view.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void feedbackWithAPictureShowsInMyFeedbackAndItsDetail() throws Exception {
        login("13800000003");
        // fromMineTab returns the main screen, so the feedback entry can be clicked again later in
        // the test.
        MainActivity main = fromMineTab("意见反馈");
        SubmitFeeBackActivity submit = nextScreen(SubmitFeeBackActivity.class);
        assertTrue(texts(root(submit)).toString(), texts(root(submit)).contains("意见反馈"));
        ((EditText) submit.findViewById(R.id.input_text)).setText("配送太慢了");
        pickPicture(submit);
        clickOn(root(submit), "提交");
        // The thank-you toast confirms the post, and the stored feedback row for user 3 carries a
        // non-empty picture.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject feedback = server.where("feedback", "user_id", 3).get(0);
        assertFalse(feedback.get("pic").getAsString().isEmpty());

        clickOn(root(main), "意见反馈");
        clickOn(root(nextScreen(SubmitFeeBackActivity.class)), "我的反馈");
        MyFeedbackActivity list = nextScreen(MyFeedbackActivity.class);
        // The feedback list is laid out so the row showing the submitted text exists to be
        // clicked.
        layout(root(list));
        clickOn(root(list), "配送太慢了");
        MyFeedbackDetailActivity detail = nextScreen(MyFeedbackDetailActivity.class);
        assertTrue(texts(root(detail)).contains("配送太慢了"));
        // The detail's grid must hold exactly one picture, the one uploaded above.
        assertEquals(1, ((android.widget.GridView) detail.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void feedbackWhosePictureCannotBeSentSaysSo() throws Exception {
        login("13800000003");
        SubmitFeeBackActivity submit = openScreen(SubmitFeeBackActivity.class, new Intent());
        ((EditText) submit.findViewById(R.id.input_text)).setText("配送太慢了");
        pickPicture(submit);
        // The server is stopped after the picture is chosen and before the submit, so the upload
        // fails and the failure toast must show.
        server.stop();
        clickOn(root(submit), "提交");
        assertEquals("上传失败了，请重新上传！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen's picture grid's picker and answers with a new picture, as the gallery does. */
    private static void pickPicture(Activity screen) throws Exception {
        ((GridView) screen.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // The gallery request that the grid click started; answerWithPicture returns it to the
        // screen as a result carrying the given bytes.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        answerWithPicture(screen, picker, new byte[]{4, 5, 6});
    }

    /**
     * Opens the order list for one status and lays it out, so its rows exist before texts are read
     * or clicked.
     */
    private MyOrdersActivity orders(OrderStatus status) {
        MyOrdersActivity list = openScreen(MyOrdersActivity.class,
                new Intent().putExtra("order_status", status));
        layout(root(list));
        return list;
    }

    /**
     * The live row of the orders table for that id, read again on each call so it reflects the
     * latest posts.
     */
    private JsonObject order(int id) {
        return server.row("orders", id);
    }
}
