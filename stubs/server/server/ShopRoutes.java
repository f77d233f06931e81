package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static server.StubServer.obj;

/**
 * Shops and the seller's store (stand-in for the backend): the shop page (info, categories, goods,
 * coupons, collect), store certification, the manager's statistics and statements, shop levels,
 * inspection reports and delivery lines. Tables: shops, goods, categories, markets, regions
 * {id, pid, name}, coupons, user_coupons, collect_shops, orders (order_goods inside), reports,
 * lines, shop_levels, shop_vip_orders; the contract text and the technical-service fee are in config.
 */
final class ShopRoutes {
    private static final int PER_PAGE = 10;

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        shopPage(s);
        store(s);
        manager(s);
        reports(s);
    }

    // ---- the shop page ----

    private static void shopPage(StubServer s) {
        s.route("/api/shop/getshopinfo", r -> shopView(s, shop(s, r.getInt("shop_id")), r.userIdOrZero()));
        s.route("/api/category/getShopCategoryList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement c : s.table("categories")) {
                int cid = c.getAsJsonObject().get("id").getAsInt();
                if (!goods(s, g -> g.get("shop_id").getAsInt() == r.getInt("shop_id") && g.get("cid").getAsInt() == cid).isEmpty()) {
                    list.add(c);
                }
            }
            return list;
        });
        // New goods: those put up on the given day (yyyy-MM-dd), newest first.
        s.route("/api/goods/getNewGoodsList", r -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<JsonObject> rows = goods(s, g -> matches(s, r, g)
                    && day.format(new Date(g.get("create_time").getAsLong() * 1000)).equals(r.get("date")));
            rows.sort(Comparator.comparingLong((JsonObject g) -> g.get("create_time").getAsLong()).reversed());
            return goodsPage(s, r, rows);
        });
        s.route("/api/coupon/getShopCoupon", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("coupons", "shop_id", r.getInt("shop_id"))) {
                rows.add(couponView(s, c, r.userIdOrZero()));
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/coupon/addUserCoupon", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject coupon = s.row("coupons", r.getInt("coupon_id"));
            if (coupon == null) {
                throw new StubServer.Failure(400, "优惠券不存在");
            }
            if (coupon.get("expire_time").getAsLong() <= System.currentTimeMillis() / 1000) {
                throw new StubServer.Failure(400, "优惠券已过期");
            }
            if (couponView(s, coupon, userId).get("is_receive").getAsInt() != 0) {
                throw new StubServer.Failure(400, "您已领取过该优惠券");
            }
            if (coupon.get("surplus_num").getAsInt() <= 0) {
                throw new StubServer.Failure(400, "优惠券已领完");
            }
            coupon.addProperty("surplus_num", coupon.get("surplus_num").getAsInt() - 1);
            JsonObject taken = new JsonObject();
            taken.addProperty("user_id", userId);
            taken.addProperty("coupon_id", coupon.get("id").getAsInt());
            taken.addProperty("status", 0);
            s.insert("user_coupons", taken);
            return null;
        });
        s.route("/api/shop/collect", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject shop = shop(s, r.getInt("shop_id"));
            JsonObject mine = collected(s, userId, shop);
            if (mine != null) {
                s.table("collect_shops").remove(mine);
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("user_id", userId);
                c.addProperty("shop_id", shop.get("id").getAsInt());
                s.insert("collect_shops", c);
            }
            shop.addProperty("collect_count", shop.get("collect_count").getAsInt() + (mine != null ? -1 : 1));
            throw new Reply(mine != null ? "取消收藏成功" : "收藏成功");
        });
    }

    /** Goods on sale of the asked shop (any shop when none is asked) in the asked city (0: none chosen). */
    private static boolean matches(StubServer s, StubServer.Request r, JsonObject g) {
        JsonObject shop = s.row("shops", g.get("shop_id").getAsInt());
        return g.get("status").getAsInt() == 1
                && (r.get("shop_id").isEmpty() || g.get("shop_id").getAsString().equals(r.get("shop_id")))
                && (r.getInt("city_id") == 0 || shop != null && shop.get("city").getAsString().equals(r.get("city_id")));
    }

    private static List<JsonObject> goods(StubServer s, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement g : s.table("goods")) {
            if (filter.test(g.getAsJsonObject())) {
                rows.add(g.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject goodsPage(StubServer s, StubServer.Request r, List<JsonObject> rows) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject g : rows) {
            views.add(s.goodsView(g, r.userIdOrZero()));
        }
        return StubServer.page(views, r.getInt("page"), PER_PAGE);
    }

    private static JsonObject shop(StubServer s, int id) {
        JsonObject shop = s.row("shops", id);
        if (shop == null) {
            throw new StubServer.Failure(500, "店铺不存在");
        }
        return shop;
    }

    private static JsonObject collected(StubServer s, int userId, JsonObject shop) {
        for (JsonObject c : s.where("collect_shops", "user_id", userId)) {
            if (c.get("shop_id").getAsInt() == shop.get("id").getAsInt()) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject shopView(StubServer s, JsonObject shop, int userId) {
        JsonObject view = shop.deepCopy();
        view.addProperty("is_collect", userId != 0 && collected(s, userId, shop) != null ? 1 : 0);
        view.addProperty("goods_num", goods(s, g -> g.get("shop_id").getAsInt() == shop.get("id").getAsInt()
                && g.get("status").getAsInt() == 1).size());
        return view;
    }

    private static JsonObject couponView(StubServer s, JsonObject coupon, int userId) {
        JsonObject view = coupon.deepCopy();
        JsonObject shop = s.row("shops", coupon.get("shop_id").getAsInt());
        view.add("shop_name", shop.get("shop_name"));
        view.add("shop_pic", shop.get("pic"));
        int receive = 0;
        for (JsonObject taken : s.where("user_coupons", "coupon_id", coupon.get("id").getAsInt())) {
            if (taken.get("user_id").getAsInt() == userId) {
                receive = taken.get("status").getAsInt() == 0 ? 1 : 2;
            }
        }
        view.addProperty("is_receive", receive);
        return view;
    }

    /** A success whose message the app shows (the envelope's message, no data). */
    static final class Reply extends StubServer.Failure {
        Reply(String message) {
            super(200, message);
        }
    }

    // ---- store certification ----

    private static void store(StubServer s) {
        s.route("/api/public/getArea", r -> s.where("regions", "pid", r.getInt("pid")));
        // Shop types are the top-level goods categories.
        s.route("/api/shop/getShopType", r -> {
            JsonArray types = new JsonArray();
            for (JsonObject c : s.where("categories", "parent_id", 0)) {
                types.add(c.get("name"));
            }
            return types;
        });
        s.route("/api/shop/getMyShop", r -> myShop(s, r));
        s.route("/api/shop/checkShopName", r -> {
            checkName(s, r.user(), r.get("shop_name"));
            return null;
        });
        s.route("/api/shop/createshop", r -> {
            JsonObject user = r.user();
            JsonObject shop = null;
            for (JsonObject mine : s.where("shops", "user_id", user.get("id").getAsInt())) {
                if (mine.get("status").getAsInt() != 0) {
                    throw new StubServer.Failure(400, mine.get("status").getAsInt() == -1 ? "店铺正在审核中" : "您已开通店铺");
                }
                shop = mine;
            }
            checkName(s, user, r.get("shop_name"));
            JsonObject market = s.row("markets", r.getInt("market_id"));
            if (market == null) {
                throw new StubServer.Failure(400, "请选择菜市场");
            }
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("user_id", user.get("id").getAsInt());
                for (String zero : new String[]{"dp_count", "collect_count"}) {
                    shop.addProperty(zero, 0);
                }
                for (String score : new String[]{"desc_score", "logistics_score", "service_score"}) {
                    shop.addProperty(score, "0");
                }
                shop.addProperty("level_icon", "");
                shop.add("category_infos", new JsonArray());
                s.insert("shops", shop);
            }
            shop.addProperty("status", -1);
            shop.addProperty("market_id", market.get("id").getAsInt());
            shop.add("market_name", market.get("name"));
            for (String field : new String[]{"contact", "mobile", "shop_name", "address", "shop_type", "license_pic", "pic"}) {
                shop.addProperty(field, r.get(field));
            }
            setPlace(s, shop, r);
            user.addProperty("shop_id", shop.get("id").getAsInt());
            return null;
        });
        s.route("/api/shop/updateShopInfo", r -> {
            JsonObject shop = myShop(s, r);
            if (!r.get("shop_name").isEmpty()) {
                checkName(s, r.user(), r.get("shop_name"));
            }
            for (String field : new String[]{"shop_name", "contact", "mobile", "address", "pic"}) {
                if (!r.get(field).isEmpty()) {
                    shop.addProperty(field, r.get(field));
                }
            }
            if (!r.get("area").isEmpty()) {
                setPlace(s, shop, r);
            }
            return null;
        });
    }

    /** The signed-in user's shop; 500 when the user has none yet. */
    static JsonObject myShop(StubServer s, StubServer.Request r) {
        List<JsonObject> shops = s.where("shops", "user_id", r.user().get("id").getAsInt());
        if (shops.isEmpty()) {
            throw new StubServer.Failure(500, "您还没有店铺");
        }
        return shops.get(0);
    }

    private static void checkName(StubServer s, JsonObject user, String name) {
        if (name.trim().isEmpty()) {
            throw new StubServer.Failure(400, "店铺名称不能为空");
        }
        for (JsonObject shop : s.where("shops", "shop_name", name.trim())) {
            if (shop.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                throw new StubServer.Failure(400, "店铺名称已存在");
            }
        }
    }

    /** Region ids with their names, and the coordinates. */
    private static void setPlace(StubServer s, JsonObject shop, StubServer.Request r) {
        for (String level : new String[]{"province", "city", "area"}) {
            JsonObject region = s.row("regions", r.getInt(level));
            shop.addProperty(level, r.getInt(level));
            shop.addProperty(level + "_text", region == null ? "" : region.get("name").getAsString());
        }
        shop.addProperty("longitude", r.get("longitude").isEmpty() ? 0 : Double.parseDouble(r.get("longitude")));
        shop.addProperty("latitude", r.get("latitude").isEmpty() ? 0 : Double.parseDouble(r.get("latitude")));
    }

    // ---- the manager: order statistics, money, statements, levels ----

    private static void manager(StubServer s) {
        // Counts by status: -1 all, 61 refund in progress, 6 every refund, else the order status.
        s.route("/api/order/getOrderStatistical", r -> {
            List<JsonObject> orders = r.getInt("is_shop") == 1 ? s.where("orders", "shop_id", myShop(s, r).get("id").getAsInt())
                    : s.where("orders", "user_id", r.user().get("id").getAsInt());
            JsonArray list = new JsonArray();
            for (String status : new String[]{"0", "1", "2", "3", "4", "5", "-1", "61", "6"}) {
                int num = 0;
                for (JsonObject o : orders) {
                    num += status.equals("-1") || status.equals(o.get("status").getAsString())
                            || status.equals("61") && refundState(o, 3, 3)
                            || status.equals("6") && refundState(o, 3, 5) ? 1 : 0;
                }
                JsonObject row = obj("status", status);
                row.addProperty("num", num);
                list.add(row);
            }
            return list;
        });
        // Income still to come: the shop's share of paid orders not yet received.
        s.route("/api/finance/orderMoney", r -> {
            double money = 0;
            for (JsonObject o : s.where("orders", "shop_id", myShop(s, r).get("id").getAsInt())) {
                int status = o.get("status").getAsInt();
                money += status == 1 || status == 2 ? statement(s, o).get("shop_money").getAsDouble() : 0;
            }
            return obj("money", Math.round(money * 100) / 100.0);
        });
        // One statement per received order, newest first.
        s.route("/api/shop/getShopStatementList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : s.where("orders", "shop_id", myShop(s, r).get("id").getAsInt())) {
                if (o.get("status").getAsInt() == 3 || o.get("status").getAsInt() == 4) {
                    JsonObject st = statement(s, o);
                    st.remove("goods");
                    rows.add(st);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("add_time").getAsLong()).reversed());
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/shop/getShopStatementInfo", r -> {
            JsonObject order = s.row("orders", r.getInt("id"));
            int status = order == null ? 0 : order.get("status").getAsInt();
            if (order == null || order.get("shop_id").getAsInt() != myShop(s, r).get("id").getAsInt() || status != 3 && status != 4) {
                throw new StubServer.Failure(400, "对账单不存在");
            }
            return statement(s, order);
        });
        s.route("/api/shop/shoplevel_list", r -> {
            JsonObject data = new JsonObject();
            data.add("level_list", s.table("shop_levels"));
            data.add("technical_price", s.config.get("technical_price"));
            return data;
        });
        s.route("/api/shop/getContract", r -> obj("content", s.config.get("shop_contract").getAsString()));
        // The annual fee (and the technical service, if asked) is paid from the wallet.
        s.route("/api/shop/setShopLevel", r -> {
            JsonObject user = r.user();
            JsonObject shop = myShop(s, r);
            JsonObject level = s.row("shop_levels", r.getInt("shop_level"));
            if (level == null) {
                throw new StubServer.Failure(400, "请选择店铺等级");
            }
            double money = level.get("price").getAsDouble()
                    + (r.getInt("has_technical") == 1 ? s.config.get("technical_price").getAsDouble() : 0);
            if (user.get("balance").getAsDouble() < money) {
                throw new StubServer.Failure(400, "余额不足");
            }
            user.addProperty("balance", Math.round((user.get("balance").getAsDouble() - money) * 100) / 100.0);
            shop.addProperty("shop_level", level.get("id").getAsInt());
            shop.add("level_icon", level.get("icon"));
            JsonObject order = new JsonObject();
            order.addProperty("order_sn", "V" + System.currentTimeMillis());
            order.addProperty("shop_id", shop.get("id").getAsInt());
            order.addProperty("shop_level", level.get("id").getAsInt());
            order.addProperty("has_technical", r.getInt("has_technical"));
            order.addProperty("money", String.format("%.2f", money));
            return s.insert("shop_vip_orders", order);
        });
    }

    /** Whether some goods line of the order is in a refund status between from and to. */
    private static boolean refundState(JsonObject order, int from, int to) {
        for (JsonElement g : order.getAsJsonArray("order_goods")) {
            int status = g.getAsJsonObject().has("status") ? g.getAsJsonObject().get("status").getAsInt() : 0;
            if (status >= from && status <= to) {
                return true;
            }
        }
        return false;
    }

    /** An order's statement: what was paid, the platform's commission by goods category (rate in percent), the shop's share. */
    private static JsonObject statement(StubServer s, JsonObject order) {
        double amount = order.get("pay_money").getAsDouble();
        double commission = 0;
        JsonArray goods = new JsonArray();
        for (JsonElement line : order.getAsJsonArray("order_goods")) {
            JsonObject g = line.getAsJsonObject().deepCopy();
            JsonObject row = s.row("goods", g.get("goods_id").getAsInt());
            JsonObject category = row == null ? null : s.row("categories", row.get("cid").getAsInt());
            double rate = category == null ? 0 : category.get("rate").getAsDouble();
            commission += g.get("goods_price").getAsDouble() * g.get("num").getAsInt() * rate / 100;
            g.addProperty("rate", rate);
            goods.add(g);
        }
        commission = Math.round(commission * 100) / 100.0;
        JsonObject st = new JsonObject();
        st.add("id", order.get("id"));
        st.add("order_sn", order.get("order_sn"));
        st.addProperty("amount", String.format("%.2f", amount));
        st.addProperty("commission", String.format("%.2f", commission));
        st.addProperty("shop_money", String.format("%.2f", amount - commission));
        st.add("add_time", order.get("add_time"));
        st.add("goods", goods);
        return st;
    }

    // ---- inspection reports and delivery lines ----

    private static void reports(StubServer s) {
        s.route("/api/shop/reportList", r -> {
            List<JsonObject> rows = s.where("reports", "shop_id", r.getInt("shop_id"));
            rows.sort(Comparator.comparingInt((JsonObject o) -> o.get("id").getAsInt()).reversed());
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/shop/addReport", r -> {
            JsonObject shop = myShop(s, r);
            if (r.get("pic").replace(",", "").isEmpty()) {
                throw new StubServer.Failure(400, "请上传检验报告");
            }
            JsonObject report = new JsonObject();
            report.addProperty("shop_id", shop.get("id").getAsInt());
            report.addProperty("pic", r.get("pic"));
            report.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            return s.insert("reports", report);
        });
        s.route("/api/shop/delreport", r -> {
            JsonObject report = s.row("reports", r.getInt("id"));
            if (report == null) {
                throw new StubServer.Failure(400, "检验报告不存在");
            }
            s.table("reports").remove(report);
            return null;
        });
        // Each line with the number of orders waiting for delivery in its area.
        s.route("/api/order/xianlu_list", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (JsonElement l : s.table("lines")) {
                JsonObject line = l.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonObject o : s.where("orders", "area", line.get("area_id").getAsInt())) {
                    count += o.get("status").getAsInt() == 1 ? 1 : 0;
                }
                line.addProperty("order_count", String.valueOf(count));
                list.add(line);
            }
            return list;
        });
    }
}
