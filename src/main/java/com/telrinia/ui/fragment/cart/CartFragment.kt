/*
 * Drives the cart screen: loadCart fetches the cart lines, or uses none when logged out, showCart
 * turns them into CartGroupItem roots in a TreeSortAdapter, and showTotal recomputes total,
 * selected count and the select-all box from those roots. Tree items report edits by posting
 * CartEditEvent, received on the main thread while the fragment is started. Clearing and deleting
 * go through a confirm dialog and the cart API; on success changed() posts a sticky cart update
 * and loads the cart again.
 */
package com.telrinia.ui.fragment.cart

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baozi.treerecyclerview.factory.ItemHelperFactory
import com.baozi.treerecyclerview.widget.TreeSortAdapter
import com.telrinia.R
import com.telrinia.base.BaseKtFragment
import com.telrinia.bean.cart.CartItem
import com.telrinia.bean.goods.SpecPriceModelList
import com.telrinia.customctrls.CommonTitleBar
import com.telrinia.event.CartEditEvent
import com.telrinia.event.UIEvent
import com.telrinia.global.BaseApp
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.ui.activity.order.OrderConfirmActivity
import com.telrinia.ui.adapter.cart.CartGroupItem
import com.telrinia.util.StringUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购物车 (tab 3, and the whole content of CartActivity): the user's cart lines by shop as tree
 * items (CartGroupItem > CartGoodsGroupItem > CartGoodsSpecItem, and the shop's CartBottomItem);
 * select lines, goods, shops or all, delete the selected, clear the cart, and check the selected
 * out to OrderConfirmActivity, one SpecPriceModelList per shop. Reloads each time it is shown.
 */
class CartFragment : BaseKtFragment() {

    /**
     * One adapter for the fragment's life; each load replaces its data.
     */
    private val adapter = TreeSortAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart
    }

    override fun initView() {
        val title = requireView().findViewById<CommonTitleBar>(R.id.title)
        title.setTitleText("购物车")
        title.setRefreshText("清空")
        title.setRefreshClickListener {
            confirm("确定清空购物车吗？") {
                ApiClient.getCartApi().clearShopCart(token, changed())
            }
        }
        val recycler = requireView().findViewById<RecyclerView>(R.id.cart_recycler)
        recycler.layoutManager = LinearLayoutManager(mContext)
        recycler.adapter = adapter
        // The box's new checked state is pushed to every shop group, then the tree is redrawn and
        // the totals recounted.
        requireView().findViewById<CheckBox>(R.id.cart_select_all).setOnClickListener { v ->
            for (group in groups()) {
                group.setAllChildsCheckState((v as CheckBox).isChecked)
            }
            adapter.notifyDataChanged()
            showTotal()
        }
        requireView().findViewById<View>(R.id.cart_delete).setOnClickListener { delete() }
        requireView().findViewById<View>(R.id.cart_settle).setOnClickListener { settle() }
        showTotal()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so CartEditEvent reaches this fragment only while
        // it is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the reload here; onHiddenChanged reloads once it is shown again.
        if (!isHidden) loadCart()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) loadCart()
    }

    /** A selection or quantity changed in a tree item. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartEdit(event: CartEditEvent) {
        showTotal()
    }

    private fun loadCart() {
        // Logged out, the cart shows empty without any request.
        if (!BaseApp.isLogin()) {
            showCart(emptyList())
            return
        }
        ApiClient.getCartApi().getCartList(token, object : ApiCallback<List<CartItem>>() {
            override fun onApiSuccess(data: List<CartItem>?) {
                // A null body counts as an empty cart.
                showCart(data ?: emptyList())
            }
        })
    }

    private fun showCart(list: List<CartItem>) {
        // A response arriving after the view is gone is dropped.
        val root = view ?: return
        // Each CartItem becomes a CartGroupItem root through the tree library's factory.
        adapter.setDatas(ItemHelperFactory.createTreeItemList(list, CartGroupItem::class.java, null))
        root.findViewById<View>(R.id.cart_empty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        showTotal()
    }

    /**
     * Keeps only the CartGroupItem entries of the adapter's data, whatever else it holds.
     */
    private fun groups(): List<CartGroupItem> = adapter.datas.filterIsInstance<CartGroupItem>()

    /**
     * Selected ids of all shops in one list; its size is the count on the settle button.
     */
    private fun selectedIds(): List<String> = groups().flatMap { it.selectTreeItemId }

    /** Total of the selected lines, the selected count on the button, and the select-all box. */
    private fun showTotal() {
        val root = view ?: return
        var total = 0.0
        for (group in groups()) {
            total += group.selectPrice
        }
        root.findViewById<TextView>(R.id.cart_total_price).text =
            "合计：￥" + StringUtil.formatMoney(total, 2)
        root.findViewById<TextView>(R.id.cart_settle).text = "结算(" + selectedIds().size + ")"
        // Checked only when there is at least one group and every group is fully checked; the
        // isNotEmpty test keeps an empty cart from showing as all selected, since all is true on
        // an empty list.
        root.findViewById<CheckBox>(R.id.cart_select_all).isChecked =
            groups().isNotEmpty() && groups().all { it.isAllChildsChecked }
    }

    private fun delete() {
        val ids = selectedIds()
        if (ids.isEmpty()) {
            showToastError("请选择要删除的商品")
            return
        }
        confirm("确定删除选中的商品吗？") {
            // Ids go as one comma-joined string, so ["12", "15"] becomes "12,15".
            ApiClient.getCartApi().delGoods(token, ids.joinToString(","), changed())
        }
    }

    /** Each shop with selected lines becomes one order part; a shop below a minimum stops it. */
    private fun settle() {
        val orders = ArrayList<SpecPriceModelList>()
        for (group in groups()) {
            // Shops with nothing selected add no order part.
            if (group.selectTreeItemId.isEmpty()) continue
            // A null order part from a selected shop ends settle at once: no order screen and no
            // toast.
            orders.add(group.selectGoodsForAddOrder ?: return)
        }
        if (orders.isEmpty()) {
            showToastError("请选择商品")
            return
        }
        OrderConfirmActivity.start(mContext, orders)
    }

    /** After the cart changed on the server: reload it and refresh the tab badge. */
    private fun changed() = object : ApiCallback<Void>() {
        override fun onApiSuccess(data: Void?) {
            // Posted sticky, so a subscriber that registers later still gets the latest cart
            // update.
            EventBus.getDefault().postSticky(UIEvent(UIEvent.UPDATE_CART))
            loadCart()
        }
    }

    /**
     * The action runs only on 确定; 取消 just closes the dialog.
     */
    private fun confirm(message: String, action: () -> Unit) {
        AlertDialog.Builder(mContext)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> action() }
            .setNegativeButton("取消", null)
            .show()
    }
}
