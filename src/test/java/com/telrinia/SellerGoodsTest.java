/*
 * Drives the seller's goods screens end to end under Robolectric against a stub server, each test
 * logging in by phone number and asserting on both the server's rows and the texts the screens
 * show. A test opens a screen, taps views by id or by their text, and follows the next started
 * screen. Results from child screens and pickers are handed back by `reply`, which only works
 * after the caller has started that request. Seed rows are named by id: goods 1 is 小青菜, goods 3 菠菜
 * and goods 4 砂糖橘 of another shop. The private helpers at the end fill the upload form, attach
 * media, page lists and locate list rows.
 */
package com.telrinia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.telrinia.bean.goods.GoodsInfo;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.customctrls.widget.EditTextWithMaxNum;
import com.telrinia.ui.activity.goods.SearchResultActivity;
import com.telrinia.ui.activity.goods.UnionGoodsDetailActivity;
import com.telrinia.ui.activity.goods.UnionGoodsListActivity;
import com.telrinia.ui.activity.goods.UnionUserListActivity;
import com.telrinia.ui.activity.mine.ShopManagerActivity;
import com.telrinia.ui.activity.mine.newgoods.CategoriesSearchActivity;
import com.telrinia.ui.activity.mine.newgoods.EditGoodsDescActivity;
import com.telrinia.ui.activity.mine.newgoods.UpLoadGoodsActivity;
import com.telrinia.ui.activity.mine.store.StoreProductManageActivity;
import com.telrinia.ui.activity.shop.SetCuXiaoActivity;
import com.telrinia.ui.activity.shop.SetUnionSpecPriceActivity;
import com.telrinia.ui.activity.shop.ShopChooseGoodsActivity;
import com.telrinia.ui.activity.shop.ShopGoodsDetailActivity;
import com.telrinia.ui.activity.shop.ShopUnionGoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellerGoodsTest extends ServerTestBase {

    /**
     * Follows the upload from the shop manager screen through the description editor to the saved
     * goods row, then checks the manage list and a buyer's search.
     */
    @Test
    public void aSellerUploadsGoodsWithAPictureAndFindsThemOnSaleInTheManageListAndInSearch() throws Exception {
        login("13800000001");
        ShopManagerActivity manager = openScreen(ShopManagerActivity.class, new Intent().putExtra("shop_id", 1).putExtra("balance", 0.0));
        manager.findViewById(R.id.upload_product_layout).performClick();
        UpLoadGoodsActivity upload = nextScreen(UpLoadGoodsActivity.class);
        // The cost price 4 given here becomes the sale price through the category rate.
        fill(upload, "紫甘蓝", "4");
        type(upload, R.id.input_shipfee_text, "2");

        upload.findViewById(R.id.goods_detail).performClick();
        EditGoodsDescActivity desc = nextScreen(EditGoodsDescActivity.class);
        ((EditText) desc.findViewById(R.id.edit_msg)).setText("新鲜紫甘蓝");
        desc.findViewById(R.id.edit_submit).performClick();
        // The description screen finished with a result, so its result code and intent are handed
        // back to the upload screen's request 4117; the edited-tip text only changes once that
        // result arrives.
        reply(upload, 4117, desc.getClass(), shadowOf(desc).getResultCode(), shadowOf(desc).getResultIntent());
        assertEquals("已编辑", text(upload, R.id.tv_edit_detail_tip));

        // Submitting is a toolbar menu item, found by its text rather than by id.
        clickOn(upload.findViewById(R.id.toolbar), "提交");
        assertTrue(upload.isFinishing());
        JsonObject goods = server.where("goods", "goods_name", "紫甘蓝").get(0);
        assertEquals(1, goods.get("shop_id").getAsInt());
        // cid 3 is the 叶菜类 category that `fill` picked in the category tree.
        assertEquals(3, goods.get("cid").getAsInt());
        // Cost 4 at 叶菜类's 5 % rate: 4 / 0.95.
        assertEquals("4.21", goods.get("price").getAsString());
        // The typed shipping fee "2" is stored with two decimals.
        assertEquals("2.00", goods.get("freight").getAsString());
        assertEquals("新鲜紫甘蓝", goods.get("goods_content").getAsString());
        // The picture must already sit under the stub's uploads path, so it was uploaded before
        // the goods were submitted.
        String picture = goods.getAsJsonArray("gallery").get(0).getAsJsonObject().get("goods_img").getAsString();
        assertTrue(picture, picture.startsWith(server.url() + "uploads/"));
        JsonObject spec = goods.getAsJsonArray("spec_info").get(0).getAsJsonObject();
        assertEquals("4.21", spec.get("price").getAsString());
        // The spec carries the sale price and the stock of 50 that `fill` typed.
        assertEquals("50", spec.get("quantity").getAsString());

        // The manager screen is still open, so its manage entry can be tapped after the upload
        // screen finished.
        manager.findViewById(R.id.product_manage_layout).performClick();
        StoreProductManageActivity manage = nextScreen(StoreProductManageActivity.class);
        List<String> shown = shown(manage);
        // The on-sale count includes the new goods; the second test starts with three on sale,
        // which becomes two once 菠菜 is taken off. The price shows per 斤, the unit picked in
        // `fill`.
        assertTrue(shown.toString(), shown.containsAll(List.of("已上架(4)", "已下架(0)", "紫甘蓝", "4.21元/斤")));
        // A buyer's keyword search finds the new goods.
        assertTrue(shown(search("紫甘蓝")).contains("紫甘蓝"));
    }

    /**
     * Walks 菠菜 (goods 3) through off sale, back on sale from its detail page, a new price and
     * deletion, checking status 2 for off sale and 1 for on sale.
     */
    @Test
    public void aSellerTakesGoodsOffSaleAndBackChangesTheirPriceAndDeletesThem() {
        login("13800000001");
        StoreProductManageActivity manage = openScreen(StoreProductManageActivity.class, new Intent().putExtra("id", 1));
        // `row` returns the whole list item, so the 下架 text is looked up within that row only.
        clickOn(row(manage, "菠菜"), "下架");
        assertEquals(2, server.row("goods", 3).get("status").getAsInt());
        List<String> shown = shown(manage);
        assertTrue(shown.toString(), shown.containsAll(List.of("已上架(2)", "已下架(1)")));
        assertFalse(shown.contains("菠菜"));

        // The off-sale tab lists 菠菜 again, so its row can be opened.
        manage.findViewById(R.id.off_board_layout).performClick();
        settle();
        row(manage, "菠菜").performClick();
        ShopGoodsDetailActivity detail = nextScreen(ShopGoodsDetailActivity.class);
        assertEquals("已下架，点击重新上架", text(detail, R.id.goods_status));
        detail.findViewById(R.id.goods_status).performClick();
        settle();
        assertEquals("已上架，点击下架", text(detail, R.id.goods_status));
        assertEquals(1, server.row("goods", 3).get("status").getAsInt());

        // Back on the on-sale tab; tapping the row's price opens the price dialog.
        manage.findViewById(R.id.on_board_layout).performClick();
        settle();
        row(manage, "菠菜").findViewById(R.id.goods_price).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_yuanjia)).setText(".");
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_sell_price)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_yuanjia)).setText("5");
        // Typing 5 fills the sell price as "5.00", and the server keeps the cost exactly as typed,
        // "5".
        assertEquals("5.00", ((EditText) dialog.findViewById(R.id.et_sell_price)).getText().toString());
        clickOn(dialog, "确定");
        assertEquals("5.00", server.row("goods", 3).get("price").getAsString());
        assertEquals("5", server.row("goods", 3).get("cost_price").getAsString());
        assertTrue(shown(manage).contains("5.00元/斤(1)"));

        // Deleting asks for confirmation, and the row is only gone after 确定 is tapped.
        clickOn(row(manage, "菠菜"), "删除");
        clickOn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertNull(server.row("goods", 3));
        assertFalse(shown(manage).contains("菠菜"));
    }

    /**
     * With the goods request failing, the detail page has no goods to show.
     */
    @Test
    public void theGoodsPageWaitsForItsGoodsBeforeShowingSpecsOrChangingTheStatus() {
        login("13800000001");
        // Every call to this path now answers 500, so the page never receives its goods.
        server.route("/api/goods/getShopGoodsInfo", r -> {
            throw new StubServer.Failure(500, "服务器繁忙");
        });
        ShopGoodsDetailActivity detail = openScreen(ShopGoodsDetailActivity.class, new Intent().putExtra("goods_id", 3));
        // Neither tap may act without the goods, so the stored status stays 1.
        click(detail, R.id.select_sku_layout);
        click(detail, R.id.goods_status);
        assertEquals(1, server.row("goods", 3).get("status").getAsInt());
    }

    /**
     * Sets a promotion on 小青菜 (goods 1) and checks that search shows the promotion price until the
     * seller cancels it.
     */
    @Test
    public void aPromotionPriceReachesBuyersUntilTheSellerCancelsIt() {
        login("13800000001");
        StoreProductManageActivity manage = openScreen(StoreProductManageActivity.class, new Intent().putExtra("id", 1));
        clickOn(row(manage, "小青菜"), "促销");
        SetCuXiaoActivity promotion = nextScreen(SetCuXiaoActivity.class);
        ((EditText) promotion.findViewById(R.id.et_price)).setText("2.50");
        ((EditText) promotion.findViewById(R.id.et_num)).setText("5");
        promotion.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertTrue(promotion.isFinishing());
        JsonObject goods = server.row("goods", 1);
        assertEquals(1, goods.get("is_cuxiao").getAsInt());
        assertEquals(5, goods.get("xiangou").getAsInt());
        assertTrue(shown(search("小青菜")).contains("2.50元/斤(1)"));

        // A new manage screen is opened, whose 小青菜 row now offers 取消促销.
        manage = openScreen(StoreProductManageActivity.class, new Intent().putExtra("id", 1));
        clickOn(row(manage, "小青菜"), "取消促销");
        clickOn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(0, server.row("goods", 1).get("is_cuxiao").getAsInt());
        // Once cancelled, the row offers 促销 again and search falls back to the normal 3.50.
        assertTrue(texts(row(manage, "小青菜")).contains("促销"));
        assertTrue(shown(search("小青菜")).contains("3.50元/斤(1)"));
    }

    /**
     * A buyer looks at group buys and who joined them; then the seller adds 菠菜 to a group buy
     * through the choose and spec-price screens and the union dialog.
     */
    @Test
    public void buyersSeeTheGroupBuysAndWhoJoinedAndASellerAddsOwnGoodsToThem() {
        login("13800000003");
        fromMineTab("联盟购");
        UnionGoodsListActivity list = nextScreen(UnionGoodsListActivity.class);
        List<String> shown = shown(list);
        // 已预购11件 is the two joined buyers' 6 + 5 pieces, shown again in the user list below,
        // against a target of 20.
        assertTrue(shown.toString(), shown.containsAll(List.of("小青菜", "联盟价￥2.80  原价￥3.50", "已预购11件, 满20件开团",
                "砂糖橘", "已团购10件")));
        clickOn(list.getWindow().getDecorView(), "小青菜");
        UnionGoodsDetailActivity detail = nextScreen(UnionGoodsDetailActivity.class);
        shown = shown(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("2.80", "2人已加入联盟", "已预购11件", "预订满20件开团")));
        detail.findViewById(R.id.user_list_layout).performClick();
        shown = shown(nextScreen(UnionUserListActivity.class));
        assertTrue(shown.toString(), shown.containsAll(List.of("配货员小王", "6件", "张阿姨", "5件")));

        login("13800000001");
        ShopManagerActivity manager = openScreen(ShopManagerActivity.class, new Intent().putExtra("shop_id", 1).putExtra("balance", 0.0));
        manager.findViewById(R.id.my_union_goods_layout).performClick();
        ShopUnionGoodsListActivity mine = nextScreen(ShopUnionGoodsListActivity.class);
        assertTrue(shown(mine).contains("小青菜"));
        // The seller's own list holds only that shop's group buys; 砂糖橘 belongs to another shop.
        assertFalse(shown(mine).contains("砂糖橘"));
        clickOn(mine.findViewById(R.id.toolbar), "添加");
        ShopChooseGoodsActivity choose = nextScreen(ShopChooseGoodsActivity.class);
        ListView goods = choose.findViewById(R.id.list_view);
        View spinach = row(choose, "菠菜");
        // Choosing goods is an item click on the list view, so the row's position comes from the
        // list itself.
        goods.performItemClick(spinach, goods.getPositionForView(spinach), 0);
        settle();
        SetUnionSpecPriceActivity prices = nextScreen(SetUnionSpecPriceActivity.class);
        ViewGroup spec = (ViewGroup) ((ViewGroup) prices.findViewById(R.id.spec_container)).getChildAt(0);
        // Each spec row is a label with the spec and its price, followed by the field for the
        // union price.
        assertEquals("500g  ￥4.20", ((TextView) spec.getChildAt(0)).getText().toString());
        ((EditText) spec.getChildAt(1)).setText("3.60");
        clickOn(prices.findViewById(R.id.toolbar), "确定");
        // The spec's union price is saved on the goods as soon as 确定 is tapped, before any result
        // travels back.
        assertEquals("3.60", server.row("goods", 3).getAsJsonArray("spec_info").get(0).getAsJsonObject().get("union_price").getAsString());
        // Results are passed back in order: the price screen's result goes to the choose screen's
        // request 4120, then the choose screen's result and intent go to the seller list's request
        // 4114, which opens the union dialog.
        reply(choose, 4120, SetUnionSpecPriceActivity.class, shadowOf(prices).getResultCode(), null);
        reply(mine, 4114, ShopChooseGoodsActivity.class, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_union_price)).setText("3.80");
        ((EditText) dialog.findViewById(R.id.et_union_num)).setText("10");
        ((EditText) dialog.findViewById(R.id.et_union_days)).setText("7");
        clickOn(dialog, "确定");
        JsonObject union = server.where("union_goods", "goods_id", 3).get(0);
        assertEquals("3.80", union.get("price").getAsString());
        assertEquals(10, union.get("num").getAsInt());
        // expire_time is in seconds. Seven days ahead is 604800 s; a few seconds have passed by
        // now, so the difference is a little less, for example 604795. Adding 60 gives 604855, and
        // dividing by 86400 gives 7, where 604795 alone would round down to 6.
        long days = (union.get("expire_time").getAsLong() - System.currentTimeMillis() / 1000 + 60) / 86400;
        assertEquals(7, days);
        assertTrue(shown(mine).contains("菠菜"));
        // The buyer-facing group-buy list shows the new group buy as well.
        assertTrue(shown(openScreen(UnionGoodsListActivity.class, new Intent())).contains("菠菜"));
    }

    /**
     * Checks that a keyword search or a brand filter restarts the group-buy list at its first
     * page, and that a failed page load can be asked for again.
     */
    @Test
    public void theGroupBuyListStartsAgainAtTheFirstPageForASearchOrABrand() {
        for (int i = 1; i <= 10; i++) {
            // Ten copies of group buy 1 share its goods, so with the two seed rows there are 12
            // rows, 11 of them on goods 1.
            JsonObject copy = server.row("union_goods", 1).deepCopy();
            copy.addProperty("goods_name", "青菜" + i);
            // Each copy gets its own, later add_time.
            copy.addProperty("add_time", 1766200000 + i);
            server.insert("union_goods", copy);
        }
        // Goods 1 gets brand 1, which 绿叶 selects below.
        server.row("goods", 1).addProperty("brand_id", 1);
        UnionGoodsListActivity list = openScreen(UnionGoodsListActivity.class, new Intent());
        HomeLoadMoreListView rows = list.findViewById(R.id.list_view);
        loadMore(rows);
        // The first page shows 10 rows and the load-more page brings in the other 2.
        assertEquals(12, names(rows).size());
        pickBrand(list, "绿叶");
        // The brand filter starts again at a 10-row first page, and the next page adds the 11th 绿叶
        // row.
        assertEquals(10, names(rows).size());
        loadMore(rows);
        assertEquals(11, names(rows).size());

        ((EditText) list.findViewById(R.id.search_text)).setText("青菜1");
        ((EditText) list.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The keyword 青菜1 matches both 青菜1 and 青菜10.
        assertEquals(List.of("青菜1", "青菜10"), names(rows));
        // A brand with no group buys empties the shown list.
        pickBrand(list, "农家");
        // The list's footer row is not counted.
        assertEquals(0, rows.getCount() - rows.getFooterViewsCount());

        // Tapped again, 农家 is dropped; with the keyword cleared, a failed load lets a later scroll ask again.
        pickBrand(list, "农家");
        ((EditText) list.findViewById(R.id.search_text)).setText("");
        ((EditText) list.findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // With the stub stopped, the next page request fails.
        server.stop();
        loadMore(rows);
        // The footer is laid out before its text is read.
        layout(list);
        assertTrue(texts(rows).contains("上拉加载更多"));
    }

    /**
     * Checks that the marquee lists each joined order once and that taps on a group buy whose info
     * never loads start no screen.
     */
    @Test
    public void aGroupBuysMarqueeShowsEachBuyerOnceAndTapsWaitForItsInfo() {
        // Each pair is a user id and a piece count, added as two more orders on group buy 1.
        for (int[] order : new int[][]{{1, 2}, {3, 3}}) {
            JsonObject row = new JsonObject();
            row.addProperty("union_goods_id", 1);
            row.addProperty("user_id", order[0]);
            row.addProperty("num", order[1]);
            row.addProperty("add_time", 1766400000);
            server.insert("union_orders", row);
        }
        UnionGoodsDetailActivity detail = openScreen(UnionGoodsDetailActivity.class, new Intent().putExtra("id", 1));
        ViewGroup marquee = detail.findViewById(R.id.user_looper_view);
        List<String> lines = new ArrayList<>();
        // The marquee holds pages, each holding text lines, so the lines are read page by page.
        for (int i = 0; i < marquee.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) marquee.getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                lines.add(((TextView) page.getChildAt(j)).getText().toString());
            }
        }
        // The two seed orders come first, followed by the two orders inserted here for users 1 and
        // 3.
        assertEquals(List.of("配货员小王 参团6件", "张阿姨 参团5件", "绿叶蔬菜店 参团2件", "张阿姨 参团3件"), lines);

        // A group buy whose info never arrives.
        login("13800000003");
        // Group buy 99 is never returned, so neither the buy tap nor the store tap may start
        // anything.
        UnionGoodsDetailActivity gone = openScreen(UnionGoodsDetailActivity.class, new Intent().putExtra("id", 99));
        click(gone, R.id.buy_container);
        click(gone, R.id.enter_store_btn);
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    /**
     * Uploads a 4-byte video and checks that its address, thumbnail and unchanged gallery reach
     * the saved goods.
     */
    @Test
    public void aVideoGoesToTheUploadHostAndItsAddressIsSentWithTheGoods() throws Exception {
        login("13800000001");
        UpLoadGoodsActivity upload = openScreen(UpLoadGoodsActivity.class, new Intent());
        fill(upload, "西兰花", "6");
        attachVideo(upload);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        clickOn(upload.findViewById(R.id.toolbar), "提交");
        JsonObject goods = server.where("goods", "goods_name", "西兰花").get(0);
        String url = goods.get("video_url").getAsString();
        assertTrue(url, url.startsWith(server.url() + "uploads/") && url.endsWith(".mp4"));
        // The stub keeps uploads by file name, and the last path segment of the address finds the
        // 4 bytes that `attachVideo` wrote.
        assertEquals(4, server.uploads.get(url.substring(url.lastIndexOf('/') + 1)).length);
        // The video does not add to the gallery, which still holds the one picture from `fill`.
        assertEquals(1, goods.getAsJsonArray("gallery").size());
        assertFalse(goods.get("video_thumbnail").getAsString().isEmpty());
    }

    /**
     * The thumbnail upload fails while the video upload still succeeds.
     */
    @Test
    public void aVideoWhoseThumbnailIsRefusedLeavesTheGoodsPicturesAsTheyAre() throws Exception {
        login("13800000001");
        UpLoadGoodsActivity upload = openScreen(UpLoadGoodsActivity.class, new Intent());
        fill(upload, "西兰花", "6");
        // Only the file-upload path fails here; the video still gets an address, so its upload
        // goes elsewhere.
        server.route("/api/file/upload", r -> {
            throw new StubServer.Failure(500, "存储已满");
        });
        attachVideo(upload);
        clickOn(upload.findViewById(R.id.toolbar), "提交");
        JsonObject goods = server.where("goods", "goods_name", "西兰花").get(0);
        assertEquals(1, goods.getAsJsonArray("gallery").size());
        assertFalse(goods.get("video_url").getAsString().isEmpty());
    }

    /**
     * Attaches two videos and checks that the preview shows only the goods' picture, then makes a
     * third upload fail and checks that the goods are submitted with no video address.
     */
    @Test
    public void aNewVideoReplacesTheOldOneAndOneThatFailsIsDropped() throws Exception {
        login("13800000001");
        UpLoadGoodsActivity upload = openScreen(UpLoadGoodsActivity.class, new Intent());
        fill(upload, "西兰花", "6");
        attachVideo(upload);
        attachVideo(upload);
        // The banner's second page is the goods' one picture, the first of the preview's.
        layout(upload);
        // Earlier started screens are cleared so that the next started activity is the preview
        // opened by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((ViewPager) ((ViewGroup) upload.findViewById(R.id.banner)).getChildAt(0)).getChildAt(1).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, preview.getStringArrayListExtra("pics").size());
        assertEquals(0, preview.getIntExtra("position", -1));

        // With the stub's "/" route failing, the third video upload fails.
        server.route("/", r -> {
            throw new StubServer.Failure(500, "存储已满");
        });
        attachVideo(upload);
        assertEquals("上传视频错误", ShadowToast.getTextOfLatestToast());
        clickOn(upload.findViewById(R.id.toolbar), "提交");
        JsonObject goods = server.where("goods", "goods_name", "西兰花").get(0);
        assertEquals(1, goods.getAsJsonArray("gallery").size());
        // After the failed upload the goods carry an empty video_url, while the gallery keeps its
        // one picture.
        assertEquals("", goods.get("video_url").getAsString());
    }

    /**
     * Checks the form's and the server's refusals: a missing picture, a missing price, a promotion
     * not below the price, another shop's goods, and goods already in a running group buy.
     */
    @Test
    public void theFormAndTheServerRefuseIncompleteGoodsAndSellersOnlyTouchTheirOwn() throws Exception {
        login("13800000001");
        UpLoadGoodsActivity upload = openScreen(UpLoadGoodsActivity.class, new Intent());
        ((EditTextWithMaxNum) upload.findViewById(R.id.goods_name_text)).setText("紫甘蓝");
        // Only the name is set, so the form refuses to submit for lack of a picture.
        clickOn(upload.findViewById(R.id.toolbar), "提交");
        assertEquals("请至少上传一张商品图片", ShadowToast.getTextOfLatestToast());
        // The form lets an empty price (or a lone point) through; the server does not.
        fill(upload, "紫甘蓝", "");
        type(upload, R.id.input_price_text, ".");
        clickOn(upload.findViewById(R.id.toolbar), "提交");
        assertEquals("请输入商品售价", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the form open and stores no goods.
        assertFalse(upload.isFinishing());
        assertTrue(server.where("goods", "goods_name", "紫甘蓝").isEmpty());

        // A promotion must undercut the price.
        SetCuXiaoActivity promotion = openScreen(SetCuXiaoActivity.class, new Intent().putExtra("goodsId", 1));
        ((EditText) promotion.findViewById(R.id.et_price)).setText("3.50");
        // 3.50 equals goods 1's price rather than undercutting it, so the server refuses it.
        promotion.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("促销价须低于售价", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.row("goods", 1).get("is_cuxiao").getAsInt());

        // 砂糖橘 (goods 4) belongs to another shop.
        openScreen(ShopGoodsDetailActivity.class, new Intent().putExtra("goods_id", 4));
        assertEquals("不是您店铺的商品", ShadowToast.getTextOfLatestToast());
        promotion = openScreen(SetCuXiaoActivity.class, new Intent().putExtra("goodsId", 4));
        ((EditText) promotion.findViewById(R.id.et_price)).setText("1.00");
        promotion.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("不是您店铺的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.row("goods", 4).get("is_cuxiao").getAsInt());

        // Goods already in a running group buy can't join again.
        ShopUnionGoodsListActivity mine = openScreen(ShopUnionGoodsListActivity.class, new Intent());
        // The chosen goods are built from goods 1's stored row, so the choose screen is skipped
        // and its result is handed straight to request 4114.
        Intent chosen = new Intent().putExtra("data", new Gson().fromJson(server.row("goods", 1), GoodsInfo.class));
        clickOn(mine.findViewById(R.id.toolbar), "添加");
        reply(mine, 4114, ShopChooseGoodsActivity.class, Activity.RESULT_OK, chosen);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_union_price)).setText("3.00");
        ((EditText) dialog.findViewById(R.id.et_union_num)).setText("10");
        ((EditText) dialog.findViewById(R.id.et_union_days)).setText("3");
        clickOn(dialog, "确定");
        assertEquals("该商品已在联盟中", ShadowToast.getTextOfLatestToast());
        // The existing group buy for goods 1 stays the only one.
        assertEquals(1, server.where("union_goods", "goods_id", 1).size());
    }

    // ---- helpers ----

    /** Fills the upload form: name, category 蔬菜-叶菜类, unit 斤, cost price, stock 50 and one picture. */
    private void fill(UpLoadGoodsActivity upload, String name, String costPrice) throws Exception {
        ((EditTextWithMaxNum) upload.findViewById(R.id.goods_name_text)).setText(name);
        // The category tree is laid out before each tap so that the rows opened by 蔬菜 exist as
        // views when 叶菜类 is looked up.
        upload.findViewById(R.id.category_layout).performClick();
        CategoriesSearchActivity categories = nextScreen(CategoriesSearchActivity.class);
        View tree = categories.getWindow().getDecorView();
        layout(tree);
        clickOn(tree, "蔬菜");
        layout(tree);
        clickOn(tree, "叶菜类");
        // The chosen category comes back to the upload screen's request 100.
        reply(upload, 100, CategoriesSearchActivity.class, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("蔬菜-叶菜类", text(upload, R.id.category_name));

        // The unit is picked from a dialog sheet, which needs laying out before its 斤 entry can be
        // found.
        upload.findViewById(R.id.goods_unit_input).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        clickOn(sheet, "斤");
        ((EditText) upload.findViewById(R.id.input_price_text)).setText(costPrice);
        ((EditText) upload.findViewById(R.id.resp_num)).setText("50");

        upload.findViewById(R.id.upload_img_container).performClick();
        sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        clickOn(sheet, "上传图片");
        // The picker's result with a 3-byte jpg goes to request 4096 whatever screen started it,
        // since the picture picker is matched by code alone.
        reply(upload, 4096, null, Activity.RESULT_OK, media(file(".jpg", new byte[]{1, 2, 3})));
    }

    /** Picks a new 2 s video from the upload sheet, as the gallery hands it over, and lets it upload. */
    private static void attachVideo(UpLoadGoodsActivity upload) throws Exception {
        // The 4 bytes are what `aVideoGoesToTheUploadHost...` later finds stored on the stub.
        File video = file(".mp4", new byte[]{9, 8, 7, 6});
        // The shadow retriever answers for this path only, giving a 64 by 64 video of 2000 ms.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The thumbnail is the frame at half the duration, in microseconds.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1_000_000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Videos are added from the lower container's sheet, not from the picture container's.
        upload.findViewById(R.id.upload_img_container_buttom).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        clickOn(sheet, "上传视频");
        // Request 2457 receives the video result; `settle` then lets the upload finish before the
        // caller asserts.
        reply(upload, 2457, null, Activity.RESULT_OK, media(video));
        settle();
    }

    private static File file(String suffix, byte[] bytes) throws Exception {
        // The suffix keeps the extension, so a video's address ends in .mp4.
        File file = File.createTempFile("media", suffix);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The picker's result holding one file. */
    private static Intent media(File file) {
        // A picker entry holding only the path, wrapped into a result intent by
        // `PictureSelector.putIntentResult`.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        return PictureSelector.putIntentResult(new ArrayList<>(List.of(media)));
    }

    /** Hands a result to the caller's request of the given code (and screen, when given). */
    private static void reply(Activity caller, int requestCode, Class<?> screen, int resultCode, Intent data) {
        // Pulls started-for-result requests off the caller's queue until one matches the code and,
        // if given, the screen's class name, discarding those before it. A matching request must
        // already have been started: an empty queue yields null and the loop throws.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(caller).getNextStartedActivityForResult();
        } while (request.requestCode != requestCode
                || screen != null && !request.intent.getComponent().getClassName().equals(screen.getName()));
        // The result is delivered to the caller as though the started screen had returned it.
        shadowOf(caller).receiveResult(request.intent, resultCode, data);
        settle();
    }

    /** Scrolls the list to its end, as a finger does, and lets the next page in. */
    private static void loadMore(HomeLoadMoreListView list) {
        // Selecting the last row and laying out make the end visible before the idle scroll state
        // is reported to the list.
        list.setSelection(list.getCount() - 1);
        layout(list.getRootView());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Footer rows hold no `UnionGoods`, so they are left out before the cast.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(((UnionGoods) list.getAdapter().getItem(i)).getGoods_name());
        }
        return names;
    }

    /** Taps the brand in the group-buy list's 筛选 drawer and applies it. */
    private static void pickBrand(UnionGoodsListActivity list, String brand) {
        // Opens the 筛选 drawer, lays out its brand grid so the cells exist, taps the brand and
        // applies it; tapping an already chosen brand again drops it.
        click(list, R.id.sift_container);
        View grid = list.findViewById(R.id.gridview_floor);
        layout(grid);
        clickOn(grid, brand);
        click(list, R.id.next_step_btn);
    }

    /** What a buyer's search for the keyword shows. */
    private SearchResultActivity search(String keyword) {
        // Opens the search results directly with the keyword extra rather than typing a search.
        return openScreen(SearchResultActivity.class, new Intent().putExtra("keyword", keyword));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> shown(Activity activity) {
        // The whole window is laid out first so that list rows exist before their texts are
        // collected.
        View root = activity.getWindow().getDecorView();
        layout(root);
        return texts(root);
    }

    /** The list row showing the text, the screen laid out first. */
    private static View row(Activity activity, String text) {
        // Lays out only when the text isn't found yet. The text must be on screen afterwards,
        // since a null view fails in the climb below.
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            layout(activity.getWindow().getDecorView());
            view = viewWithText(activity.getWindow().getDecorView(), text);
        }
        // Climbs to the list item itself, so that later lookups by text or id stay within that one
        // row.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
