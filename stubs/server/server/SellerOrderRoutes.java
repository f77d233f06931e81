package server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.StubServer.obj;

/**
 * The seller's side of orders (price change, carriers), the wallet's withdrawals and the
 * distributor's pick-ups (stand-in for the backend). Tables: logistics {id, logistics}; banks {id,
 * user_id, realname, bank_name, bank_no, bankimage}; withdraws {id, user_id, money, type, realname,
 * account, bank_name, status_text, add_time} (the money leaves users.balance when applied for). A
 * distributor (users.is_peihuo 1) takes a shop's paid orders: the order gets peihuo_id.
 */
final class SellerOrderRoutes {
    private static final int PER_PAGE = 10;

    private SellerOrderRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/order/changeMoney", r -> {
            JsonObject order = shopOrder(s, r);
            if (order.get("status").getAsInt() != 0) {
                throw new StubServer.Failure(0, "订单已付款，不能改价");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(r.get("pay_money").trim());
            } catch (RuntimeException e) {
                throw new StubServer.Failure(0, "请输入正确的金额");
            }
            if (money.signum() <= 0) {
                throw new StubServer.Failure(0, "请输入正确的金额");
            }
            order.addProperty("pay_money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return null;
        });
        s.route("/api/logistics/getLogisticsList", r -> s.table("logistics"));
        wallet(s);
        pickUp(s);
    }

    private static JsonObject shopOrder(StubServer s, StubServer.Request r) {
        JsonObject order = s.row("orders", r.getInt("order_id"));
        if (order == null || order.get("shop_id").getAsInt() != ShopRoutes.myShop(s, r).get("id").getAsInt()) {
            throw new StubServer.Failure(0, "订单不存在");
        }
        return order;
    }

    // ---- wallet ----

    private static void wallet(StubServer s) {
        s.route("/api/user/getBankList", r -> {
            List<JsonObject> rows = s.where("banks", "user_id", r.user().get("id").getAsInt());
            return StubServer.page(rows, r.getInt("page"), 100);
        });
        s.route("/api/user/addBank", r -> {
            JsonObject user = r.user();
            String no = r.get("bank_no") == null ? "" : r.get("bank_no").trim();
            if (no.length() < 12 || !no.chars().allMatch(Character::isDigit)) {
                throw new StubServer.Failure(0, "请输入正确的银行卡号");
            }
            JsonObject bank = obj("user_id", user.get("id").getAsInt());
            bank.addProperty("realname", r.get("realname"));
            bank.addProperty("bank_name", r.get("bank_name"));
            bank.addProperty("bank_no", no);
            bank.addProperty("bankimage", "");
            s.insert("banks", bank);
            return null;
        });
        s.route("/api/withdraw/addApply", r -> {
            JsonObject user = r.user();
            BigDecimal money;
            try {
                money = new BigDecimal(r.get("money").trim());
            } catch (RuntimeException e) {
                throw new StubServer.Failure(0, "请输入正确的提现金额");
            }
            BigDecimal balance = user.get("balance").getAsBigDecimal();
            if (money.signum() <= 0) {
                throw new StubServer.Failure(0, "请输入正确的提现金额");
            }
            if (money.compareTo(balance) > 0) {
                throw new StubServer.Failure(0, "提现金额不能大于可提现余额");
            }
            user.addProperty("balance", balance.subtract(money).setScale(2, RoundingMode.HALF_UP));
            JsonObject apply = obj("user_id", user.get("id").getAsInt());
            apply.addProperty("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
            for (String f : new String[]{"type", "realname", "account", "bane_name"}) {
                apply.addProperty(f, r.get(f) == null ? "" : r.get(f));
            }
            apply.addProperty("status_text", "审核中");
            apply.addProperty("add_time", System.currentTimeMillis() / 1000);
            s.insert("withdraws", apply);
            return null;
        });
        s.route("/api/withdraw/getApplyList", r -> {
            List<JsonObject> rows = s.where("withdraws", "user_id", r.user().get("id").getAsInt());
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
    }

    // ---- distributor pick-up ----

    private static JsonObject distributor(StubServer.Request r) {
        JsonObject user = r.user();
        if (!user.has("is_peihuo") || user.get("is_peihuo").getAsInt() != 1) {
            throw new StubServer.Failure(0, "身份不符");
        }
        return user;
    }

    /** Paid orders of the shop that no distributor has taken yet. */
    private static List<JsonObject> waiting(StubServer s, int shopId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.where("orders", "shop_id", shopId)) {
            if (o.get("status").getAsInt() == 1 && !o.has("peihuo_id")) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static void pickUp(StubServer s) {
        s.route("/api/order/getShopOrder", r -> {
            distributor(r);
            return StubServer.page(waiting(s, r.getInt("shop_id")), r.getInt("page"), PER_PAGE);
        });
        s.route("/api/order/takeOrder", r -> {
            JsonObject user = distributor(r);
            List<JsonObject> rows = waiting(s, r.getInt("shop_id"));
            boolean all = r.getInt("is_all") == 1;
            int taken = 0;
            for (JsonObject o : rows) {
                if (all || o.get("id").getAsInt() == r.getInt("id")) {
                    o.addProperty("peihuo_id", user.get("id").getAsInt());
                    o.addProperty("take_time", System.currentTimeMillis() / 1000);
                    taken++;
                }
            }
            if (taken == 0) {
                throw new StubServer.Failure(0, "没有可拿货的订单");
            }
            return null;
        });
        s.route("/api/order/getMyOrder", r -> {
            List<JsonObject> rows = s.where("orders", "peihuo_id", distributor(r).get("id").getAsInt());
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
    }
}
