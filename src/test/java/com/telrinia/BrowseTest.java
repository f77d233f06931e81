/*
 * Checks the browsing screens in Robolectric against the seeded test server: the home, market and
 * category tabs, goods lists and their filter, search, home shortcuts, city choice, news, help and
 * the unread-message dot. Screens are started with open, which builds an activity through setup
 * and then settles pending work; next reads the intent the last click started and checks its
 * target class. List contents are read from two places: rows lays a RecyclerView out at a fixed
 * size and collects the bound rows' texts, while goodsNames reads adapter data directly, so it
 * also sees rows that are not bound. Several tests first copy a seeded goods row with moreGoods so
 * a list needs a second page, then pullUp loads it.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.telrinia.bean.goods.SimpleGoodsInfo;
import com.telrinia.global.BaseApp;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.NewsListActivity;
import com.telrinia.ui.activity.WebPageActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.GoodsListActivity;
import com.telrinia.ui.activity.goods.HomeGoodsListActivity;
import com.telrinia.ui.activity.goods.SearchCommonActivity;
import com.telrinia.ui.activity.goods.SearchResultActivity;
import com.telrinia.ui.activity.goods.SearchTabActivity;
import com.telrinia.ui.activity.message.MessageActivity;
import com.telrinia.ui.activity.shop.HelpActivity;
import com.telrinia.ui.activity.shop.MarketShopActivity;
import com.telrinia.ui.fragment.goods.AllCategoriesFragment;
import com.telrinia.ui.fragment.home.HomeFragment;
import com.telrinia.ui.fragment.home.SearchTabFragment;
import com.telrinia.ui.fragment.market.MarketFragment;
import com.telrinia.ui.fragment.tiaocai.GoodsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends ServerTestBase {

    /**
     * setup() takes the activity through create, start and resume and makes it visible; settleAll
     * then runs the work it queued, such as server replies, before the caller reads views.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settleAll();
        return activity;
    }

    private static Intent next(Class<?> expected) {
        // The intent is taken from the application's shadow, so it is the next activity started by
        // any context, not only by one activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the first fragment of the type that is currently visible, so a hidden tab of the
     * same class is skipped; with none visible the test fails.
     */
    private static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    private static void selectTab(MainActivity activity, String title) {
        // Every touchable view in the bar whose texts include the title is clicked, then settleAll
        // lets the chosen tab load its data.
        for (View tab : activity.findViewById(R.id.navigationBar).getTouchables()) {
            if (texts(tab).contains(title)) {
                tab.performClick();
            }
        }
        settleAll();
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The texts of a list's rows, as its adapter binds them. */
    private static List<String> rows(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.addAll(texts(list.getChildAt(i)));
        }
        return out;
    }

    private static void clickRow(View root, int id, int position) {
        // Laying out first binds the rows, without which findViewHolderForAdapterPosition finds no
        // holder for the position.
        rows(root, id);
        RecyclerView list = root.findViewById(id);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settleAll();
    }

    /** Adds copies of a seeded goods row under new names. */
    private void moreGoods(int seedId, int count, String name) {
        for (int i = 1; i <= count; i++) {
            // deepCopy keeps the seeded row itself unchanged; each copy is named name plus
            // 1..count, for example 土豆1 to 土豆8.
            JsonObject copy = server.row("goods", seedId).deepCopy();
            copy.addProperty("goods_name", name + i);
            server.insert("goods", copy);
        }
    }

    @Test
    public void homeTabShowsBannersNavShopsAndHotGoodsAndLoadsTheNextPageOnPull() throws Exception {
        moreGoods(6, 8, "土豆");  // 12 hot goods: a page of 10 and one of 2
        MainActivity main = MainActivityTest.launch();
        settleAll();
        HomeFragment home = shown(main, HomeFragment.class);
        BaseQuickAdapter<?, ?> goods = adapter(home.requireView(), R.id.mRecyclerView);
        View head = goods.getHeaderLayout();

        ViewGroup banner = head.findViewById(R.id.mBanner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The banner's first child is its ViewPager, whose adapter holds one page per banner.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("新鲜蔬菜", "时令水果"), rows(head, R.id.navRv));
        // Recommended shops, most followed first.
        assertEquals(Arrays.asList("绿叶蔬菜店", "鲜果坊", "老张土豆"), rows(head, R.id.rvShop));
        assertEquals(10, goods.getData().size());

        // Pulling up asks for page 2, which holds the 2 remaining goods, bringing the adapter to
        // 12.
        pullUp(home.requireView().findViewById(R.id.mSmartRefreshLayout));
        assertEquals(12, goods.getData().size());

        // The first banner links to goods 4.
        pager.setCurrentItem(0);
        // With page 0 current, the pager's first child is clicked to follow its link to the goods
        // detail.
        pager.getChildAt(0).performClick();
        assertEquals(4, next(GoodsDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void marketTabListsMarketsAndOpeningOneListsItsShops() throws Exception {
        MainActivity main = MainActivityTest.launch();
        selectTab(main, "菜市场");
        View market = shown(main, MarketFragment.class).requireView();
        assertEquals(Arrays.asList("城东农贸市场", "城西菜市场"), rows(market, R.id.recyclerView));

        clickRow(market, R.id.recyclerView, 0);
        // The market chosen by row 0 must list both its shops and their goods, and leave out 老张土豆.
        MarketShopActivity shops = open(MarketShopActivity.class, next(MarketShopActivity.class));
        List<String> shown = rows(shops.getWindow().getDecorView(), R.id.mRecyclerView);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("绿叶蔬菜店", "鲜果坊", "小青菜", "砂糖橘")));
        assertTrue(shown.toString(), !shown.contains("老张土豆"));
    }

    @Test
    public void categoriesTabOpensACategorysGoodsPageByPage() throws Exception {
        moreGoods(4, 10, "橘子");  // 11 goods of 柑橘类
        MainActivity main = MainActivityTest.launch();
        selectTab(main, "去挑菜");
        View tab = shown(main, AllCategoriesFragment.class).requireView();
        assertEquals(Arrays.asList("蔬菜", "水果"), rows(tab, R.id.left_rv));
        assertEquals(Arrays.asList("叶菜类", "根茎类"), rows(tab, R.id.right_rv));

        // Picking the second top category swaps the right list to its subcategories; picking the
        // second of those opens the goods list for 浆果类.
        clickRow(tab, R.id.left_rv, 1);
        assertEquals(Arrays.asList("柑橘类", "浆果类"), rows(tab, R.id.right_rv));
        clickRow(tab, R.id.right_rv, 1);
        GoodsListActivity list = open(GoodsListActivity.class, next(GoodsListActivity.class));
        View berries = shown(list, GoodsListFragment.class).requireView();
        // Only 草莓 is in 浆果类 among the seeded goods.
        assertEquals(Arrays.asList("草莓"), goodsNames(berries));

        // Row 0 of the goods list's left column switches to 柑橘类, whose 11 goods load 10 and then 1
        // on the pull.
        clickRow(list.getWindow().getDecorView(), R.id.mLeftRv, 0);
        View oranges = shown(list, GoodsListFragment.class).requireView();
        assertEquals(10, adapter(oranges, R.id.mRecyclerView).getData().size());
        pullUp(oranges.findViewById(R.id.mSmartRefreshLayout));
        assertEquals(11, adapter(oranges, R.id.mRecyclerView).getData().size());
        // The seeded 砂糖橘 is still among the 11, next to the copies.
        assertTrue(goodsNames(oranges).contains("砂糖橘"));
    }

    @Test
    public void pullingTheCategoriesTabDownShowsTheFirstCategoryAgain() throws Exception {
        MainActivity main = MainActivityTest.launch();
        selectTab(main, "去挑菜");
        View tab = shown(main, AllCategoriesFragment.class).requireView();
        // The second top category is selected first, so the refresh below has to bring the right
        // list back to the first category.
        clickRow(tab, R.id.left_rv, 1);
        // A pull down reaches the listener once the spinner, which only drawing moves, is in place.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.mRefresh))).onRefresh();
        settleAll();
        // After the refresh the right list shows the first category's subcategories again.
        assertEquals(Arrays.asList("叶菜类", "根茎类"), rows(tab, R.id.right_rv));
        RecyclerView left = tab.findViewById(R.id.left_rv);
        // The two left rows' name views are checked for different background kinds after the
        // refresh: a ColorDrawable on row 1 only.
        assertFalse(left.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name).getBackground() instanceof ColorDrawable);
        assertTrue(left.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void theFilterNarrowsACategorysGoodsToThePickedCategory() throws Exception {
        MainActivity main = MainActivityTest.launch();
        selectTab(main, "去挑菜");
        // In the first top category, the second subcategory holds 胡萝卜 and 土豆.
        clickRow(shown(main, AllCategoriesFragment.class).requireView(), R.id.right_rv, 1);
        GoodsListActivity list = open(GoodsListActivity.class, next(GoodsListActivity.class));
        View roots = shown(list, GoodsListFragment.class).requireView();
        assertEquals(Arrays.asList("胡萝卜", "土豆"), goodsNames(roots));

        // 全部 widens the list to all 6 seeded goods, and 水果 narrows it to the two fruits.
        filter(roots, "全部");
        assertEquals(6, goodsNames(roots).size());
        filter(roots, "水果");
        assertEquals(Arrays.asList("草莓", "砂糖橘"), goodsNames(roots));
    }

    /** Opens the list's 筛选 and picks the category showing the text. */
    private static void filter(View root, String category) {
        root.findViewById(R.id.filter_layout).performClick();
        // The filter opens a popup window whose content is the category grid, taken from the
        // application's latest popup.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The grid is laid out so its item views exist; getPositionForView then gives the clicked
        // item's position.
        layout(grid);
        View item = viewWithText(grid, category);
        grid.performItemClick(item, grid.getPositionForView(item), 0);
        settleAll();
    }

    private static List<String> goodsNames(View root) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data, not its views, so every loaded goods item is named whether or
        // not its row is bound.
        for (Object goods : adapter(root, R.id.mRecyclerView).getData()) {
            names.add(((SimpleGoodsInfo) goods).getGoods_name());
        }
        return names;
    }

    @Test
    public void searchFindsMatchingGoodsOnlyAndShowsTheEmptyPageWhenNothingMatches() throws Exception {
        SearchCommonActivity search = open(SearchCommonActivity.class, new Intent());
        assertEquals(Arrays.asList("草莓", "土豆", "小青菜"), texts(search.findViewById(R.id.search_hot_container)));

        search.findViewById(R.id.search_btn).performClick();
        // An empty keyword is refused with a toast, and no activity is started.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.search_edit)).setText("土豆");
        search.findViewById(R.id.search_btn).performClick();
        Intent intent = next(SearchResultActivity.class);
        SearchResultActivity result = open(SearchResultActivity.class, intent);
        View root = result.getWindow().getDecorView();
        assertEquals(Arrays.asList("土豆"), goodsNames(root));

        // The same intent is reused with a keyword that matches nothing, so the new result screen
        // shows its empty page.
        intent.putExtra("keyword", "榴莲");
        result = open(SearchResultActivity.class, intent);
        assertTrue(texts(result.getWindow().getDecorView()).contains("暂无数据"));
        // What people search leads the hot words.
        assertEquals(10, server.where("hot_search", "keyword", "土豆").get(0).get("num").getAsInt());
    }

    @Test
    public void aSearchTabLoadsItsNextPageOnPull() throws Exception {
        moreGoods(4, 10, "橘子");  // 11 goods with 橘 in the name
        // The search tab screen gets its keywords as a string list extra; one keyword gives one
        // tab.
        SearchTabActivity tabs = open(SearchTabActivity.class, new Intent().putStringArrayListExtra("list", new ArrayList<>(List.of("橘"))));
        View tab = shown(tabs, SearchTabFragment.class).requireView();
        assertEquals(10, goodsNames(tab).size());
        pullUp(tab.findViewById(R.id.mSmartRefreshLayout));
        assertEquals(11, goodsNames(tab).size());
    }

    @Test
    public void homeShortcutsListOnlyTheirKindOfGoods() throws Exception {
        // The 精品菜 shortcut pages 10 then 1 on the pull.
        moreGoods(4, 9, "橘子");  // 11 精品菜: a page of 10 and one of 1
        MainActivity main = MainActivityTest.launch();
        View head = adapter(shown(main, HomeFragment.class).requireView(), R.id.mRecyclerView).getHeaderLayout();
        head.findViewById(R.id.tv_jingpin).performClick();
        HomeGoodsListActivity fine = open(HomeGoodsListActivity.class, next(HomeGoodsListActivity.class));
        View root = fine.getWindow().getDecorView();
        assertEquals(10, goodsNames(root).size());
        pullUp(root.findViewById(R.id.mSmartRefreshLayout));
        assertEquals(11, goodsNames(root).size());
        // A keyword starts again at page 1.
        ((EditText) root.findViewById(R.id.search_text)).setText("胡萝卜");
        // head_right_text runs the search with the typed keyword, which narrows the list to 胡萝卜
        // alone.
        root.findViewById(R.id.head_right_text).performClick();
        settleAll();
        assertEquals(Arrays.asList("胡萝卜"), goodsNames(root));

        // The second shortcut lists only its own kind, 草莓 and 土豆.
        head.findViewById(R.id.tv_zhengjianpi).performClick();
        HomeGoodsListActivity whole = open(HomeGoodsListActivity.class, next(HomeGoodsListActivity.class));
        assertEquals(Arrays.asList("草莓", "土豆"), goodsNames(whole.getWindow().getDecorView()));
    }

    @Test
    public void aCityChosenOnTheHomeTabIsTheOneItsFeedShows() throws Exception {
        login("13800000003");
        // Shop 3 is moved to city 1102; the assertions below expect the feed for 宁波市 to list only
        // this shop.
        server.row("shops", 3).addProperty("city", 1102);
        MainActivity main = MainActivityTest.launch();
        shown(main, HomeFragment.class).requireView().findViewById(R.id.head_left_layout).performClick();
        clickOn(dialog(), "宁波市");
        settleAll();
        // Choosing a city starts MainActivity again, and the new instance's home feed is the one
        // checked.
        main = open(MainActivity.class, next(MainActivity.class));
        View head = adapter(shown(main, HomeFragment.class).requireView(), R.id.mRecyclerView).getHeaderLayout();
        assertEquals(Arrays.asList("老张土豆"), rows(head, R.id.rvShop));

        // A new process has no city in memory and reads it back from the preferences.
        Field cityId = BaseApp.class.getDeclaredField("city_id");
        cityId.setAccessible(true);
        // The field is static, so set is given a null target, and clearing it forces the next
        // launch to find the city some other way.
        cityId.set(null, null);
        main = MainActivityTest.launch();
        head = adapter(shown(main, HomeFragment.class).requireView(), R.id.mRecyclerView).getHeaderLayout();
        assertEquals(Arrays.asList("老张土豆"), rows(head, R.id.rvShop));
    }

    @Test
    public void newsOpensAnItemsPageAndHelpListsItsEntries() throws Exception {
        NewsListActivity news = open(NewsListActivity.class, new Intent());
        View root = news.getWindow().getDecorView();
        List<String> shown = rows(root, R.id.mRecyclerView);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("本地草莓上市", "2025-12-18", "冬季蔬菜保鲜小窍门")));

        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // Row 1 is 本地草莓上市; its click opens the web page screen with the title and the item's HTML
        // as extras.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = next(WebPageActivity.class);
        assertEquals("本地草莓上市", page.getStringExtra("title"));
        assertEquals("<p>本季草莓已进入城东农贸市场。</p>", page.getStringExtra("data"));

        HelpActivity help = open(HelpActivity.class, new Intent());
        // The help list shows each entry's question and its answer text.
        assertTrue(rows(help.getWindow().getDecorView(), R.id.recyclerView).containsAll(Arrays.asList(
                "如何开店?", "在我的-店铺认证中提交店铺资料, 审核通过后即可上架商品。", "货款什么时候到账?")));
    }

    @Test
    public void theUnreadDotFollowsTheUnreadMessages() throws Exception {
        // The shop owner's account has unread messages, so the dot shows at first.
        login("13800000001");
        // The controller is kept so the same main screen can be paused and resumed after reading a
        // message.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settleAll();
        View dot = controller.get().findViewById(R.id.red_point);
        assertEquals(View.VISIBLE, dot.getVisibility());

        controller.get().findViewById(R.id.show_message_layout).performClick();
        MessageActivity messages = open(MessageActivity.class, next(MessageActivity.class));
        assertTrue(texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList("订单已发货", "欢迎使用")));
        ListView list = messages.findViewById(R.id.list_view);
        // getView builds a row for message 0 and clicks it, which opens that message and marks it
        // read.
        list.getAdapter().getView(0, null, list).performClick();
        settleAll();

        // Resuming the main screen makes it check the unread state again; the dot read before is
        // the same view, now GONE.
        controller.pause().resume();
        settleAll();
        assertEquals(View.GONE, dot.getVisibility());
    }
}
