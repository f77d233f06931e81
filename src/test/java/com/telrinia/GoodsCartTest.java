/*
 * Robolectric tests that drive the goods detail, review list, cart, favourites and liked-goods
 * screens against the server held by ServerTestBase, and check both what the screens show and what
 * the server's tables hold afterwards. Each test seeds or edits server rows directly, opens
 * activities through start or detail, and calls settle after every action that reaches the server
 * before it checks anything. Rows returned by server.insert or server.row are read again later, so
 * the tests rely on them being the objects the server itself updates. Screen contents are compared
 * as lists of texts from texts, so contains matches a whole text, not part of one.
 */
package com.telrinia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.bean.goods.SpecPriceModelList;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.goods.AllEvaluateActivity;
import com.telrinia.ui.activity.goods.CartActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.LikeActivity;
import com.telrinia.ui.activity.mine.MineCollectionActivity;
import com.telrinia.ui.activity.order.OrderConfirmActivity;
import com.telrinia.util.BaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsCartTest extends ServerTestBase {

    /**
     * Builds the activity through its full create, start and resume cycle with the given intent,
     * then runs settle before handing it back, as the tests also do after actions that go to the
     * server.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The goods page reads its goods id from the "id" extra.
     */
    private static GoodsDetailActivity detail(int goodsId) {
        return start(GoodsDetailActivity.class, new Intent().putExtra("id", goodsId));
    }

    /**
     * Gathers texts from the decor view down, so popup windows and dialogs, which have their own
     * windows, are not included.
     */
    private static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of every row a list adapter gives, the load-more footer left out. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // The bound subtracts the footers, which assumes they come after every data row; each row
        // is built fresh by getView with no view to reuse, so rows off screen are included too.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.addAll(texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /**
     * Only children that are already laid out are searched, so callers run layout first; a missing
     * text fails with the texts that were found.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * Returns the inserted row, so a test can read num from it later to see what the server
     * changed, as the cart test does after the plus button.
     */
    private JsonObject cartLine(int userId, int goodsId, int specId, int num) {
        JsonObject line = new JsonObject();
        line.addProperty("user_id", userId);
        line.addProperty("goods_id", goodsId);
        line.addProperty("specprice_id", specId);
        line.addProperty("num", num);
        return server.insert("cart", line);
    }

    /**
     * The most recent dialog must be an AndroidX AlertDialog, or the cast fails; settle then lets
     * the confirmed action reach the server.
     */
    private static void clickDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void goodsDetailShowsTheGoodsAndAddsTheChosenSpecToTheCart() {
        login("13800000003");
        // MainActivity is kept only to read its navigation bar, whose cart badge is checked at the
        // end.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoodsDetailActivity activity = detail(1);
        List<String> shown = screen(activity);
        assertTrue(shown.toString(), shown.contains("小青菜 (上海青)"));
        assertTrue(shown.toString(), shown.contains("￥3.50/斤 (1)"));
        assertTrue(shown.toString(), shown.contains("商品评价(4)"));
        // Similar goods: the other goods of its category, then of the parent category.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvHot)).getAdapter().getItemCount());

        // The add-to-cart button opens a popup window, not a dialog, so its content is taken from
        // the application's latest popup.
        activity.findViewById(R.id.add_cart_btn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup chips = pop.findViewById(R.id.pop_spec_container);
        // Every spec chip whose text contains "1kg" is clicked; the popup then shows that spec's
        // price, 6.50.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().contains("1kg")) {
                chips.getChildAt(i).performClick();
            }
        }
        assertEquals("￥6.50", ((TextView) pop.findViewById(R.id.pop_price)).getText().toString());
        // One tap on plus takes the quantity from 1 to 2; the second popup button is the one that
        // adds to the cart.
        pop.findViewById(R.id.num_plus).performClick();
        pop.findViewById(R.id.pop_btn_second).performClick();
        settle();

        // A single row with specprice_id 12 and num 2 shows that the chosen 1kg spec and the count
        // were sent.
        List<JsonObject> cart = server.where("cart", "user_id", 3);
        assertEquals(1, cart.size());
        assertEquals(12, cart.get(0).get("specprice_id").getAsInt());
        assertEquals(2, cart.get(0).get("num").getAsInt());
        // The badge must show 2, the quantity just added.
        assertTrue(texts(main.findViewById(R.id.navigationBar)).toString(), texts(main.findViewById(R.id.navigationBar)).contains("2"));
    }

    @Test
    public void promotedGoodsShowTheirPromotionPrice() {
        // Goods 2 shows its promotion price 2.30 on its page.
        List<String> shown = screen(detail(2));
        assertTrue(shown.toString(), shown.contains("￥2.30/斤 (1)"));
    }

    @Test
    public void reviewFiltersShowTheCountsAndOnlyTheMatchingReviews() {
        // Goods 1 has four reviews: 2 good, 1 middle, 1 bad, and 1 with pictures, as the tag
        // labels show.
        AllEvaluateActivity activity = start(AllEvaluateActivity.class, new Intent().putExtra("goods_id", 1));
        ViewGroup tags = activity.findViewById(R.id.flow_container);
        List<String> names = texts(tags);
        assertTrue(names.toString(), names.containsAll(List.of("全部(4)", "好评(2)", "中评(1)", "差评(1)", "有图(1)")));
        ListView list = activity.findViewById(R.id.list_view);
        // Before any filter is tapped the list holds all four reviews; the load-more footer is
        // left out of the count.
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Each tag is found by its exact label and tapped; the list must then hold only the one
        // matching review, checked by its text, and for the picture review by both its body and
        // its follow-up.
        for (String tag : new String[]{"差评(1)", "有图(1)"}) {
            for (int i = 0; i < tags.getChildCount(); i++) {
                if (((TextView) tags.getChildAt(i)).getText().toString().equals(tag)) {
                    tags.getChildAt(i).performClick();
                    break;
                }
            }
            settle();
            List<String> shown = rows(list);
            assertTrue(shown.toString(), tag.startsWith("差评") ? shown.contains("有几棵烂叶子")
                    : shown.contains("菜叶很嫩, 分量足") && shown.contains("追评：炒着吃很香"));
            assertEquals(shown.toString(), 1, list.getAdapter().getCount() - list.getFooterViewsCount());
        }
    }

    @Test
    public void moreReviewsLoadTheNextPageAndTheTappedFilterShowsSelected() {
        // Eight copies of review 1 bring goods 1 to 12 reviews, more than the 10 the first page
        // shows.
        for (int i = 0; i < 8; i++) {
            server.insert("comments", server.row("comments", 1).deepCopy());
        }
        AllEvaluateActivity activity = start(AllEvaluateActivity.class, new Intent().putExtra("goods_id", 1));
        HomeLoadMoreListView list = activity.findViewById(R.id.list_view);
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Selecting the last position and laying out brings the end of the list on screen; the
        // idle scroll state then makes the list load the next page, which adds the other 2.
        list.setSelection(list.getCount() - 1);
        layout(activity);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getAdapter().getCount() - list.getFooterViewsCount());

        // The tapped tag must carry the rounded red background drawable; Robolectric records which
        // resource a drawable was made from.
        clickOn(activity.findViewById(R.id.flow_container), "差评(1)");
        View tag = viewWithText(activity.findViewById(R.id.flow_container), "差评(1)");
        assertEquals(R.drawable.red1_corners4_bg, shadowOf(tag.getBackground()).getCreatedFromResId());
    }

    @Test
    public void cartGroupsByShopTotalsTheSelectionAndDeletes() {
        login("13800000003");
        // Two shops, two lines: 2 × 6.50 for goods 1 and 1 × 6.80 for goods 4, so the opening
        // total is 13.00 + 6.80 = 19.80.
        JsonObject greens = cartLine(3, 1, 12, 2);
        cartLine(3, 4, 41, 1);
        CartActivity activity = start(CartActivity.class, new Intent());
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.cart_recycler);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("绿叶蔬菜店", "鲜果坊", "小青菜", "砂糖橘")));
        TextView total = activity.findViewById(R.id.cart_total_price);
        assertEquals("合计：￥19.80", total.getText().toString());

        // Rows are found by their unit price text; plus raises goods 1 from 2 to 3, which the
        // returned row shows once the server has answered.
        row(list, "6.50").findViewById(R.id.btn_plus).performClick();
        settle();
        assertEquals(3, greens.get("num").getAsInt());
        layout(activity);
        // Unchecking the 6.80 line leaves 3 × 6.50 = 19.50 in the total; layout runs first so the
        // rows exist to be found.
        row(list, "6.80").findViewById(R.id.cb_ischeck).performClick();
        layout(activity);
        assertEquals("合计：￥19.50", total.getText().toString());

        // Delete asks for confirmation; once confirmed, only the unchecked goods 4 line remains,
        // both on the server and in the list.
        activity.findViewById(R.id.cart_delete).performClick();
        clickDialog();
        layout(activity);
        List<JsonObject> cart = server.where("cart", "user_id", 3);
        assertEquals(1, cart.size());
        assertEquals(4, cart.get(0).get("goods_id").getAsInt());
        assertTrue(texts(list).toString(), !texts(list).contains("小青菜") && texts(list).contains("砂糖橘"));
    }

    @Test
    public void collectedGoodsAndShopsShowInFavouritesUntilUncollected() {
        login("13800000003");
        // The collect button on goods 4's page and collectShop(2) each toggle a favourite; the
        // same two calls later in the test undo both.
        GoodsDetailActivity goods = detail(4);
        goods.findViewById(R.id.collection_btn).performClick();
        collectShop(2);
        settle();

        MineCollectionActivity favourites = start(MineCollectionActivity.class, new Intent());
        layout(favourites);
        assertTrue(screen(favourites).contains("砂糖橘"));
        favourites.findViewById(R.id.collection_store_layout).performClick();
        settle();
        assertTrue(rows(favourites.findViewById(R.id.list_view)).contains("鲜果坊"));
        // The server's collect_count for shop 2 must read 6 after the collect.
        assertEquals(6, server.row("shops", 2).get("collect_count").getAsInt());
        // The tabs switch back and forth, each showing its list again.
        favourites.findViewById(R.id.collection_goods_layout).performClick();
        settle();
        layout(favourites);
        assertTrue(screen(favourites).contains("砂糖橘"));
        // The topic tab id also brings back the shop list here, which is what the check expects.
        favourites.findViewById(R.id.collection_topic_layout).performClick();
        settle();
        assertTrue(rows(favourites.findViewById(R.id.list_view)).contains("鲜果坊"));

        // The second button tap and call uncollect both; a fresh MineCollectionActivity then shows
        // neither, and user 3 has no collect_goods rows left.
        goods.findViewById(R.id.collection_btn).performClick();
        collectShop(2);
        settle();
        assertTrue(server.where("collect_goods", "user_id", 3).isEmpty());
        favourites = start(MineCollectionActivity.class, new Intent());
        layout(favourites);
        assertTrue(!screen(favourites).contains("砂糖橘"));
        favourites.findViewById(R.id.collection_store_layout).performClick();
        settle();
        assertTrue(rows(favourites.findViewById(R.id.list_view)).isEmpty());
    }

    /** Collects (or uncollects) a shop through the app's shop client, as the shop page does. */
    private void collectShop(int shopId) {
        // Both callbacks are empty: the test reads the outcome from the server tables after
        // settle, not from the result.
        ApiClient.getShopApi().collect(BaseApp.getToken(), shopId, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> result, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    @Test
    public void quickAddStartsAtTheMinimumAndStepsByTheIncrease() {
        login("13800000003");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 土豆: sold from 5, in steps of 5.
        SimpleGoodsInfo potato = new Gson().fromJson(server.goodsView(server.row("goods", 6), 3), SimpleGoodsInfo.class);
        List<String> counts = new ArrayList<>();
        // Each call reports the new count through the callback: the first add gives the minimum 5,
        // the next adds the step for 10, a reduce goes back to 5, and a reduce at the minimum
        // drops the line to 0 and removes it from the cart.
        BaseUtils.addCart(activity, potato, counts::add);
        settle();
        BaseUtils.addCart(activity, potato, counts::add);
        settle();
        BaseUtils.reduceCart(activity, potato, counts::add);
        settle();
        BaseUtils.reduceCart(activity, potato, counts::add);
        settle();
        assertEquals(List.of("5", "10", "5", "0"), counts);
        assertTrue(server.where("cart", "user_id", 3).isEmpty());
    }

    @Test
    public void specAndMinimumRulesStopAnOrderOrACartLine() {
        login("13800000003");
        // 砂糖橘 has two specs: nothing is added before one is chosen.
        GoodsDetailActivity detail = detail(4);
        // Goods 4 has two specs: pressing the add button without choosing one shows the prompt
        // toast and adds nothing.
        detail.findViewById(R.id.add_cart_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_btn_second).performClick();
        settle();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(server.where("cart", "user_id", 3).isEmpty());

        // 胡萝卜 sells from 2: one in the cart can't be ordered, two can.
        JsonObject carrots = cartLine(3, 2, 21, 1);
        CartActivity cart = start(CartActivity.class, new Intent());
        cart.findViewById(R.id.cart_settle).performClick();
        assertEquals("商品：胡萝卜2件起卖", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Raising num on the returned row changes the server's cart line; a new CartActivity is
        // started so it reads the line again.
        carrots.addProperty("num", 2);
        cart = start(CartActivity.class, new Intent());
        cart.findViewById(R.id.cart_settle).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<SpecPriceModelList> orders = next.getParcelableArrayListExtra("goods");
        assertEquals(1, orders.size());
        // The order's spec entry carries the cart line's own id as specprice_id, not the spec id
        // 21, so the check compares with the line's id.
        assertEquals(String.valueOf(carrots.get("id").getAsInt()),
                orders.get(0).getSpecPriceModels().get(0).getSpecprice_id());
    }

    @Test
    public void theCartRefusesMoreThanThePurchaseLimitOrTheStock() {
        login("13800000003");
        // Goods 5 is limited to 5: the 4 already in the cart plus the popup's 2 make 6, so the add
        // is refused and num stays 4.
        JsonObject strawberries = cartLine(3, 5, 51, 4);
        // 草莓 is limited to 5: 4 in the cart and 2 more from the spec popup are refused.
        detail(5).findViewById(R.id.add_cart_btn).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.num_plus).performClick();
        pop.findViewById(R.id.pop_btn_second).performClick();
        settle();
        assertEquals("商品：草莓限购5件", ShadowToast.getTextOfLatestToast());
        assertEquals(4, strawberries.get("num").getAsInt());

        // 5 土豆 left: the quick add takes them, the next step is refused.
        server.row("goods", 6).addProperty("stock", 5);
        SimpleGoodsInfo potato = new Gson().fromJson(server.goodsView(server.row("goods", 6), 3), SimpleGoodsInfo.class);
        List<String> counts = new ArrayList<>();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseUtils.addCart(main, potato, counts::add);
        settle();
        BaseUtils.addCart(main, potato, counts::add);
        settle();
        assertEquals(List.of("5"), counts);
        assertEquals("库存不足：土豆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsViewedWhileSignedInShowUnderOftenViewed() {
        login("13800000003");
        // Opening the detail page while signed in is enough for LikeActivity to list goods 5.
        detail(5);
        LikeActivity like = start(LikeActivity.class, new Intent());
        layout(like);
        // 草莓 was never bought, so only the 常看的 page lists it.
        assertTrue(screen(like).toString(), screen(like).contains("草莓"));
    }

    @Test
    public void theLikedGoodsPagesStopLoadingWhenTheServerCannotBeReached() {
        login("13800000003");
        // With the server stopped every request fails; any dialog shown while loading must be
        // closed again.
        server.stop();
        start(LikeActivity.class, new Intent());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void anUnknownGoodsClosesTheDetailPage() {
        // A goods id with no goods makes the detail page finish itself.
        assertTrue(detail(99).isFinishing());
    }
}
