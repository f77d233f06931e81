/*
 * Registers handlers on the StubServer for delivery addresses, checkout, wallet payment, user
 * coupons and points, each reading and changing the server's in-memory JSON tables directly. The
 * two checkout routes collect goods lines into one Part per shop and attach each shop's coupon,
 * points and remark to that Part. place then prices every Part, adds the configured delivery fee
 * to the first Part when the whole checkout is below manjian, and writes one order per shop under
 * a shared pay_sn. A group-buy order is built on its own through order and records a presell
 * amount, which payByBalance charges as the first step before the remainder. Goods prices, stock
 * limits and group-buy state come from GoodsRoutes, CartRoutes and SellerGoodsRoutes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

/**
 * Placing orders and paying them (stand-in for the backend): delivery addresses, orders from cart
 * lines or one goods item, the user's coupons, points and payment from the wallet balance.
 * Tables: addresses {id, user_id, consignee, mobile, province, city, area, *_text, address,
 * is_default}; orders (one per shop, order_goods inside; orders paid together share pay_sn);
 * user_coupons {user_id, coupon_id, status 0 unused / 1 used}; integral_logs {user_id, title,
 * integral "+n" / "-n", add_time}; users.integral is the points balance. The delivery fee rule
 * (yunfei below manjian) and the points rate (integral_rate points = 1 yuan) are in config.
 * Order status values are those of com.telrinia.enumerate.OrderStatus: 0 unpaid, 1 paid.
 * A group-buy order (type "1", OrderType.UNION) is paid in one or two steps: presell first
 * (pay_status 0 -> 1), then the balance pay_money − presell once its group has started.
 */
