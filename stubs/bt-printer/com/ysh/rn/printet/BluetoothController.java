// Plain stand-in for the Bluetooth receipt printer controller (a device, not rebuilt): there is no Bluetooth here.
package com.ysh.rn.printet;

import android.app.Activity;

public class BluetoothController {
    private final Activity mActivity;
    private PrinterInterface mPrinterInterface;

    public BluetoothController(Activity activity) {
        mActivity = activity;
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        mPrinterInterface = printerInterface;
    }

    /** Reports the Bluetooth state to the listener: always NoBT(), since no adapter exists. */
    public void init() {
        if (mPrinterInterface != null) {
            mPrinterInterface.NoBT();
        }
    }

    /** Bluetooth state callbacks. */
    public interface PrinterInterface {
        void BT_Bind(String name, String address);

        void BT_NoBind();

        void BT_NoOpen();

        void NoBT();
    }
}
