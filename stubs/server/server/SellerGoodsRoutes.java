package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static server.StubServer.obj;

/**
 * The seller's goods (stand-in for the backend): adding and editing goods of the seller's own shop,
 * the shop's goods by status (0 审核中, 1 已上架, 2 已下架, 3 未通过), shelving, deleting, price
 * changes, promotions (is_cuxiao, cuxiao_price), brands (table "brands"), the video upload token
 * and the upload itself (the stand-in is also the upload host of the video client), and group-buy
 * goods (table "union_goods": goods_id, shop_id, price, num, presell (the deposit per piece, a fifth
 * of the price for new ones), expire_time, status; buyers who joined, one row per paid group-buy
 * order, in "union_orders": union_goods_id, user_id, num, add_time; favourites in "collect_union").
 * There is no reviewer here: new goods and promotions take effect at once.
 */
final class SellerGoodsRoutes {

    private SellerGoodsRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/goods/addGoods", r -> {
            JsonObject shop = ShopRoutes.myShop(s, r);
            JsonObject goods = r.get("goods_id").isEmpty() ? new JsonObject() : own(s, r, r.getInt("goods_id"));
            JsonObject category = s.row("categories", r.getInt("cid"));
            if (r.get("goods_name").trim().isEmpty()) {
                throw new StubServer.Failure(400, "请输入商品标题");
            }
            if (category == null) {
                throw new StubServer.Failure(400, "请选择商品类目");
            }
            if (r.all("goods_gallery[]").isEmpty()) {
                throw new StubServer.Failure(400, "请至少上传一张商品图片");
            }
            String price = price(r.get("price"), "请输入商品售价");
            int stock = count(r.get("stock"), 0, "请输入商品库存");
            // No fee, or a fee of 0, is free delivery.
            String freight = r.get("freight").matches("[0.]*") ? "0" : price(r.get("freight"), "运费有误");
            int[] numbers = {count(r.get("biaozhun"), 1, "商品标准有误"), count(r.get("shoumai"), 1, "售卖方式有误"),
                    count(r.get("xiangou"), 0, "限购数量有误"), Math.max(1, count(r.get("min_sellnum"), 1, "起订量有误")),
                    Math.max(1, count(r.get("increase"), 1, "递增量有误"))};
            JsonArray specs = specs(s, goods, r.get("goods_spec"), r.get("unit"), price, stock);
            String[] names = {"biaozhun", "shoumai", "xiangou", "min_sellnum", "increase"};
            for (int i = 0; i < names.length; i++) {
                goods.addProperty(names[i], numbers[i]);
            }
            for (String field : new String[]{"goods_name", "alias_name", "unit", "packet_num", "goods_content",
                    "video_url", "video_thumbnail", "search_keyword", "cost_price"}) {
                goods.addProperty(field, r.get(field));
            }
            goods.addProperty("shop_id", shop.get("id").getAsInt());
            goods.addProperty("cid", category.get("id").getAsInt());
            goods.add("category_name", category.get("name"));
            goods.add("rate", category.get("rate"));
            goods.addProperty("price", price);
            goods.addProperty("freight", freight);
            goods.addProperty("stock", stock);
            JsonArray gallery = new JsonArray();
            for (String img : r.all("goods_gallery[]")) {
                gallery.add(obj("goods_img", img));
            }
            goods.add("gallery", gallery);
            goods.addProperty("goods_img", r.all("goods_gallery[]").get(0));
            goods.add("spec_info", specs);
            goods.addProperty("spec_name1", "规格");
            if (!goods.has("id")) {
                for (String zero : new String[]{"sell_count", "view_num", "is_hot", "is_recommend", "is_cuxiao"}) {
                    goods.addProperty(zero, 0);
                }
                goods.addProperty("month_sell_count", "0");
                goods.addProperty("cuxiao_price", "0");
                goods.addProperty("status", 1);
                goods.addProperty("create_time", System.currentTimeMillis() / 1000);
                s.insert("goods", goods);
            }
            return null;
        });
        s.route("/api/shop/getTotalGoods", r -> {
            List<JsonObject> goods = s.where("goods", "shop_id", ShopRoutes.myShop(s, r).get("id").getAsInt());
            JsonArray totals = new JsonArray();
            for (int status = 0; status <= 3; status++) {
                JsonObject total = obj("status", status);
                int st = status;
                total.addProperty("total", goods.stream().filter(g -> g.get("status").getAsInt() == st).count());
                totals.add(total);
            }
            return totals;
        });
        s.route("/api/goods/getShopGoodsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : s.where("goods", "shop_id", ShopRoutes.myShop(s, r).get("id").getAsInt())) {
                if ((r.get("status").isEmpty() || r.get("status").equals(g.get("status").getAsString()))
                        && g.get("goods_name").getAsString().contains(r.get("keyword"))) {
                    rows.add(view(s, g, r));
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject g) -> g.get("create_time").getAsLong()).reversed());
            return StubServer.page(rows, r.getInt("page"), BrowseRoutes.PER_PAGE);
        });
        s.route("/api/goods/getShopGoodsInfo", r -> view(s, own(s, r, r.getInt("goods_id")), r));
        s.route("/api/goods/setGoodsStatus", r -> {
            int status = r.getInt("status");
            if (status != 1 && status != 2) {
                throw new StubServer.Failure(400, "状态有误");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (String id : r.all("goods_ids[]")) {
                JsonObject g = own(s, r, Integer.parseInt(id));
                int now = g.get("status").getAsInt();
                if (now != 1 && now != 2) {
                    throw new StubServer.Failure(400, "审核中或未通过的商品不能上下架");
                }
                goods.add(g);
            }
            goods.forEach(g -> g.addProperty("status", status));
            return null;
        });
        s.route("/api/goods/deleteGoods", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            s.table("goods").remove(goods);
            for (String table : new String[]{"cart", "union_goods"}) {
                s.where(table, "goods_id", goods.get("id").getAsInt()).forEach(row -> s.table(table).remove(row));
            }
            return null;
        });
        s.route("/api/goods/priceChange", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            String price = price(r.get("price"), "请输入售价");
            goods.addProperty("price", price);
            goods.addProperty("cost_price", r.get("cost_price"));
            JsonArray specs = goods.getAsJsonArray("spec_info");
            if (specs != null && specs.size() == 1) {
                specs.get(0).getAsJsonObject().addProperty("price", price);
            }
            return null;
        });
        s.route("/api/goods/setCuxiao", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            String price = price(r.get("cuxiao_price"), "请输入促销价格");
            if (goods.get("status").getAsInt() != 1) {
                throw new StubServer.Failure(400, "只有已上架的商品可以促销");
            }
            if (Double.parseDouble(price) >= goods.get("price").getAsDouble()) {
                throw new StubServer.Failure(400, "促销价须低于售价");
            }
            goods.addProperty("is_cuxiao", 1);
            goods.addProperty("cuxiao_price", price);
            if (!r.get("xiangou").isEmpty()) {
                goods.addProperty("xiangou", count(r.get("xiangou"), 0, "限购数量有误"));
            }
            return null;
        });
        s.route("/api/goods/cancelCuxiao", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            goods.addProperty("is_cuxiao", 0);
            goods.addProperty("cuxiao_price", "0");
            return null;
        });
        s.route("/api/goods/getbrands", r -> {
            JsonArray brands = new JsonArray();
            for (JsonElement b : s.table("brands")) {
                if (b.getAsJsonObject().get("name").getAsString().contains(r.get("keyword"))) {
                    brands.add(b);
                }
            }
            return brands;
        });
        s.route("/api/file/getQiniuUploadInfo", r -> {
            r.user();
            String token = UUID.randomUUID().toString();
            s.table("qiniu_tokens").add(token);
            JsonObject info = obj("token", token);
            info.addProperty("storageRoot", s.url() + "uploads/");
            return info;
        });
        // The video client's form upload (fields token, key, file): stored under its key.
        s.route("/", r -> {
            if (!s.table("qiniu_tokens").contains(new JsonPrimitive(r.get("token")))) {
                throw new StubServer.Failure(401, "invalid token");
            }
            if (r.files.isEmpty() || r.get("key").isEmpty()) {
                throw new StubServer.Failure(400, "file or key missing");
            }
            s.uploads.put(r.get("key"), r.files.get(0));
            JsonObject reply = obj("key", r.get("key"));
            // The reply's hash here is the MD5 of the uploaded bytes, unlike Qiniu's form upload,
            // which returns as hash its own SHA-1-based etag of the file.
            reply.addProperty("hash", StubServer.md5(new String(r.files.get(0), StandardCharsets.ISO_8859_1)));
            return reply;
        });
        union(s);
    }

    private static void union(StubServer s) {
        s.route("/api/union/getGoodsList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int shopId = r.getInt("is_shop") == 1 ? ShopRoutes.myShop(s, r).get("id").getAsInt() : 0;
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : s.table("union_goods")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject goods = s.row("goods", u.get("goods_id").getAsInt());
                boolean listed = shopId != 0 ? u.get("shop_id").getAsInt() == shopId
                        : u.get("status").getAsInt() == 1 && u.get("expire_time").getAsLong() > now
                        && goods != null && goods.get("status").getAsInt() == 1;
                if (listed && u.get("goods_name").getAsString().contains(r.get("keyword"))
                        && (r.get("brand_id").isEmpty() || goods != null && goods.has("brand_id")
                        && goods.get("brand_id").getAsString().equals(r.get("brand_id")))) {
                    rows.add(unionView(s, u, r.userIdOrZero()));
                }
            }
            String field = r.get("order_field").isEmpty() ? "add_time" : r.get("order_field");
            Comparator<JsonObject> order = Comparator.comparingDouble(u -> u.get(field).getAsDouble());
            rows.sort(r.get("order_sort").equals("desc") ? order.reversed() : order);
            return StubServer.page(rows, r.getInt("page"), BrowseRoutes.PER_PAGE);
        });
        s.route("/api/union/getGoodsInfo", r -> unionView(s, union(s, r.getInt("goods_id")), r.userIdOrZero()));
        s.route("/api/union/collect", r -> {
            int userId = r.user().get("id").getAsInt();
            int id = union(s, r.getInt("goods_id")).get("id").getAsInt();
            for (JsonObject c : s.where("collect_union", "user_id", userId)) {
                if (c.get("union_goods_id").getAsInt() == id) {
                    s.table("collect_union").remove(c);
                    return null;
                }
            }
            JsonObject mark = obj("user_id", userId);
            mark.addProperty("union_goods_id", id);
            s.insert("collect_union", mark);
            return null;
        });
        s.route("/api/union/delGoods", r -> {
            JsonObject u = union(s, r.getInt("goods_id"));
            if (u.get("shop_id").getAsInt() != ShopRoutes.myShop(s, r).get("id").getAsInt()) {
                throw new StubServer.Failure(403, "不是您店铺的联盟商品");
            }
            s.table("union_goods").remove(u);
            return null;
        });
        s.route("/api/union/addGoods", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            if (goods.get("status").getAsInt() != 1) {
                throw new StubServer.Failure(400, "只有已上架的商品可以加入联盟");
            }
            String price = price(r.get("price"), "请输入联盟价");
            int num = count(r.get("num"), 0, "开团件数有误");
            int days = count(r.get("days"), 0, "活动天数有误");
            if (num < 1 || days < 1) {
                throw new StubServer.Failure(400, "开团件数和活动天数至少为1");
            }
            long now = System.currentTimeMillis() / 1000;
            for (JsonObject u : s.where("union_goods", "goods_id", goods.get("id").getAsInt())) {
                if (u.get("status").getAsInt() == 1 && u.get("expire_time").getAsLong() > now) {
                    throw new StubServer.Failure(400, "该商品已在联盟中");
                }
            }
            JsonObject u = obj("goods_id", goods.get("id").getAsInt());
            u.add("shop_id", goods.get("shop_id"));
            u.add("goods_name", goods.get("goods_name"));
            u.addProperty("goods_pic", goods.has("goods_img") ? goods.get("goods_img").getAsString() : "");
            u.addProperty("price", price);
            u.add("market_price", goods.get("price"));
            u.add("min_sellnum", goods.get("min_sellnum"));
            u.addProperty("num", num);
            u.addProperty("presell", new BigDecimal(price).divide(BigDecimal.valueOf(5), 2, RoundingMode.HALF_UP).toPlainString());
            u.addProperty("expire_time", now + days * 86400L);
            u.addProperty("add_time", now);
            u.addProperty("status", 1);
            u.addProperty("presell_tip", "预付定金, 满" + num + "件开团后付尾款");
            u.addProperty("union_notice", "活动结束仍未开团的, 定金原路退回");
            s.insert("union_goods", u);
            return null;
        });
        s.route("/api/union/setSpecPrice", r -> {
            JsonObject goods = own(s, r, r.getInt("goods_id"));
            JsonArray prices = JsonParser.parseString(r.get("spec_price").isEmpty() ? "[]" : r.get("spec_price")).getAsJsonArray();
            List<Runnable> changes = new ArrayList<>();
            for (JsonElement e : prices) {
                JsonObject spec = null;
                for (JsonElement one : goods.getAsJsonArray("spec_info")) {
                    spec = one.getAsJsonObject().get("id").getAsInt() == e.getAsJsonObject().get("id").getAsInt()
                            ? one.getAsJsonObject() : spec;
                }
                if (spec == null) {
                    throw new StubServer.Failure(400, "规格不存在");
                }
                String price = price(e.getAsJsonObject().get("union_price").getAsString(), "联盟价有误");
                JsonObject priced = spec;
                changes.add(() -> priced.addProperty("union_price", price));
            }
            changes.forEach(Runnable::run);
            return null;
        });
    }

    /** A union goods row as UnionGoods reads it: with its goods, buyers, shop and the user's favourite mark. */
    private static JsonObject unionView(StubServer s, JsonObject u, int userId) {
        JsonObject view = u.deepCopy();
        JsonObject goods = s.row("goods", u.get("goods_id").getAsInt());
        if (goods != null) {
            JsonObject common = s.goodsView(goods, userId);
            if (!common.has("gallery")) {
                common.add("gallery", new JsonArray());
            }
            // Each spec carries the deposit per piece, which the spec popup hands to the checkout.
            for (JsonElement spec : common.has("spec_info") ? common.getAsJsonArray("spec_info") : new JsonArray()) {
                spec.getAsJsonObject().add("union_presell", u.get("presell"));
            }
            view.add("common_goods_info", common);
            view.add("freight", goods.get("freight"));
        }
        JsonObject shop = s.row("shops", u.get("shop_id").getAsInt());
        view.add("shop_name", shop == null ? null : shop.get("shop_name"));
        JsonArray users = new JsonArray();
        int signed = 0;
        for (JsonObject o : s.where("union_orders", "union_goods_id", u.get("id").getAsInt())) {
            JsonObject buyer = s.row("users", o.get("user_id").getAsInt());
            JsonObject row = obj("num", o.get("num").getAsInt());
            row.add("add_time", o.get("add_time"));
            row.add("user_nickname", buyer == null ? null : buyer.get("user_nickname"));
            row.add("avatar", buyer == null ? null : buyer.get("avatar"));
            users.add(row);
            signed += o.get("num").getAsInt();
        }
        view.add("user_order_list", users);
        view.addProperty("sign_num", signed);
        view.addProperty("is_start", started(s, u) ? 1 : 0);
        boolean collected = false;
        for (JsonObject c : s.where("collect_union", "user_id", userId)) {
            collected |= c.get("union_goods_id").getAsInt() == u.get("id").getAsInt();
        }
        view.addProperty("is_collect", collected ? 1 : 0);
        return view;
    }

    /** Whether the group has started: its buyers have ordered at least its num pieces. */
    static boolean started(StubServer s, JsonObject u) {
        int signed = 0;
        for (JsonObject o : s.where("union_orders", "union_goods_id", u.get("id").getAsInt())) {
            signed += o.get("num").getAsInt();
        }
        return signed >= u.get("num").getAsInt();
    }

    static JsonObject union(StubServer s, int id) {
        JsonObject u = s.row("union_goods", id);
        if (u == null) {
            throw new StubServer.Failure(301, "联盟商品不存在");
        }
        return u;
    }

    /** A goods row of the seller's shop as GoodsInfo reads it, with its category and sale area. */
    private static JsonObject view(StubServer s, JsonObject goods, StubServer.Request r) {
        JsonObject view = s.goodsView(goods, r.userIdOrZero());
        if (!view.has("goods_img")) {
            view.addProperty("goods_img", "");
        }
        JsonObject category = s.row("categories", goods.get("cid").getAsInt());
        view.add("category_name", category == null ? null : category.get("name"));
        if (!view.has("gallery")) {
            view.add("gallery", new JsonArray());
        }
        JsonObject shop = s.row("shops", goods.get("shop_id").getAsInt());
        JsonObject city = obj("city_id", shop.get("city").getAsInt());
        city.add("city_name", shop.get("city_text"));
        JsonArray cities = new JsonArray();
        cities.add(city);
        view.add("city_infos", cities);
        return view;
    }

    /** A goods row of the signed-in seller's shop. */
    private static JsonObject own(StubServer s, StubServer.Request r, int id) {
        JsonObject goods = GoodsRoutes.goods(s, id);
        if (goods.get("shop_id").getAsInt() != ShopRoutes.myShop(s, r).get("id").getAsInt()) {
            throw new StubServer.Failure(403, "不是您店铺的商品");
        }
        return goods;
    }

    /**
     * The specs of the goods: those of the form's price list ({"price_list":[{spec1_value, price,
     * quantity}]}), else one spec of the goods' own price and stock. An edit keeps the ids of the
     * specs it had.
     */
    private static JsonArray specs(StubServer s, JsonObject goods, String form, String unit, String price, int stock) {
        JsonArray list = form.isEmpty() ? null : JsonParser.parseString(form).getAsJsonObject().getAsJsonArray("price_list");
        JsonArray specs = new JsonArray();
        if (list == null || list.size() == 0) {
            JsonObject only = obj("spec1_value", unit);
            only.addProperty("price", price);
            only.addProperty("quantity", String.valueOf(stock));
            specs.add(only);
        } else {
            for (JsonElement e : list) {
                JsonObject spec = new JsonObject();
                for (String field : new String[]{"spec1_value", "spec2_value", "spec_img"}) {
                    spec.add(field, e.getAsJsonObject().get(field));
                }
                spec.addProperty("price", price(e.getAsJsonObject().get("price").getAsString(), "规格价格有误"));
                spec.addProperty("quantity", String.valueOf(count(e.getAsJsonObject().get("quantity").getAsString(), 0, "规格库存有误")));
                specs.add(spec);
            }
        }
        JsonArray old = goods.getAsJsonArray("spec_info");
        int next = 1;
        for (JsonElement g : s.table("goods")) {
            for (JsonElement spec : g.getAsJsonObject().has("spec_info") ? g.getAsJsonObject().getAsJsonArray("spec_info") : new JsonArray()) {
                next = Math.max(next, spec.getAsJsonObject().get("id").getAsInt() + 1);
            }
        }
        for (int i = 0; i < specs.size(); i++) {
            specs.get(i).getAsJsonObject().addProperty("id", old != null && i < old.size()
                    ? old.get(i).getAsJsonObject().get("id").getAsInt() : next++);
        }
        return specs;
    }

    /** A price above 0 as "0.00", else a 400 with the message. */
    private static String price(String text, String message) {
        try {
            double value = Double.parseDouble(text.trim());
            if (value > 0) {
                return String.format("%.2f", value);
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new StubServer.Failure(400, message);
    }

    /** A whole number of 0 or more; empty gives the default. */
    private static int count(String text, int empty, String message) {
        if (text.trim().isEmpty()) {
            return empty;
        }
        try {
            int value = Integer.parseInt(text.trim());
            if (value >= 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new StubServer.Failure(400, message);
    }
}
