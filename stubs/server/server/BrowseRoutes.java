package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.obj;

/**
 * Browsing (stand-in for the backend): home banners (table "ads"), navigation entries ("navs", each
 * naming its categories), hot and recommended goods and shops, markets and their shops, the category
 * tree, goods lists with their filters and sorting, hot search words ("hot_search", counted as people
 * search), news, help, the user's messages ("messages") and the coupons of all shops ("coupons").
 * Only goods on sale (status 1) of open shops (status 1) are listed.
 */
final class BrowseRoutes {
    static final int PER_PAGE = 10;

    private BrowseRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/ad/getAdList", r -> {
            JsonArray ads = new JsonArray();
            for (JsonObject ad : s.where("ads", "position_id", r.getInt("position_id"))) {
                // An ad of city 0 shows everywhere; no city asked (0) shows them all.
                if (text(ad, "city").equals("0") || inCity(ad, r.get("city"))) {
                    ads.add(ad);
                }
            }
            return ads;
        });
        s.route("/api/goods/arrondi", r -> {
            JsonArray navs = new JsonArray();
            for (JsonElement e : s.table("navs")) {
                JsonObject nav = e.getAsJsonObject().deepCopy();
                nav.remove("cate_ids");
                navs.add(nav);
            }
            return navs;
        });
        s.route("/api/goods/arrondiCate", r -> {
            JsonArray list = new JsonArray();
            for (int cid : navCategories(s, r.getInt("arr_id"))) {
                list.add(classify(s, s.row("categories", cid)));
            }
            return list;
        });
        s.route("/api/Category/getCategory", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject top : s.where("categories", "parent_id", 0)) {
                list.add(classify(s, top));
            }
            return list;
        });
        s.route("/api/category/getCategoryList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                boolean parent = r.get("parent_id").isEmpty() || c.get("parent_id").getAsString().equals(r.get("parent_id"));
                if (parent && c.get("name").getAsString().contains(r.get("keyword"))) {
                    list.add(c);
                }
            }
            return list;
        });

        s.route("/api/goods/getHotGoodsList2", r -> {
            Map<String, String> filter = new LinkedHashMap<>();
            filter.put("is_hot", "1");
            return goodsPage(s, r, filter);
        });
        s.route("/api/goods/getGoodsList", r -> {
            if (!r.get("keyword").isEmpty() && r.getInt("page") <= 1) {
                searched(s, r.get("keyword"));
            }
            return goodsPage(s, r, fields(r, "keyword", "shop_id", "cid", "biaozhun", "shoumai", "is_hot", "city_id", "brand_id"));
        });
        s.route("/api/goods/bzGoodsList", r -> {
            Map<String, String> filter = fields(r, "biaozhun", "shoumai", "cid", "arr_id", "arr_cate_id");
            filter.put(r.get("search_type").equals("2") ? "shop_name" : "keyword", r.get("keyword"));
            return goodsPage(s, r, filter);
        });
        s.route("/api/goods/guess_like", r -> {
            int userId = r.user().get("id").getAsInt();
            // 1: goods the user has bought (their orders' goods); 2: goods the user views most.
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            if (r.get("type").equals("1")) {
                for (JsonObject order : s.where("orders", "user_id", userId)) {
                    for (JsonElement g : order.has("order_goods") ? order.getAsJsonArray("order_goods") : new JsonArray()) {
                        counts.merge(g.getAsJsonObject().get("goods_id").getAsInt(), 1, Integer::sum);
                    }
                }
            } else {
                for (JsonObject view : s.where("views", "user_id", userId)) {
                    counts.merge(view.get("goods_id").getAsInt(), 1, Integer::sum);
                }
            }
            List<Integer> ids = new ArrayList<>(counts.keySet());
            ids.sort(Comparator.comparing(counts::get).reversed());
            List<JsonObject> rows = new ArrayList<>();
            for (int id : ids) {
                JsonObject goods = s.row("goods", id);
                if (goods != null && onSale(s, goods)) {
                    rows.add(s.goodsView(goods, userId));
                }
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/search/getHotSearch", r -> {
            List<JsonObject> words = new ArrayList<>();
            for (JsonElement e : s.table("hot_search")) {
                words.add(e.getAsJsonObject());
            }
            words.sort(Comparator.comparing((JsonObject w) -> w.get("num").getAsInt()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject w : words.subList(0, Math.min(10, words.size()))) {
                list.add(w.get("keyword"));
            }
            return list;
        });

        s.route("/api/shop/getMarket", r -> s.table("markets"));
        s.route("/api/shop/getshoplist", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : sortedBy(openShops(s), r.get("order_field"), r.get("order_sort"))) {
                boolean market = r.get("market_id").isEmpty() || shop.get("market_id").getAsString().equals(r.get("market_id"));
                if (market && inCity(shop, r.get("city_id")) && shop.get("shop_name").getAsString().contains(r.get("keyword"))) {
                    rows.add(shopRow(s, shop));
                }
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/shop/getRecommendShop", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : sortedBy(openShops(s), "collect_count", "desc")) {
                if (inCity(shop, r.get("city_id"))) {
                    JsonObject info = new JsonObject();
                    info.add("id", shop.get("id"));
                    info.add("shop_name", shop.get("shop_name"));
                    info.add("pic", shop.get("pic"));
                    rows.add(obj("shop_info", info));
                }
            }
            return StubServer.page(rows, r.getInt("page"), r.get("size").isEmpty() ? PER_PAGE : r.getInt("size"));
        });
        s.route("/api/shop/getAllDiscount", r -> {
            long now = System.currentTimeMillis() / 1000;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("coupons")) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                JsonObject shop = s.row("shops", coupon.get("shop_id").getAsInt());
                if (shop != null && coupon.get("expire_time").getAsLong() > now && coupon.get("surplus_num").getAsInt() > 0) {
                    coupon.add("shop_name", shop.get("shop_name"));
                    coupon.add("shop_pic", shop.get("pic"));
                    coupon.addProperty("is_receive", 0);
                    rows.add(coupon);
                }
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE).get("data");
        });
        s.route("/api/user/switchcity", r -> {
            r.user().addProperty("area_id", r.getInt("area_id"));
            return null;
        });

        s.route("/api/public/znguanList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("news")) {
                rows.add(0, e.getAsJsonObject());
            }
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/public/helpList", r -> s.table("helps"));

        s.route("/api/message/getNewMessageNum", r -> {
            int unread = 0;
            for (JsonObject m : s.where("messages", "user_id", r.user().get("id").getAsInt())) {
                unread += m.get("is_read").getAsInt() == 0 ? 1 : 0;
            }
            return obj("num", unread);
        });
        s.route("/api/message/getMessageByType", r -> {
            List<JsonObject> rows = s.where("messages", "user_id", r.user().get("id").getAsInt());
            rows.sort(Comparator.comparing((JsonObject m) -> m.get("add_time").getAsLong()).reversed());
            return StubServer.page(rows, r.getInt("page"), PER_PAGE);
        });
        s.route("/api/message/getMessageInfo", r -> {
            JsonObject message = s.row("messages", r.getInt("id"));
            if (message == null || message.get("user_id").getAsInt() != r.user().get("id").getAsInt()) {
                throw new StubServer.Failure(400, "消息不存在");
            }
            message.addProperty("is_read", 1);
            return message;
        });
    }

    /** The request's fields of the given names ("" when not sent). */
    private static Map<String, String> fields(StubServer.Request r, String... names) {
        Map<String, String> filter = new LinkedHashMap<>();
        for (String name : names) {
            filter.put(name, r.get(name));
        }
        return filter;
    }

    /** One page of the goods on sale that pass the filter, sorted by order_field / order_sort. */
    private static JsonObject goodsPage(StubServer s, StubServer.Request r, Map<String, String> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (onSale(s, goods) && matches(s, goods, filter)) {
                rows.add(goods);
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject goods : sortedBy(rows, r.get("order_field"), r.get("order_sort"))) {
            views.add(s.goodsView(goods, r.userIdOrZero()));
        }
        return StubServer.page(views, r.getInt("page"), PER_PAGE);
    }

    private static boolean matches(StubServer s, JsonObject goods, Map<String, String> filter) {
        JsonObject shop = s.row("shops", goods.get("shop_id").getAsInt());
        for (Map.Entry<String, String> f : filter.entrySet()) {
            String v = f.getValue();
            // "" and the app's "no choice" values (0, -1) filter nothing.
            if (v.isEmpty() || v.equals("0") || v.equals("-1")) {
                continue;
            }
            boolean ok;
            switch (f.getKey()) {
                case "keyword":
                    ok = text(goods, "goods_name").contains(v) || text(goods, "alias_name").contains(v);
                    break;
                case "shop_name":
                    ok = text(shop, "shop_name").contains(v);
                    break;
                case "cid":
                case "arr_cate_id":
                    ok = inCategory(s, goods, Integer.parseInt(v));
                    break;
                case "arr_id":
                    ok = false;
                    for (int cid : navCategories(s, Integer.parseInt(v))) {
                        ok |= inCategory(s, goods, cid);
                    }
                    break;
                case "city_id":
                    ok = inCity(shop, v);
                    break;
                default:
                    ok = text(goods, f.getKey()).equals(v);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static boolean onSale(StubServer s, JsonObject goods) {
        JsonObject shop = s.row("shops", goods.get("shop_id").getAsInt());
        return text(goods, "status").equals("1") && shop != null && text(shop, "status").equals("1");
    }

    /** Whether the goods' category is the given one or lies under it. */
    private static boolean inCategory(StubServer s, JsonObject goods, int cid) {
        for (JsonObject c = s.row("categories", goods.get("cid").getAsInt()); c != null;
             c = s.row("categories", c.get("parent_id").getAsInt())) {
            if (c.get("id").getAsInt() == cid) {
                return true;
            }
        }
        return false;
    }

    private static List<Integer> navCategories(StubServer s, int navId) {
        List<Integer> ids = new ArrayList<>();
        JsonObject nav = s.row("navs", navId);
        if (nav == null) {
            throw new StubServer.Failure(400, "导航不存在");
        }
        for (JsonElement id : nav.getAsJsonArray("cate_ids")) {
            ids.add(id.getAsInt());
        }
        return ids;
    }

    /** A category as ClassifyBean.DataBean: id, name and its children. */
    private static JsonObject classify(StubServer s, JsonObject category) {
        JsonObject c = category.deepCopy();
        JsonArray child = new JsonArray();
        for (JsonObject sub : s.where("categories", "parent_id", category.get("id").getAsInt())) {
            child.add(sub);
        }
        c.add("child", child);
        return c;
    }

    private static List<JsonObject> openShops(StubServer s) {
        return s.where("shops", "status", 1);
    }

    private static boolean inCity(JsonObject shop, String cityId) {
        return cityId.isEmpty() || cityId.equals("0") || text(shop, "city").equals(cityId);
    }

    /** A shop as the market shop list reads it: score, coupon mark and its first three goods. */
    private static JsonObject shopRow(StubServer s, JsonObject shop) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"id", "pic", "shop_name", "collect_count"}) {
            row.add(name, shop.get(name));
        }
        int rated = shop.get("dp_count").getAsInt();
        double sum = shop.get("desc_score").getAsDouble() + shop.get("logistics_score").getAsDouble()
                + shop.get("service_score").getAsDouble();
        row.addProperty("dp_count", rated == 0 ? "5.0" : String.format("%.1f", sum / 3 / rated));
        row.addProperty("is_coupon", s.where("coupons", "shop_id", shop.get("id").getAsInt()).isEmpty() ? 0 : 1);
        JsonArray goodsList = new JsonArray();
        for (JsonObject goods : s.where("goods", "shop_id", shop.get("id").getAsInt())) {
            if (goodsList.size() < 3 && onSale(s, goods)) {
                goodsList.add(s.goodsView(goods, 0));
            }
        }
        row.add("goods_list", goodsList);
        return row;
    }

    /** Rows sorted by a numeric field (asc unless "desc"); by id when the field is empty. */
    private static List<JsonObject> sortedBy(List<JsonObject> rows, String field, String sort) {
        String key = field.isEmpty() ? "id" : field;
        Comparator<JsonObject> order = Comparator.comparingDouble(row -> number(row, key));
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(sort.equals("desc") ? order.reversed() : order);
        return sorted;
    }

    private static double number(JsonObject row, String field) {
        try {
            return row.has(field) ? Double.parseDouble(row.get(field).getAsString()) : row.get("id").getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    /** Counts a search, so that what people search most leads the hot words. */
    private static void searched(StubServer s, String keyword) {
        List<JsonObject> known = s.where("hot_search", "keyword", keyword);
        if (known.isEmpty()) {
            JsonObject word = new JsonObject();
            word.addProperty("keyword", keyword);
            word.addProperty("num", 1);
            s.insert("hot_search", word);
        } else {
            known.get(0).addProperty("num", known.get(0).get("num").getAsInt() + 1);
        }
    }
}
