package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

/**
 * The cart: rows of table "cart" {id, user_id, goods_id, specprice_id, num} (stand-in for the
 * backend). specprice_id 0 is a line without a chosen spec, at the goods price.
 */
final class CartRoutes {
    private CartRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/shopcart/getShopCartNum", r -> {
            int num = 0;
            for (JsonObject line : s.where("cart", "user_id", r.user().get("id").getAsInt())) {
                num += line.get("num").getAsInt();
            }
            return obj("num", num);
        });
        // One JSON SpecPriceModel per chosen spec; adds to the user's line of that spec.
        s.route("/api/shopcart/addShopCart", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject goods = GoodsRoutes.goods(s, r.getInt("goods_id"));
            int total = goodsNum(s, userId, goods);
            for (String json : r.all("specprice_info[]")) {
                total += JsonParser.parseString(json).getAsJsonObject().get("num").getAsInt();
            }
            allow(goods, total);
            for (String json : r.all("specprice_info[]")) {
                JsonObject model = JsonParser.parseString(json).getAsJsonObject();
                int num = model.get("num").getAsInt();
                if (num <= 0) {
                    throw new StubServer.Failure(400, "购买数量错误");
                }
                int specId = model.get("specprice_id").getAsInt();
                JsonObject line = line(s, userId, goods, specId);
                if (line == null) {
                    price(goods, specId);
                    line = obj("user_id", userId);
                    line.add("goods_id", goods.get("id"));
                    line.addProperty("specprice_id", specId);
                    line.addProperty("num", 0);
                    s.insert("cart", line);
                }
                line.addProperty("num", line.get("num").getAsInt() + num);
            }
            return null;
        });
        // Quick add from a goods list: the first time the minimum sale number, then one step more.
        s.route("/api/shopcart/increaseShopCart", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject goods = GoodsRoutes.goods(s, r.getInt("goods_id"));
            JsonObject line = line(s, userId, goods, 0);
            allow(goods, goodsNum(s, userId, goods) + (line == null ? Math.max(1, goods.get("min_sellnum").getAsInt()) : step(goods)));
            if (line == null) {
                line = obj("user_id", userId);
                line.add("goods_id", goods.get("id"));
                line.addProperty("specprice_id", 0);
                line.addProperty("num", Math.max(1, goods.get("min_sellnum").getAsInt()));
                s.insert("cart", line);
            } else {
                line.addProperty("num", line.get("num").getAsInt() + step(goods));
            }
            return obj("num", String.valueOf(goodsNum(s, userId, goods)));
        });
        // One step less on the line without a spec (else the goods' last line); below the
        // minimum sale number the line goes.
        s.route("/api/shopcart/reduceShopCart", r -> {
            int userId = r.user().get("id").getAsInt();
            JsonObject goods = GoodsRoutes.goods(s, r.getInt("goods_id"));
            JsonObject line = line(s, userId, goods, 0);
            for (JsonObject l : s.where("cart", "user_id", userId)) {
                if (line == null && l.get("goods_id").equals(goods.get("id"))) {
                    line = l;
                }
            }
            if (line == null) {
                throw new StubServer.Failure(400, "购物车中没有该商品");
            }
            int num = line.get("num").getAsInt() - step(goods);
            if (num < Math.max(1, goods.get("min_sellnum").getAsInt())) {
                s.table("cart").remove(line);
            } else {
                line.addProperty("num", num);
            }
            return obj("num", String.valueOf(goodsNum(s, userId, goods)));
        });
        // One JSON CartSpec per changed line: its id and new num.
        s.route("/api/shopcart/updateNum", r -> {
            int userId = r.user().get("id").getAsInt();
            for (String json : r.all("num_arr[]")) {
                JsonObject spec = JsonParser.parseString(json).getAsJsonObject();
                JsonObject line = own(s, userId, spec.get("id").getAsInt());
                if (spec.get("num").getAsInt() <= 0) {
                    throw new StubServer.Failure(400, "购买数量错误");
                }
                line.addProperty("num", spec.get("num").getAsInt());
            }
            return null;
        });
        // The user's lines by shop, then by goods, as CartItem / CartGoods / CartSpec read them.
        s.route("/api/shopcart/getlist", r -> {
            Map<Integer, JsonObject> shops = new LinkedHashMap<>();
            Map<Integer, JsonObject> goodsRows = new LinkedHashMap<>();
            for (JsonObject line : s.where("cart", "user_id", r.user().get("id").getAsInt())) {
                JsonObject goods = s.row("goods", line.get("goods_id").getAsInt());
                JsonObject shop = s.row("shops", goods.get("shop_id").getAsInt());
                JsonObject item = shops.computeIfAbsent(shop.get("id").getAsInt(), id -> {
                    JsonObject o = obj("shop_id", id);
                    o.add("shop_name", shop.get("shop_name"));
                    o.add("shop_pic", shop.get("pic"));
                    o.add("goods_list", new JsonArray());
                    return o;
                });
                JsonObject cartGoods = goodsRows.computeIfAbsent(goods.get("id").getAsInt(), id -> {
                    JsonObject o = obj("goods_id", id);
                    for (String f : new String[]{"goods_name", "goods_img", "min_sellnum", "increase", "freight"}) {
                        o.add(f, goods.get(f));
                    }
                    o.add("list", new JsonArray());
                    item.getAsJsonArray("goods_list").add(o);
                    return o;
                });
                int specId = line.get("specprice_id").getAsInt();
                JsonObject spec = obj("id", line.get("id").getAsInt());
                spec.addProperty("specprice_id", specId);
                spec.add("price", price(goods, specId));
                spec.add("num", line.get("num"));
                spec.addProperty("is_select", true);
                JsonObject info = specInfo(goods, specId);
                if (info != null) {
                    spec.add("spec1", info.get("spec1_value"));
                    spec.add("spec2", info.get("spec2_value"));
                }
                cartGoods.getAsJsonArray("list").add(spec);
            }
            return new ArrayList<>(shops.values());
        });
        // id: one cart line id, or several joined by commas.
        s.route("/api/shopcart/delGoods", r -> {
            int userId = r.user().get("id").getAsInt();
            List<JsonObject> lines = new ArrayList<>();
            for (String id : r.get("id").split(",")) {
                lines.add(own(s, userId, Integer.parseInt(id.trim())));
            }
            for (JsonObject line : lines) {
                s.table("cart").remove(line);
            }
            return null;
        });
        s.route("/api/shopcart/clearShopCart", r -> {
            for (JsonObject line : s.where("cart", "user_id", r.user().get("id").getAsInt())) {
                s.table("cart").remove(line);
            }
            return null;
        });
    }

    /** The user's line of a goods spec, or null. */
    private static JsonObject line(StubServer s, int userId, JsonObject goods, int specId) {
        for (JsonObject line : s.where("cart", "user_id", userId)) {
            if (line.get("goods_id").equals(goods.get("id")) && line.get("specprice_id").getAsInt() == specId) {
                return line;
            }
        }
        return null;
    }

    /** A cart line of the user's, or a 400 reply. */
    private static JsonObject own(StubServer s, int userId, int id) {
        JsonObject line = s.row("cart", id);
        if (line == null || line.get("user_id").getAsInt() != userId) {
            throw new StubServer.Failure(400, "购物车中没有该商品");
        }
        return line;
    }

    private static JsonObject specInfo(JsonObject goods, int specId) {
        if (goods.has("spec_info")) {
            for (JsonElement spec : goods.getAsJsonArray("spec_info")) {
                if (spec.getAsJsonObject().get("id").getAsInt() == specId) {
                    return spec.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The spec's price, the goods price for spec 0, the promotion price while the goods is on
     * promotion (is_cuxiao 1), or a 400 reply for a spec not of the goods.
     */
    static JsonElement price(JsonObject goods, int specId) {
        JsonObject spec = specInfo(goods, specId);
        if (specId != 0 && spec == null) {
            throw new StubServer.Failure(400, "商品规格不存在");
        }
        return goods.get("is_cuxiao").getAsInt() == 1 ? goods.get("cuxiao_price") : spec == null ? goods.get("price") : spec.get("price");
    }

    /** A 400 reply for a number of the goods over its purchase limit (xiangou, 0 none) or its stock. */
    static void allow(JsonObject goods, int num) {
        int limit = goods.get("xiangou").getAsInt();
        if (limit > 0 && num > limit) {
            throw new StubServer.Failure(400, "商品：" + goods.get("goods_name").getAsString() + "限购" + limit + "件");
        }
        if (num > goods.get("stock").getAsInt()) {
            throw new StubServer.Failure(400, "库存不足：" + goods.get("goods_name").getAsString());
        }
    }

    private static int step(JsonObject goods) {
        return Math.max(1, goods.get("increase").getAsInt());
    }

    /** How many of a goods the user has in the cart, over all its lines. */
    private static int goodsNum(StubServer s, int userId, JsonObject goods) {
        int num = 0;
        for (JsonObject line : s.where("cart", "user_id", userId)) {
            num += line.get("goods_id").equals(goods.get("id")) ? line.get("num").getAsInt() : 0;
        }
        return num;
    }
}
