package server;

import com.google.gson.JsonObject;

import static server.StubServer.obj;

/** The cart: rows of table "cart" {id, user_id, goods_id, specprice_id, num} (stand-in for the backend). */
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
    }
}
