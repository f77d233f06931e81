/*
 * Shows one order's receipt screen and, unless printing is switched off, prints the receipt over
 * Bluetooth. initUI reads the order, fills the goods list, connects a BluetoothController to this
 * activity and starts it. The controller then reports the printer's state through the four
 * PrinterInterface callbacks, and each of them only rewrites the state line.
 */
package com.telrinia.printer;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.ui.activity.order.OrderFillExpressActivity;
import com.telrinia.ui.adapter.PrinterGoodsAdapter;
import com.ysh.rn.printet.BluetoothController;

import java.util.ArrayList;

/**
 * Receipt of one order (extra "action_print"): its goods, then the Bluetooth printer's state. The
 * receipt goes to the printer when the "小票打印" setting is on; 发货 goes on to the express form.
 */
public class PrinterActivity extends BaseActivity implements BluetoothController.PrinterInterface {

    /**
     * Looked up in initUI before the controller starts, so the state callbacks have a view to
     * write to.
     */
    private TextView mStateText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("打印订单", true);
        mStateText = findViewById(R.id.printer_state);
        Order order = getIntent().getParcelableExtra("action_print");
        ((TextView) findViewById(R.id.printer_order_sn)).setText("订单号：" + order.getOrder_sn()
                + "\n实付：￥" + order.getPay_money());
        RecyclerView list = findViewById(R.id.printer_goods);
        list.setLayoutManager(new LinearLayoutManager(this));
        PrinterGoodsAdapter adapter = new PrinterGoodsAdapter(R.layout.my_orders_goods_item);
        list.setAdapter(adapter);
        // A null goods list becomes an empty one, so the adapter and the receipt loop below always
        // get a list.
        adapter.setList(order.getOrder_goods() == null ? new ArrayList<>() : order.getOrder_goods());
        BluetoothController controller = new BluetoothController(this);
        // The listener is attached before init, so any state reported while init runs already
        // reaches this screen.
        controller.setPrinterInterface(this);
        controller.init();
        // The default comes first here: with no saved setting, switch counts as on and the receipt
        // prints.
        if (SharedPreferencesUtil.getInstantiation(this).getBoolean(true, "switch")) {
            // The receipt has the order number, one line per goods and the total; for example, a
            // goods named Tea with num 2 and price 5 adds the line Tea x2 ¥5.
            StringBuilder receipt = new StringBuilder("订单号：" + order.getOrder_sn() + "\n");
            for (OrderGoods goods : adapter.getData()) {
                receipt.append(goods.getGoods_name()).append(" x").append(goods.getNum())
                        .append(" ¥").append(goods.getGoods_price()).append("\n");
            }
            controller.print(receipt.append("实付：￥").append(order.getPay_money()).toString());
        }
        findViewById(R.id.printer_ship).setOnClickListener(v -> {
            OrderFillExpressActivity.start(this, order.getId(), true);
            // Finishing here means that going back from the express form skips this receipt.
            finish();
        });
    }

    @Override
    public void BT_Bind(String name, String address) {
        mStateText.setText("已连接打印机：" + name);
    }

    @Override
    public void BT_NoBind() {
        mStateText.setText("未绑定打印机");
    }

    @Override
    public void BT_NoOpen() {
        mStateText.setText("蓝牙未打开");
    }

    @Override
    public void NoBT() {
        mStateText.setText("该设备不支持蓝牙，无法打印");
    }
}
