/*
 * Registers the order, refund, review and feedback routes on a StubServer, all reading and
 * changing the shared tables through where, row and insert. Every per-order route goes through
 * order(), which finds the row and checks that the caller is its buyer or owns its shop, then
 * edits the stored JSON in place. Order status runs from 0 to 6 and indexes STATUS. refund() moves
 * an order to 6 and records the status it came from, and Refund/setStatus restores that status
 * when the seller refuses or when only part of the order was refunded. Order replies are built by
 * view() from a copy of the order.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static server.StubServer.obj;

/**
 * The buyer's orders and after-sale: order list (by status, type and pay_status; with is_shop=1 the user's shop's) and detail, cancel / receive / refund, and the
 * seller's shipping (order/updateOrderStatus; carriers from table "logistics" {id, logistics}),
 * delete, refunds (table "refunds": order_id, user_id, shop_id, did, refund_type, refund_money,
 * note, img, status 0 asked / 1 agreed / 2 refused, from_status, add_time, return logistics), tracking (an order's "logistics" {number, logistics, deliverystatus, list}), reviews
 * (table "comments", with order_id) and feedback (table "feedback").
 */
final class AfterSaleRoutes {

    /**
     * Indexed by order status 0 to 6, from awaiting payment up to refund or after-sale; a status
     * outside that range makes view() throw.
     */
    private static final String[] STATUS = {"待付款", "待发货", "待收货", "已完成", "已评价", "已取消", "退款/售后"};
    /**
     * Indexed by refund status: 0 refunding, 1 refunded, 2 refused by the seller.
     */
    private static final String[] REFUND_STATUS = {"退款中", "退款完成", "商家拒绝退款"};