final class OrderRoutes {
    private static final int PER_PAGE = 10;
    /** PayType.BALANCE, PayItemType.ORDER / UNIONPRE / UNIONLAST */
    private static final String BALANCE = "1", ITEM_ORDER = "1", ITEM_UNION_PRE = "2", ITEM_UNION_LAST = "3";

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        addresses(s);
        orders(s);
        coupons(s);
        integral(s);
    }

    // ---- addresses ----

    private static void addresses(StubServer s) {
        // The default address first.
        s.route("/api/address/getList", r -> {
            List<JsonObject> rows = s.where("addresses", "user_id", r.user().get("id").getAsInt());
            rows.sort(Comparator.comparingInt((JsonObject a) -> -a.get("is_default").getAsInt()));
            return rows;
        });
        s.route("/api/address/add", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject address = obj("user_id", userId);
            fill(s, address, r);
            s.insert("addresses", address);
            // A user's first address is the default one.
            setDefault(s, address, r.getInt("is_default") == 1 || s.where("addresses", "user_id", userId).size() == 1);
            return null;
        });
        s.route("/api/address/edit", r -> {
            JsonObject address = address(s, r.user(), r.getInt("id"));
            fill(s, address, r);
            setDefault(s, address, r.getInt("is_default") == 1);
            return null;
        });
    }

    private static JsonObject address(StubServer s, JsonObject user, int id) {
        JsonObject address = s.row("addresses", id);
        if (address == null || !address.get("user_id").equals(user.get("id"))) {
            throw new StubServer.Failure(400, "收货地址不存在");
        }
        return address;
    }

    private static void fill(StubServer s, JsonObject address, StubServer.Request r) {
        for (String[] field : new String[][]{{"consignee", "收货人不能为空"}, {"mobile", "手机号不能为空"}, {"address", "详细地址不能为空"}}) {
            if (r.get(field[0]).trim().isEmpty()) {
                throw new StubServer.Failure(400, field[1]);
            }
            address.addProperty(field[0], r.get(field[0]).trim());
        }
        // province > city > area down the region tree; a city without areas takes area 0.
        JsonObject province = s.row("regions", r.getInt("province"));
        JsonObject city = s.row("regions", r.getInt("city"));
        JsonObject area = s.row("regions", r.getInt("area"));
        if (province == null || province.get("pid").getAsInt() != 0 || city == null || !city.get("pid").equals(province.get("id"))
                || (area == null ? !s.where("regions", "pid", r.getInt("city")).isEmpty() : !area.get("pid").equals(city.get("id")))) {
            throw new StubServer.Failure(400, "请选择所在地区");
        }
        String[] levels = {"province", "city", "area"};
        JsonObject[] regions = {province, city, area};
        for (int i = 0; i < 3; i++) {
            address.addProperty(levels[i], r.getInt(levels[i]));
            address.addProperty(levels[i] + "_text", regions[i] == null ? "" : regions[i].get("name").getAsString());
        }
    }

    private static void setDefault(StubServer s, JsonObject address, boolean isDefault) {
        if (isDefault) {
            for (JsonObject other : s.where("addresses", "user_id", address.get("user_id").getAsInt())) {
                other.addProperty("is_default", 0);
            }
        }
        address.addProperty("is_default", isDefault ? 1 : 0);
    }

    // ---- orders ----

    /** One shop's part of a checkout: its lines, coupon, points and remark. */
    private static final class Part {
        final JsonObject shop;
        final List<JsonObject> lines = new ArrayList<>();
        JsonObject userCoupon;
        int integral;
        String remark = "";
        BigDecimal goods = BigDecimal.ZERO, fee = BigDecimal.ZERO, coupon = BigDecimal.ZERO, points = BigDecimal.ZERO;

        Part(JsonObject shop) {
            this.shop = shop;
        }

        BigDecimal pay() {
            return goods.subtract(coupon).subtract(points).add(fee);
        }
    }

    private static void orders(StubServer s) {
        // Buy now: one goods item, specprice_info[] one JSON SpecPriceModel per spec.
        s.route("/api/order/addOrderQuick", r -> {
            JsonObject user = r.user();
            JsonObject goods = GoodsRoutes.goods(s, r.getInt("goods_id"));
            Map<Integer, Part> parts = new LinkedHashMap<>();
            for (String json : r.all("specprice_info[]")) {
                JsonObject model = JsonParser.parseString(json).getAsJsonObject();
                String spec = model.has("specprice_id") ? model.get("specprice_id").getAsString() : "";
                line(s, parts, goods, spec.isEmpty() ? 0 : Integer.parseInt(spec), model.get("num").getAsInt());
            }
            parts.values().forEach(part -> part.remark = r.get("remark"));
            coupon(s, user, parts, r.get("coupon_id"));
            integral(parts, r.get("integral_reduce"));
            return place(s, user, parts, r);
        });
        // From the cart: shopcart_ids[] are cart lines; coupon_id joins one coupon id per shop;
        // integral_reduce[] and remark_info[] are JSON {shop_id, integral | remark} or "".
        s.route("/api/order/addOrder", r -> {
            JsonObject user = r.user();
            Map<Integer, Part> parts = new LinkedHashMap<>();
            List<JsonObject> cart = new ArrayList<>();
            for (String id : r.all("shopcart_ids[]")) {
                JsonObject line = id.isEmpty() ? null : s.row("cart", Integer.parseInt(id));
                if (line == null || !line.get("user_id").equals(user.get("id"))) {
                    throw new StubServer.Failure(400, "购物车中没有该商品");
                }
                cart.add(line);
                line(s, parts, GoodsRoutes.goods(s, line.get("goods_id").getAsInt()),
                        line.get("specprice_id").getAsInt(), line.get("num").getAsInt());
            }
            for (String id : r.get("coupon_id").split(",")) {
                coupon(s, user, parts, id.trim());
            }
            for (String json : r.all("integral_reduce[]")) {
                integral(parts, json);
            }
            for (String json : r.all("remark_info[]")) {
                if (!json.isEmpty()) {
                    JsonObject remark = JsonParser.parseString(json).getAsJsonObject();
                    part(parts, remark.get("shop_id").getAsInt()).remark = remark.has("remark") ? remark.get("remark").getAsString() : "";
                }
            }
            JsonObject placed = place(s, user, parts, r);
            for (JsonObject line : cart) {
                s.table("cart").remove(line);
            }
            return placed;
        });
        // A group-buy order: one spec of a union goods at the price the spec popup shows (the
        // spec's union price, else its price; the goods' union price without a spec), plus the
        // goods' freight. presell is what is paid first: the whole for UnionPayType ALL, number ×
        // the goods' deposit per piece for PRESELL.
        s.route("/api/union/addOrder", r -> {
            JsonObject user = r.user();
            JsonObject union = SellerGoodsRoutes.union(s, r.getInt("goods_id"));
            JsonObject goods = GoodsRoutes.goods(s, union.get("goods_id").getAsInt());
            if (union.get("status").getAsInt() != 1 || union.get("expire_time").getAsLong() <= System.currentTimeMillis() / 1000) {
                throw new StubServer.Failure(400, "联盟活动已结束");
            }
            int num = r.getInt("num");
            if (num < union.get("min_sellnum").getAsInt()) {
                throw new StubServer.Failure(400, String.format("商品：%s%s件起订", goods.get("goods_name").getAsString(), union.get("min_sellnum").getAsInt()));
            }
            Map<Integer, Part> parts = new LinkedHashMap<>();
            line(s, parts, goods, r.getInt("specprice_id"), num);
            CartRoutes.allow(goods, num);
            Part part = parts.values().iterator().next();
            JsonObject spec = spec(goods, r.getInt("specprice_id"));
            JsonElement price = spec == null ? union.get("price") : spec.has("union_price") ? spec.get("union_price") : spec.get("price");
            part.lines.get(0).add("price", price);
            part.goods = price.getAsBigDecimal().multiply(BigDecimal.valueOf(num));
            part.fee = goods.get("freight").getAsBigDecimal();
            JsonObject address = address(s, user, r.getInt("address_id"));
            if (r.get("delivery_time").isEmpty()) {
                throw new StubServer.Failure(400, "请选择送货时间");
            }
            JsonObject order = order(s, user, part, address, r.get("delivery_time"), System.currentTimeMillis() / 1000);
            BigDecimal presell = "PRESELL".equals(r.get("union_pay_type"))
                    ? union.get("presell").getAsBigDecimal().multiply(BigDecimal.valueOf(num)) : part.pay();
            order.addProperty("type", "1");
            order.addProperty("union_goods_id", union.get("id").getAsInt());
            order.addProperty("presell", money(presell));
            order.addProperty("is_start", SellerGoodsRoutes.started(s, union) ? 1 : 0);
            JsonObject line = order.getAsJsonArray("order_goods").get(0).getAsJsonObject();
            line.addProperty("type", "1");
            line.addProperty("union_goods_id", union.get("id").getAsInt());
            JsonObject reply = obj("pay_mony", money(presell));
            reply.add("order_sn", order.get("order_sn"));
            return reply;
        });
        // Pays from the wallet balance: item_type ORDER the unpaid ordinary orders of a pay_sn (or
        // one order_sn); UNIONPRE a group-buy order's presell, UNIONLAST its balance once the group
        // has started. A paid group-buy order joins its goods' buyers; a whole payment waits for
        // delivery.
        s.route("/api/pay/payByBalance", r -> {
            JsonObject user = r.user();
            String item = r.get("item_type");
            if (!r.get("pay_type").equals(BALANCE) || !List.of(ITEM_ORDER, ITEM_UNION_PRE, ITEM_UNION_LAST).contains(item)) {
                throw new StubServer.Failure(400, "不支持的支付方式");
            }
            List<JsonObject> orders = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : s.where("orders", "user_id", user.get("id").getAsInt())) {
                String sn = r.get("pay_sn");
                boolean union = "1".equals(AfterSaleRoutes.type(o));
                int payStatus = o.has("pay_status") ? o.get("pay_status").getAsInt() : 0;
                if (o.get("status").getAsInt() == 0 && union != item.equals(ITEM_ORDER)
                        && (!union || payStatus == (item.equals(ITEM_UNION_PRE) ? 0 : 1))
                        && (sn.equals(o.get("order_sn").getAsString()) || o.has("pay_sn") && sn.equals(o.get("pay_sn").getAsString()))) {
                    orders.add(o);
                    BigDecimal payMoney = o.get("pay_money").getAsBigDecimal();
                    total = total.add(!union ? payMoney : item.equals(ITEM_UNION_PRE) ? o.get("presell").getAsBigDecimal()
                            : payMoney.subtract(o.get("presell").getAsBigDecimal()));
                }
            }
            if (orders.isEmpty()) {
                throw new StubServer.Failure(400, "订单不存在或已支付");
            }
            if (item.equals(ITEM_UNION_LAST) && !SellerGoodsRoutes.started(s, SellerGoodsRoutes.union(s, orders.get(0).get("union_goods_id").getAsInt()))) {
                throw new StubServer.Failure(400, "尚未开团，请耐心等待");
            }
            BigDecimal balance = user.get("balance").getAsBigDecimal();
            if (balance.compareTo(total) < 0) {
                throw new StubServer.Failure(400, "余额不足");
            }
            user.addProperty("balance", balance.subtract(total).doubleValue());
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject o : orders) {
                o.addProperty("pay_type", BALANCE);
                if (item.equals(ITEM_UNION_PRE)) {
                    o.addProperty("pay_status", 1);
                    JsonObject buyer = obj("union_goods_id", o.get("union_goods_id").getAsInt());
                    buyer.add("user_id", user.get("id"));
                    buyer.add("num", o.getAsJsonArray("order_goods").get(0).getAsJsonObject().get("num"));
                    buyer.addProperty("add_time", now);
                    s.insert("union_orders", buyer);
                }
                if (!item.equals(ITEM_UNION_PRE) || o.get("presell").getAsBigDecimal().compareTo(o.get("pay_money").getAsBigDecimal()) == 0) {
                    o.addProperty("status", 1);
                    o.addProperty("pay_time", now);
                }
            }
            return null;
        });
    }

    private static Part part(Map<Integer, Part> parts, int shopId) {
        Part part = parts.get(shopId);
        if (part == null) {
            throw new StubServer.Failure(400, "店铺不在订单中");
        }
        return part;
    }

    /** Adds num of a goods spec to its shop's part. */
    private static void line(StubServer s, Map<Integer, Part> parts, JsonObject goods, int specId, int num) {
        if (goods.get("status").getAsInt() != 1) {
            throw new StubServer.Failure(400, "商品已下架：" + goods.get("goods_name").getAsString());
        }
        if (num <= 0) {
            throw new StubServer.Failure(400, "购买数量错误");
        }
        Part part = parts.computeIfAbsent(goods.get("shop_id").getAsInt(), id -> new Part(s.row("shops", id)));
        JsonObject line = obj("goods_id", goods.get("id").getAsInt());
        line.addProperty("specprice_id", specId);
        line.addProperty("num", num);
        line.add("price", CartRoutes.price(goods, specId));
        part.lines.add(line);
    }

    /** The user's unused coupon of that id for its shop's part ("" is none). */
    private static void coupon(StubServer s, JsonObject user, Map<Integer, Part> parts, String couponId) {
        if (couponId.isEmpty()) {
            return;
        }
        JsonObject coupon = s.row("coupons", Integer.parseInt(couponId));
        JsonObject taken = null;
        for (JsonObject t : s.where("user_coupons", "coupon_id", couponId)) {
            if (t.get("user_id").equals(user.get("id")) && t.get("status").getAsInt() == 0) {
                taken = t;
            }
        }
        if (coupon == null || taken == null || coupon.get("expire_time").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new StubServer.Failure(400, "优惠券不可用");
        }
        part(parts, coupon.get("shop_id").getAsInt()).userCoupon = taken;
    }

    /** JSON {shop_id, integral}, or "" for none. */
    private static void integral(Map<Integer, Part> parts, String json) {
        if (!json.isEmpty()) {
            JsonObject reduce = JsonParser.parseString(json).getAsJsonObject();
            part(parts, reduce.get("shop_id").getAsInt()).integral = reduce.get("integral").getAsInt();
        }
    }

    /**
     * Prices the parts and writes one order per shop. A shop's part is its goods less coupon and
     * points, plus each goods' freight once; below config manjian the whole checkout pays config
     * yunfei (on the first order). Coupons are used, points spent.
     */
    private static JsonObject place(StubServer s, JsonObject user, Map<Integer, Part> parts, StubServer.Request r) {
        if (parts.isEmpty()) {
            throw new StubServer.Failure(400, "请选择商品");
        }
        JsonObject address = address(s, user, r.getInt("address_id"));
        if (r.get("delivery_time").isEmpty()) {
            throw new StubServer.Failure(400, "请选择送货时间");
        }
        BigDecimal rate = s.config.get("integral_rate").getAsBigDecimal();
        int points = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (Part part : parts.values()) {
            Map<Integer, Integer> perGoods = new LinkedHashMap<>();
            for (JsonObject line : part.lines) {
                part.goods = part.goods.add(line.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(line.get("num").getAsInt())));
                perGoods.merge(line.get("goods_id").getAsInt(), line.get("num").getAsInt(), Integer::sum);
            }
            for (Map.Entry<Integer, Integer> e : perGoods.entrySet()) {
                JsonObject goods = s.row("goods", e.getKey());
                String name = goods.get("goods_name").getAsString();
                if (e.getValue() < goods.get("min_sellnum").getAsInt()) {
                    throw new StubServer.Failure(400, String.format("商品：%s%s件起卖", name, goods.get("min_sellnum").getAsInt()));
                }
                CartRoutes.allow(goods, e.getValue());
                part.fee = part.fee.add(goods.get("freight").getAsBigDecimal());
            }
            if (part.userCoupon != null) {
                JsonObject coupon = s.row("coupons", part.userCoupon.get("coupon_id").getAsInt());
                if (part.goods.compareTo(coupon.get("min_money").getAsBigDecimal()) < 0) {
                    throw new StubServer.Failure(400, "未满足优惠券使用条件");
                }
                part.coupon = coupon.get("money").getAsBigDecimal();
            }
            part.points = BigDecimal.valueOf(part.integral).divide(rate, 2, RoundingMode.HALF_UP);
            if (part.integral < 0 || part.points.compareTo(part.goods.subtract(part.coupon)) > 0) {
                throw new StubServer.Failure(400, "积分使用超出订单金额");
            }
            points += part.integral;
            total = total.add(part.pay());
        }
        if (points > integralOf(user)) {
            throw new StubServer.Failure(400, "积分不足");
        }
        Part first = parts.values().iterator().next();
        if (total.compareTo(s.config.get("manjian").getAsBigDecimal()) < 0) {
            BigDecimal yunfei = s.config.get("yunfei").getAsBigDecimal();
            first.fee = first.fee.add(yunfei);
            total = total.add(yunfei);
        }

        long now = System.currentTimeMillis() / 1000;
        String paySn = null;
        for (Part part : parts.values()) {
            JsonObject order = order(s, user, part, address, r.get("delivery_time"), now);
            if (paySn == null) {
                paySn = (parts.size() == 1 ? "" : "P") + order.get("order_sn").getAsString();
            }
            order.addProperty("pay_sn", paySn);
            if (part.userCoupon != null) {
                part.userCoupon.addProperty("status", 1);
            }
            if (part.integral > 0) {
                user.addProperty("integral", integralOf(user) - part.integral);
                JsonObject log = obj("user_id", user.get("id").getAsInt());
                log.addProperty("title", "订单抵扣 " + order.get("order_sn").getAsString());
                log.addProperty("integral", "-" + part.integral);
                log.addProperty("add_time", now);
                s.insert("integral_logs", log);
            }
        }
        JsonObject reply = obj("pay_mony", money(total));
        reply.addProperty("order_sn", paySn);
        return reply;
    }

    private static JsonObject order(StubServer s, JsonObject user, Part part, JsonObject address, String deliveryTime, long now) {
        JsonObject order = obj("user_id", user.get("id").getAsInt());
        order.add("shop_id", part.shop.get("id"));
        order.add("shop_name", part.shop.get("shop_name"));
        order.add("shop_mobile", part.shop.get("mobile"));
        order.addProperty("type", "0");
        order.addProperty("status", 0);
        order.addProperty("pay_status", 0);
        order.addProperty("pay_type", "");
        order.addProperty("goods_amount", money(part.goods));
        order.addProperty("delivery_fee", money(part.fee));
        order.addProperty("coupon_money", money(part.coupon));
        order.addProperty("coupon_id", part.userCoupon == null ? 0 : part.userCoupon.get("coupon_id").getAsInt());
        order.addProperty("integral", part.integral);
        order.addProperty("integral_reduce", money(part.points));
        order.addProperty("pay_money", money(part.pay()));
        order.addProperty("remark", part.remark);
        order.addProperty("delivery_time", deliveryTime);
        for (String field : new String[]{"consignee", "mobile", "province_text", "city_text", "area_text", "address", "area"}) {
            order.add(field, address.get(field));
        }
        order.addProperty("add_time", now);
        int lineId = 0;
        for (JsonElement o : s.table("orders")) {
            for (JsonElement g : o.getAsJsonObject().getAsJsonArray("order_goods")) {
                lineId = Math.max(lineId, g.getAsJsonObject().get("id").getAsInt());
            }
        }
        JsonArray lines = new JsonArray();
        for (JsonObject line : part.lines) {
            JsonObject goods = s.row("goods", line.get("goods_id").getAsInt());
            JsonObject g = obj("id", ++lineId);
            g.add("goods_id", goods.get("id"));
            g.add("goods_name", goods.get("goods_name"));
            g.addProperty("goods_img", goods.has("goods_img") ? goods.get("goods_img").getAsString() : "");
            g.addProperty("goods_price", money(line.get("price").getAsBigDecimal()));
            g.add("num", line.get("num"));
            JsonObject spec = spec(goods, line.get("specprice_id").getAsInt());
            g.addProperty("spec1_info", spec != null && spec.has("spec1_value") ? spec.get("spec1_value").getAsString() : "");
            g.addProperty("spec2_info", spec != null && spec.has("spec2_value") ? spec.get("spec2_value").getAsString() : "");
            g.addProperty("status", 0);
            g.addProperty("type", "0");
            lines.add(g);
            goods.addProperty("stock", goods.get("stock").getAsInt() - line.get("num").getAsInt());
        }
        order.add("order_goods", lines);
        s.insert("orders", order);
        order.addProperty("order_sn", "S" + new SimpleDateFormat("yyyyMMdd").format(new Date(now * 1000))
                + String.format("%04d", order.get("id").getAsInt()));
        return order;
    }

    private static JsonObject spec(JsonObject goods, int specId) {
        for (JsonElement spec : goods.has("spec_info") ? goods.getAsJsonArray("spec_info") : new JsonArray()) {
            if (spec.getAsJsonObject().get("id").getAsInt() == specId) {
                return spec.getAsJsonObject();
            }
        }
        return null;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- coupons ----

    private static void coupons(StubServer s) {
        // The user's unused coupons (of one shop when shop_id is given), newest first; id is the
        // user's coupon, coupon_id the shop's.
        s.route("/api/coupon/getUserCoupon", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject taken : s.where("user_coupons", "user_id", r.user().get("id").getAsInt())) {
                JsonObject coupon = s.row("coupons", taken.get("coupon_id").getAsInt());
                if (taken.get("status").getAsInt() != 0 || coupon == null
                        || !r.get("shop_id").isEmpty() && !coupon.get("shop_id").getAsString().equals(r.get("shop_id"))) {
                    continue;
                }
                JsonObject view = coupon.deepCopy();
                JsonObject shop = s.row("shops", coupon.get("shop_id").getAsInt());
                view.add("id", taken.get("id"));
                view.add("coupon_id", coupon.get("id"));
                view.add("shop_name", shop.get("shop_name"));
                view.add("shop_pic", shop.get("pic"));
                view.addProperty("coupon_num", 1);
                rows.add(0, view);
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/coupon/delUserCoupon", r -> {
            JsonObject taken = s.row("user_coupons", r.getInt("id"));
            if (taken == null || !taken.get("user_id").equals(r.user().get("id"))) {
                throw new StubServer.Failure(400, "优惠券不存在");
            }
            s.table("user_coupons").remove(taken);
            return null;
        });
        // A seller removes a coupon of the own shop; the unused ones users took of it go too.
        s.route("/api/coupon/delCoupon", r -> {
            JsonObject coupon = s.row("coupons", r.getInt("id"));
            JsonObject shop = coupon == null ? null : s.row("shops", coupon.get("shop_id").getAsInt());
            if (shop == null || !shop.get("user_id").equals(r.user().get("id"))) {
                throw new StubServer.Failure(400, "优惠券不存在");
            }
            s.table("coupons").remove(coupon);
            return null;
        });
    }

    // ---- points ----

    private static int integralOf(JsonObject user) {
        return user.has("integral") ? user.get("integral").getAsInt() : 0;
    }

    private static void integral(StubServer s) {
        s.route("/api/integral/getMyIntegral", r -> obj("integral", integralOf(r.user())));
        s.route("/api/integral/getRules", r -> obj("integral_rate", s.config.get("integral_rate").getAsString()));
        // type 0 all, 1 income, 2 spent; newest first, each page's records grouped by day.
        s.route("/api/integral/getIntegralList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject log : s.where("integral_logs", "user_id", r.user().get("id").getAsInt())) {
                boolean spent = log.get("integral").getAsString().startsWith("-");
                if (r.getInt("type") == 0 || spent == (r.getInt("type") == 2)) {
                    rows.add(log);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject l) -> l.get("add_time").getAsLong()).reversed());
            JsonObject page = StubServer.page(rows, r.getInt("page"), PER_PAGE);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            for (JsonElement log : page.getAsJsonArray("data")) {
                String date = day.format(new Date(log.getAsJsonObject().get("add_time").getAsLong() * 1000));
                days.computeIfAbsent(date, d -> {
                    JsonObject group = obj("date", d);
                    group.add("list", new JsonArray());
                    return group;
                }).getAsJsonArray("list").add(log);
            }
            JsonArray data = new JsonArray();
            days.values().forEach(data::add);
            page.add("data", data);
            return page;
        });
    }
}
