package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Goods detail, similar goods, reviews (table "comments": goods_id, user_id, goods_score 2/1/0,
 * desc_score, logistics_score, service_score, comment, pic, is_anonymous, add_time, append_comment,
 * append_pic) and favourites (tables "collect_goods" {user_id, goods_id} and "collect_shops"
 * {user_id, shop_id}) (stand-in for the backend).
 */
final class GoodsRoutes {
    private static final String[] SCORES = {"desc_score", "logistics_score", "service_score"};

    private GoodsRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/goods/getGoodsInfo", r -> {
            JsonObject goods = goods(s, r.getInt("goods_id"));
            if (r.getInt("is_view") == 1) {
                goods.addProperty("view_num", goods.get("view_num").getAsInt() + 1);
                if (r.userIdOrZero() != 0) {
                    // The signed-in user's view, for guess_like type 2.
                    JsonObject seen = StubServer.obj("user_id", r.userIdOrZero());
                    seen.add("goods_id", goods.get("id"));
                    s.insert("views", seen);
                }
            }
            JsonObject view = s.goodsView(goods, r.userIdOrZero());
            JsonObject shop = s.row("shops", goods.get("shop_id").getAsInt());
            for (String score : SCORES) {
                view.add(score, shop.get(score));
            }
            view.add("shop_dp_count", shop.get("dp_count"));
            view.addProperty("is_spec", view.has("spec_info") && view.getAsJsonArray("spec_info").size() > 0 ? 1 : 0);
            if (!view.has("gallery")) {
                JsonArray gallery = new JsonArray();
                if (view.has("goods_img")) {
                    gallery.add(StubServer.obj("goods_img", view.get("goods_img").getAsString()));
                }
                view.add("gallery", gallery);
            }
            return view;
        });
        // Other goods of the same category first, then of its parent category.
        s.route("/api/goods/similar_recommend", r -> {
            JsonObject goods = goods(s, r.getInt("goods_id"));
            int parent = parentOf(s, goods);
            List<JsonObject> same = new ArrayList<>();
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : s.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g == goods) {
                    continue;
                }
                if (g.get("cid").equals(goods.get("cid"))) {
                    same.add(s.goodsView(g, r.userIdOrZero()));
                } else if (parentOf(s, g) == parent) {
                    near.add(s.goodsView(g, r.userIdOrZero()));
                }
            }
            same.addAll(near);
            return same.subList(0, Math.min(6, same.size()));
        });
        s.route("/api/comment/statistical", r -> {
            List<JsonObject> all = s.where("comments", "goods_id", r.getInt("goods_id"));
            JsonObject st = new JsonObject();
            st.addProperty("total_num", all.size());
            st.addProperty("positive", all.stream().filter(c -> c.get("goods_score").getAsInt() == 2).count());
            st.addProperty("neutral", all.stream().filter(c -> c.get("goods_score").getAsInt() == 1).count());
            st.addProperty("negative", all.stream().filter(c -> c.get("goods_score").getAsInt() == 0).count());
            st.addProperty("desc_good", all.stream().filter(c -> c.get("desc_score").getAsDouble() >= 4).count());
            st.addProperty("logistics_good", all.stream().filter(c -> c.get("logistics_score").getAsDouble() >= 4).count());
            st.addProperty("service_good", all.stream().filter(c -> c.get("service_score").getAsDouble() >= 4).count());
            st.addProperty("pic_num", all.stream().filter(c -> !c.get("pic").getAsString().isEmpty()).count());
            return st;
        });
        // Filters: goods_score (2/1/0), desc/logistics/service_score as "min,max", is_pic=1.
        s.route("/api/comment/getCommentByGoods", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : s.where("comments", "goods_id", r.getInt("goods_id"))) {
                if (!r.get("goods_score").isEmpty() && c.get("goods_score").getAsInt() != r.getInt("goods_score")) {
                    continue;
                }
                if (r.getInt("is_pic") == 1 && c.get("pic").getAsString().isEmpty()) {
                    continue;
                }
                boolean in = true;
                for (String score : SCORES) {
                    if (!r.get(score).isEmpty()) {
                        String[] range = r.get(score).split(",");
                        double v = c.get(score).getAsDouble();
                        in &= v >= Double.parseDouble(range[0]) && v <= Double.parseDouble(range[range.length - 1]);
                    }
                }
                if (in) {
                    rows.add(review(s, c));
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("add_time").getAsLong(), a.get("add_time").getAsLong()));
            return StubServer.page(rows, r.getInt("page"), 10);
        });
        s.route("/api/goods/collect", r -> {
            int userId = r.user().get("id").getAsInt();
            goods(s, r.getInt("goods_id"));
            toggle(s, "collect_goods", userId, "goods_id", r.getInt("goods_id"));
            return null;
        });
        s.route("/api/goods/getCollcetList", r -> {
            int userId = r.user().get("id").getAsInt();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(s.where("collect_goods", "user_id", userId))) {
                JsonObject goods = s.row("goods", c.get("goods_id").getAsInt());
                if (goods != null) {
                    rows.add(s.goodsView(goods, userId));
                }
            }
            return StubServer.page(rows, r.getInt("page"), 10);
        });
        s.route("/api/shop/getCollcetList", r -> {
            int userId = r.user().get("id").getAsInt();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : newestFirst(s.where("collect_shops", "user_id", userId))) {
                JsonObject shop = s.row("shops", c.get("shop_id").getAsInt());
                if (shop != null) {
                    JsonObject row = StubServer.obj("shop_id", shop.get("id").getAsInt());
                    row.add("shop_name", shop.get("shop_name"));
                    row.add("shop_pic", shop.get("pic"));
                    rows.add(row);
                }
            }
            return StubServer.page(rows, r.getInt("page"), 10);
        });
    }

    static JsonObject goods(StubServer s, int id) {
        JsonObject goods = s.row("goods", id);
        if (goods == null) {
            throw new StubServer.Failure(301, "商品不存在或已下架");
        }
        return goods;
    }

    private static int parentOf(StubServer s, JsonObject goods) {
        JsonObject category = s.row("categories", goods.get("cid").getAsInt());
        return category == null ? 0 : category.get("parent_id").getAsInt();
    }

    /** A review as EvaluateItem reads it: with the reviewer's name and avatar and the goods picture. */
    static JsonObject review(StubServer s, JsonObject c) {
        JsonObject view = c.deepCopy();
        JsonObject user = s.row("users", c.get("user_id").getAsInt());
        view.add("user_nickname", user == null ? null : user.get("user_nickname"));
        view.add("avatar", user == null ? null : user.get("avatar"));
        view.add("goods_img", s.row("goods", c.get("goods_id").getAsInt()).get("goods_img"));
        return view;
    }

    /** Adds the user's mark when it is missing, else removes it: +1 or -1. */
    private static int toggle(StubServer s, String table, int userId, String field, int value) {
        for (JsonObject c : s.where(table, "user_id", userId)) {
            if (c.get(field).getAsInt() == value) {
                s.table(table).remove(c);
                return -1;
            }
        }
        JsonObject mark = StubServer.obj("user_id", userId);
        mark.addProperty(field, value);
        s.insert(table, mark);
        return 1;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }
}
