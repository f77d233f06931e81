/*
 * Lists a shop's orders for one ShopOrderStatus, loading pages from the order API into
 * ShopOrderAdapter2, which calls back into this activity for per-order actions. start puts the
 * status extra that initViewAfterView reads, and loadData sends that status with every page
 * request, so the extra must be set before any load. Row actions either open other screens
 * (printing, express tracking, refund, review, detail) or call the API (change price, delete), and
 * a successful call updates the adapter in place. Sticky cancel and delivery events remove or
 * re-fetch the adapter's selected row, then clear the sticky event.
 */
package com.telrinia.ui.activity.order

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.telrinia.R
import com.telrinia.base.BaseListActivity
import com.telrinia.bean.base.Page
import com.telrinia.bean.order.Order
import com.telrinia.enumerate.OrderStatus
import com.telrinia.enumerate.ShopOrderStatus
import com.telrinia.enumerate.Type
import com.telrinia.event.UIEvent
import com.telrinia.network.ApiCallback
import com.telrinia.network.ApiClient
import com.telrinia.printer.PrinterActivity
import com.telrinia.ui.adapter.order.ShopOrderAdapter2
import com.telrinia.util.BaseUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopOrdersActivity : BaseListActivity(), ShopOrderAdapter2.CallBackInterface {

    /**
     * Set once from the intent in initViewAfterView; every later `!!` on it depends on that having
     * run first.
     */
    private var mOrderStatus: ShopOrderStatus? = null
    private val mAdapter: ShopOrderAdapter2
    /**
     * Kept as a field so the positive button's listener can reach the dialog's EditText; replaced
     * each time the price dialog opens.
     */
    var mDialog: AlertDialog? = null

    init {
        // Built in init so getMAdapter hands out the same instance for the activity's whole life.
        mAdapter = ShopOrderAdapter2()
    }

    override fun initViewAfterView() {
        super.initViewAfterView();

        // Needs a non-null ShopOrderStatus extra; its Chinese name becomes the toolbar title.
        mOrderStatus = intent.getSerializableExtra("order_status") as ShopOrderStatus
        setToolbar(mOrderStatus!!.getName(), true)
        // Routes the adapter's row callbacks to the onClick methods of this activity.
        getMAdapter().setCallBack(this)

    }

    override fun hasActionBar(): Boolean {
        return true
    }

    override fun getMAdapter(): ShopOrderAdapter2 {
        return this.mAdapter
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun loadData(refresh: Boolean) {

        // A refresh restarts paging at page 1; otherwise the currentPage kept by BaseListActivity
        // is sent as it is.
        if (refresh) currentPage = 1
        ApiClient.getOrderApi().getOrderList(
            ApiClient.toMap(
                arrayOf(
                    arrayOf("page", currentPage.toString()),
                    arrayOf("token", token),
                    arrayOf("status", mOrderStatus!!.value),
                    arrayOf("type", ""),
                    arrayOf("is_shop", "" + Type.YES.value)
                )
            ),
            object : ApiCallback<Page<Order>>() {

                override fun onApiSuccess(data: Page<Order>) {
                    // Only a server total of zero counts as empty; any other total adds this
                    // page's rows.
                    if (data.total == 0) {
                        showEmpty()
                    } else {
                        // Clearing happens only on refresh, so later pages append to the rows
                        // already shown; loadFinished gets the server's total count, not this
                        // page's size.
                        if (refresh) getMAdapter().data!!.clear()
                        getMAdapter().addData(data.data!!)
                        loadFinished(data.total)
                    }
                }
            })
    }

    private fun getOrderDetail(order: Order, position: Int) {
        ApiClient.getOrderApi().getOrderInfo(
            ApiClient.toMap(
                arrayOf(
                    arrayOf("token", token),
                    arrayOf("order_id", "" + order.id),
                    arrayOf("is_shop", "" + Type.YES.value)
                )
            ),
            object : ApiCallback<Order>() {
                override fun onApiSuccess(data: Order) {
                    getMAdapter()
                }
            })
    }

    /**
     * Sticky means an event posted before this activity registered is still delivered; removing it
     * after handling keeps it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(uiEvent: UIEvent) {
        super.onMessageEvent(uiEvent);
        // Cancel and delivery flags take the same path through tryRemoveItem.
        if (uiEvent.flag == UIEvent.ORDER_CANCLE) {
            tryRemoveItem()
            EventBus.getDefault().removeStickyEvent(uiEvent)
        } else if (uiEvent.flag == UIEvent.ORDER_DELEVREY) {
            tryRemoveItem()
            EventBus.getDefault().removeStickyEvent(uiEvent)
        }
    }

    override fun onClickRewriteMoney(order: Order, position: Int) {
        // Opens the price-change dialog, whose view is the decimal input layout; the cancel button
        // has no listener and just closes it.
        mDialog = AlertDialog.Builder(this)
            .setTitle("改价")
            .setMessage("请输入金额")
            .setView(R.layout.input_decimal_layout)
            .setNegativeButton("取消",null)
            .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    // Looked up on click because the dialog's content view exists only once it has
                    // been shown.
                    // Trimming drops spaces and every control character, since all of them compare
                    // at or below ' '.
                    val s = mDialog!!.findViewById<EditText>(R.id.total_amount_num)!!.text.toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(s)) {
                        showToastError("请输入您要修改的价格")
                        return
                    }
                    ApiClient.getOrderApi().changeMoney(
                        ApiClient.toMap(
                            arrayOf(
                                arrayOf("token", token),
                                arrayOf("order_id", "" + order.id),
                                arrayOf("pay_money", "" + s)
                            )
                        ),
                        object : ApiCallback<Void>() {
                            override fun onApiSuccess(data: Void?) {
                                showToastSuccess("修改成功")
                                hideSoft(this@ShopOrdersActivity.mToolbar)
                                // The local order is updated with two decimals (input "12.5" is
                                // stored as "12.50") and the list redrawn, without reloading from
                                // the server.
                                order.pay_money= String.format("%.2f",s.toDouble())
                                notifyAdapterDataChanged()
                            }
                        }
                    )
                }
            }).show()

    }

    override fun onClickChatBuyer(order: Order, position: Int) {
        BaseUtils.showCallDialog(this, order.mobile);
    }

    override fun onClickDeliveryOrder(order: Order, position: Int) {
        // The order itself goes to PrinterActivity under "action_print"; the delivery step
        // continues there.
        val intent = Intent(applicationContext, PrinterActivity::class.java)
        intent.putExtra("action_print", order)
        startActivity(intent)
    }

    override fun onClickViewDeliver(order: Order, position: Int) {
        OrderExpressDetailActivity.start(this, order.id)
    }

    override fun onClickRefundDetail(order: Order, position: Int) {
        // Refund detail is opened with OrderStatus.REFUND and the flag true, whatever this list's
        // status is.
        OrderRefundDetailActivity.start(this, OrderStatus.REFUND, order.id, true)
    }

    override fun onClickViewReview(order: Order, position: Int) {
        AddEvaluateActivity.starter(this, order, true)
    }

    override fun onItemClick(order: Order, position: Int) {
        // The detail screen receives this list's status filter along with the order id.
        ShopOrderDetailActivity.start(this,mOrderStatus, order!!.id)
    }

    override fun onClickDelete(order: Order, position: Int) {
        // Confirmation dialog: the first action only dismisses, the second, styled as negative,
        // dismisses and then calls deleteOrder.
        QMUIDialog.MessageDialogBuilder(this)
            .setTitle("温馨提示")
            .setMessage("您确定要删除该订单吗？")
            .addAction(
                "点错了"
            ) { dialog, index -> dialog.dismiss() }
            .addAction(
                0, "确定",
                QMUIDialogAction.ACTION_PROP_NEGATIVE
            ) { dialog, index ->
                dialog.dismiss()
                ApiClient.getOrderApi().deleteOrder(
                    ApiClient.toMap(
                        arrayOf(
                            arrayOf("token", token),
                            arrayOf("order_id", "" + order.id)
                        )
                    ),
                    object : ApiCallback<Void>() {
                        override fun onApiSuccess(data: Void?) {
                            showToastSuccess("删除成功")
                            // Removes the row at the position captured when it was clicked, once
                            // the server confirms.
                            getMAdapter()?.remove(position)

                        }
                    }
                )
            }
            .create()
            .show()
    }

    private fun notifyAdapterDataChanged() {
        getMAdapter().notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, orderStatus: ShopOrderStatus?) {
            val intent = Intent(context, ShopOrdersActivity::class.java)
            intent.putExtra("order_status", orderStatus)
            context.startActivity(intent)
        }
    }

    private fun tryRemoveItem() {
        // In the All list the selected row is fetched again; in any other status list it is
        // dropped.
        if (mOrderStatus === ShopOrderStatus.All) {
            refreshItem()
        } else {
            deleteItem()
        }
    }

    private fun refreshItem() {
        // Both the order and its position come from the adapter's selectPosition, the row the
        // adapter last recorded as selected.
        showProgress()
        getOrderDetail(getMAdapter().data!![getMAdapter().selectPosition], getMAdapter().selectPosition)
    }

    /**
     * Removes whichever row the adapter currently records as selected.
     */
    private fun deleteItem() {getMAdapter().remove(getMAdapter().selectPosition)
    }
}