    private AfterSaleRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/order/getOrderList", r -> {
            int userId = r.user().get("id").getAsInt();
            String status = r.get("status");
            List<JsonObject> rows = new ArrayList<>();
            boolean shop = "1".equals(r.get("is_shop"));
            // With is_shop=1 the rows are the orders of the caller's shop, filtered by the shop
            // side's delete flag; otherwise they are the caller's own orders, filtered by the
            // buyer's flag.
            for (JsonObject o : s.where("orders", shop ? "shop_id" : "user_id", shop ? ShopRoutes.myShop(s, r).get("id").getAsInt() : userId)) {
                // An empty status or "-1" matches every status. An empty type or pay_status skips
                // that filter, and an order with no pay_status counts as 0.
                if (!o.has(shop ? "shop_deleted" : "deleted") && (status.isEmpty() || "-1".equals(status) || status.equals(o.get("status").getAsString()))
                        && (r.get("type").isEmpty() || r.get("type").equals(type(o)))
                        && (r.get("pay_status").isEmpty() || r.getInt("pay_status") == (o.has("pay_status") ? o.get("pay_status").getAsInt() : 0))) {
                    rows.add(view(s, o));
                }
            }
            // Newest add_time first, then cut into pages of 10.
            rows.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            return StubServer.page(rows, r.getInt("page"), 10);
        });
        s.route("/api/order/getOrderInfo", r -> view(s, order(s, r)));
        s.route("/api/order/updateOrderStatus", r -> {
            JsonObject o = order(s, r);
            int status = o.get("status").getAsInt();
            String handle = r.get("handle");
            // Allowed moves: cancel from 0 to 5, shipping from 1 to 2 (shop owner only), finish
            // from 2 to 3, and refund or refund_single from 1 or 2 to 6. Any other pair of handle
            // and status fails. order() has already limited the caller to the buyer or the shop's
            // owner.
            if ("cancel".equals(handle) && status == 0) {
                o.addProperty("status", 5);
                o.addProperty("cancel_note", r.get("note"));
            } else if ("shipping".equals(handle) && status == 1 && ownsShop(s, r, o)) {
                // An unknown logistics_id still ships, with an empty carrier name; the tracking
                // list starts with one step stamped with the current server time.
                JsonObject carrier = s.row("logistics", r.getInt("logistics_id"));
                JsonObject logistics = obj("number", r.get("logistics_no"));
                logistics.addProperty("logistics", carrier == null ? "" : carrier.get("logistics").getAsString());
                logistics.addProperty("deliverystatus", "1");
                JsonArray steps = new JsonArray();
                steps.add(obj("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                steps.get(0).getAsJsonObject().addProperty("status", "商家已发货");
                logistics.add("list", steps);
                o.add("logistics", logistics);
                o.addProperty("status", 2);
            } else if ("finish".equals(handle) && status == 2) {
                o.addProperty("status", 3);
            } else if (("refund".equals(handle) || "refund_single".equals(handle)) && (status == 1 || status == 2)) {
                refund(s, r, o, handle);
            } else {
                throw new StubServer.Failure(400, "订单状态不允许此操作");
            }
            return null;
        });
        s.route("/api/order/deleteOrder", r -> {
            JsonObject o = order(s, r);
            // Only statuses 3, 4 and 5 can be deleted, so open orders and orders in after-sale
            // stay.
            if (o.get("status").getAsInt() < 3 || o.get("status").getAsInt() == 6) {
                throw new StubServer.Failure(400, "订单状态不允许删除");
            }
            // Each side's delete hides the order from that side only.
            o.addProperty(o.get("user_id").equals(r.user().get("id")) ? "deleted" : "shop_deleted", 1);
            return null;
        });
        s.route("/api/order/getReundingOrder", r -> {
            int userId = r.user().get("id").getAsInt();
            boolean shop = r.getInt("is_shop") == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("refunds")) {
                JsonObject refund = e.getAsJsonObject();
                boolean mine = shop ? ownsShop(s, r, refund) : refund.get("user_id").getAsInt() == userId;
                // status=3 narrows the list to pending refunds (refund status 0); any other value
                // lists them all. An order with several refunds appears once per refund.
                if (mine && (r.getInt("status") != 3 || refund.get("status").getAsInt() == 0)) {
                    JsonObject row = view(s, s.row("orders", refund.get("order_id").getAsInt()));
                    row.add("refund_money", refund.get("refund_money"));
                    row.addProperty("status_text", REFUND_STATUS[refund.get("status").getAsInt()]);
                    // Inserting at the front reverses table order, so later refunds come first.
                    // status_text and refund_money are replaced with this refund's values,
                    // overriding what view() may have taken from the order's latest refund.
                    rows.add(0, row);
                }
            }
            return StubServer.page(rows, r.getInt("page"), 10);
        });
        s.route("/api/Refund/getRefundInfo", r -> {
            // refundOf gives the last matching refund, so an order refunded more than once shows
            // its latest request.
            JsonObject refund = refundOf(s, order(s, r));
            JsonObject info = refund.deepCopy();
            info.add("order_sn", s.row("orders", refund.get("order_id").getAsInt()).get("order_sn"));
            info.addProperty("status_text", REFUND_STATUS[refund.get("status").getAsInt()]);
            return info;
        });
        s.route("/api/Refund/setStatus", r -> {
            JsonObject o = order(s, r);
            JsonObject refund = refundOf(s, o);
            int to = r.getInt("status");
            // Only the shop's owner may answer, only while the refund is pending (0), and only
            // with 1 (agree) or 2 (refuse).
            if (!ownsShop(s, r, o) || refund.get("status").getAsInt() != 0 || (to != 1 && to != 2)) {
                throw new StubServer.Failure(400, "退款状态不允许此操作");
            }
            refund.addProperty("status", to);
            boolean rest = false;
            for (JsonElement g : o.getAsJsonArray("order_goods")) {
                String did = refund.get("did").getAsString();
                // An empty did covers every line; otherwise only the line whose id equals did is
                // touched. Answered lines get 5 when agreed and 4 when refused.
                if (did.isEmpty() || did.equals(g.getAsJsonObject().get("id").getAsString())) {
                    g.getAsJsonObject().addProperty("status", to == 1 ? 5 : 4);
                }
                // Checked after the line is updated, so rest is true once any line is left with a
                // status other than 5. Example: lines A and B, refund of A agreed, gives A at 5
                // and B not, so rest is true and the order returns to from_status.
                rest |= g.getAsJsonObject().get("status").getAsInt() != 5;
            }
            // An agreed refund goes back to the buyer's balance when the order was paid from it.
            JsonObject buyer = s.row("users", o.get("user_id").getAsInt());
            if (to == 1 && o.has("pay_type") && "1".equals(o.get("pay_type").getAsString())) {
                // Summed as BigDecimal so the decimal amounts add exactly before being stored back
                // as a double: 10.5 plus 3.2 gives 13.7.
                buyer.addProperty("balance", buyer.get("balance").getAsBigDecimal().add(refund.get("refund_money").getAsBigDecimal()).doubleValue());
            }
            // Refused, or with lines left that weren't refunded, the order goes on.
            if (to == 2 || rest) {
                // Otherwise, when a refund is agreed and every line is now 5, the order stays at
                // status 6.
                o.add("status", refund.get("from_status"));
            }
            return null;
        });
        s.route("/api/refund/returnLogistic", r -> {
            JsonObject refund = refundOf(s, order(s, r));
            // Overwrites the return shipment on the latest refund; earlier values are not kept.
            refund.addProperty("logistics_id", r.getInt("logistics_id"));
            refund.addProperty("logistics_name", r.get("logistics_name"));
            refund.addProperty("logistics_no", r.get("logistics_no"));
            return null;
        });
        s.route("/api/logistics/getOrderLogistics", r -> {
            JsonObject o = order(s, r);
            // Orders below status 2 have not shipped, and shipping is the only step here that sets
            // logistics.
            if (o.get("status").getAsInt() < 2 || !o.has("logistics")) {
                throw new StubServer.Failure(400, "暂无物流信息");
            }
            return o.get("logistics");
        });
        comments(s);
        s.route("/api/feedback/addFeedback", r -> {
            JsonObject f = obj("user_id", r.user().get("id").getAsInt());
            if (r.get("content").isEmpty()) {
                throw new StubServer.Failure(400, "请输入您要反馈的问题");
            }
            f.addProperty("content", r.get("content"));
            f.addProperty("pic", r.get("pic"));
            f.addProperty("reply", "");
            f.addProperty("is_read", 0);
            // Unix seconds, like the add_time of the comments and refunds written in this file.
            f.addProperty("add_time", System.currentTimeMillis() / 1000);
            s.insert("feedback", f);
            return null;
        });
        s.route("/api/feedback/getlist", r -> {
            List<JsonObject> rows = new ArrayList<>(s.where("feedback", "user_id", r.user().get("id").getAsInt()));
            // Sorts a copy by id, highest first, and pages it by 10.
            rows.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            return StubServer.page(rows, r.getInt("page"), 10);
        });
    }

    private static void comments(StubServer s) {
        s.route("/api/comment/addComment", r -> {
            JsonObject o = order(s, r);
            // Only a completed order (3) can be reviewed; reviewing moves it to 4, which
            // appendComment then requires.
            if (o.get("status").getAsInt() != 3) {
                throw new StubServer.Failure(400, "该订单不能评价");
            }
            // Each comment_info[] value is a JSON object for one goods line. The three shop scores
            // come from top-level fields, default to 5.0 when empty, and are copied onto every row
            // of the order.
            for (String one : r.all("comment_info[]")) {
                JsonObject info = JsonParser.parseString(one).getAsJsonObject();
                JsonObject c = obj("goods_id", info.get("goods_id").getAsInt());
                c.add("user_id", o.get("user_id"));
                c.add("order_id", o.get("id"));
                c.addProperty("goods_score", info.get("goods_score").getAsInt());
                for (String score : new String[]{"desc_score", "logistics_score", "service_score"}) {
                    c.addProperty(score, r.get(score).isEmpty() ? 5.0 : Double.parseDouble(r.get(score)));
                }
                c.addProperty("comment", info.get("comment").getAsString());
                c.addProperty("pic", info.has("pic") ? info.get("pic").getAsString() : "");
                c.addProperty("is_anonymous", info.has("is_anonymous") ? info.get("is_anonymous").getAsInt() : 0);
                c.addProperty("add_time", System.currentTimeMillis() / 1000);
                c.addProperty("append_comment", "");
                c.addProperty("append_pic", "");
                s.insert("comments", c);
            }
            // Runs even when no comment_info[] value was sent, which leaves the order reviewed
            // with no rows.
            o.addProperty("status", 4);
            return null;
        });
        s.route("/api/comment/appendComment", r -> {
            JsonObject o = order(s, r);
            if (o.get("status").getAsInt() != 4) {
                throw new StubServer.Failure(400, "该订单不能追加评价");
            }
            for (String one : r.all("comment_info[]")) {
                JsonObject info = JsonParser.parseString(one).getAsJsonObject();
                for (JsonObject c : s.where("comments", "order_id", o.get("id").getAsInt())) {
                    // Matches by goods_id within this order. The order stays at 4, so a later
                    // append replaces an earlier one.
                    if (c.get("goods_id").getAsInt() == info.get("goods_id").getAsInt()) {
                        c.addProperty("append_comment", info.get("comment").getAsString());
                        c.addProperty("append_pic", info.has("pic") ? info.get("pic").getAsString() : "");
                    }
                }
            }
            return null;
        });
        s.route("/api/comment/getOrderComment", r -> {
            JsonObject o = order(s, r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("comments", "order_id", o.get("id").getAsInt())) {
                rows.add(GoodsRoutes.review(s, c));
            }
            // Returns every review in one page; the page size is kept at 1 or more when there are
            // none.
            return StubServer.page(rows, 1, Math.max(1, rows.size()));
        });
        s.route("/api/comment/getCommentByUser", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("comments", "user_id", r.user().get("id").getAsInt())) {
                // Front insertion lists the user's reviews in reverse table order.
                rows.add(0, GoodsRoutes.review(s, c));
            }
            return StubServer.page(rows, 1, Math.max(1, rows.size()));
        });
    }

    private static void refund(StubServer s, StubServer.Request r, JsonObject o, String handle) {
        // refund covers the whole order and is stored with an empty did; refund_single names one
        // line by did.
        String did = "refund".equals(handle) ? "" : r.get("did");
        // The amount must be above 0 and no more than pay_money: with pay_money "50.00", 50 passes
        // while 0 and 50.01 fail.
        if (r.get("refund_money").isEmpty() || Double.parseDouble(r.get("refund_money")) <= 0
                || Double.parseDouble(r.get("refund_money")) > Double.parseDouble(o.get("pay_money").getAsString())) {
            throw new StubServer.Failure(400, "退款金额不正确");
        }
        JsonObject refund = obj("order_id", o.get("id").getAsInt());
        refund.add("user_id", o.get("user_id"));
        refund.add("shop_id", o.get("shop_id"));
        refund.addProperty("did", did);
        refund.addProperty("refund_type", r.get("refund_type"));
        refund.addProperty("refund_money", r.get("refund_money"));
        refund.addProperty("note", r.get("note"));
        refund.addProperty("img", r.get("img"));
        refund.addProperty("status", 0);
        // Kept so that setStatus can put the order back at 1 or 2.
        refund.add("from_status", o.get("status"));
        refund.addProperty("add_time", System.currentTimeMillis() / 1000);
        s.insert("refunds", refund);
        for (JsonElement g : o.getAsJsonArray("order_goods")) {
            if (did.isEmpty() || did.equals(g.getAsJsonObject().get("id").getAsString())) {
                // Lines under refund are marked 3 until the seller answers.
                g.getAsJsonObject().addProperty("status", 3);
            }
        }
        o.addProperty("status", 6);
    }

    /** The order of order_id, which the signed-in user placed or whose shop the user owns. */
    private static JsonObject order(StubServer s, StubServer.Request r) {
        JsonObject o = s.row("orders", r.getInt("order_id"));
        boolean buyer = o != null && o.get("user_id").getAsInt() == r.user().get("id").getAsInt();
        // A buyer sees the order until they delete it. Anyone else must own its shop and sees it
        // until the shop deletes it. Every miss gives the same not-found failure.
        if (o == null || o.has(buyer ? "deleted" : "shop_deleted") || (!buyer && !ownsShop(s, r, o))) {
            throw new StubServer.Failure(400, "订单不存在");
        }
        return o;
    }

    /** Whether the row's shop_id is a shop of the signed-in user. */
    private static boolean ownsShop(StubServer s, StubServer.Request r, JsonObject o) {
        for (JsonObject shop : s.where("shops", "user_id", r.user().get("id").getAsInt())) {
            // Compares Gson values, so both ids must be stored with the same JSON type: a numeric
            // id does not equal the same id stored as text.
            if (shop.get("id").equals(o.get("shop_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject refundOf(StubServer s, JsonObject o) {
        List<JsonObject> refunds = s.where("refunds", "order_id", o.get("id").getAsInt());
        if (refunds.isEmpty()) {
            throw new StubServer.Failure(400, "暂无退款信息");
        }
        // The last matching row, which the callers treat as the latest refund.
        return refunds.get(refunds.size() - 1);
    }

    /** An order's type: "1" a group-buy order (OrderType.UNION), "0" any other. */
    static String type(JsonObject o) {
        return o.has("type") ? o.get("type").getAsString() : "0";
    }

    private static JsonObject view(StubServer s, JsonObject o) {
        // Works on a copy, so the defaults and texts added below never reach the stored order.
        JsonObject v = o.deepCopy();
        if ("1".equals(type(o))) {
            // Follows the group-buy goods (an order of a removed one keeps what it had).
            JsonObject union = s.row("union_goods", o.get("union_goods_id").getAsInt());
            if (union != null) {
                v.addProperty("is_start", SellerGoodsRoutes.started(s, union) ? 1 : 0);
            }
        }
        // Missing amounts default to "0.00" and missing address fields to empty text, so the reply
        // always carries these keys.
        for (String money : new String[]{"goods_amount", "delivery_fee", "coupon_money", "integral_reduce"}) {
            if (!v.has(money)) {
                v.addProperty(money, "0.00");
            }
        }
        for (String text : new String[]{"consignee", "mobile", "province_text", "city_text", "area_text", "address"}) {
            if (!v.has(text)) {
                v.addProperty(text, "");
            }
        }
        int status = o.get("status").getAsInt();
        v.addProperty("status_text", STATUS[status]);
        // For an order in after-sale, status_text and refund_money follow its latest refund; an
        // order at 6 with no refund rows keeps the text from STATUS.
        if (status == 6 && !s.where("refunds", "order_id", o.get("id").getAsInt()).isEmpty()) {
            JsonObject refund = refundOf(s, o);
            v.addProperty("status_text", REFUND_STATUS[refund.get("status").getAsInt()]);
            v.add("refund_money", refund.get("refund_money"));
        }
        return v;
    }
}
