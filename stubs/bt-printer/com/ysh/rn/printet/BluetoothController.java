// Plain stand-in for the Bluetooth receipt printer controller (a device, not rebuilt): one bound printer whose
// paper is the log (tag "printer").
package com.ysh.rn.printet;

import android.app.Activity;
import android.util.Log;

public class BluetoothController {
    private final Activity mActivity;
    private PrinterInterface mPrinterInterface;

    public BluetoothController(Activity activity) {
        mActivity = activity;
    }

    public void setPrinterInterface(PrinterInterface printerInterface) {
        mPrinterInterface = printerInterface;
    }

    /** Reports the Bluetooth state to the listener: the stand-in printer is always bound. */
    public void init() {
        if (mPrinterInterface != null) {
            mPrinterInterface.BT_Bind("stand-in printer", "00:00:00:00:00:00");
        }
    }

    /** Prints the text: it is written to the log under the tag "printer". */
    public void print(String text) {
        Log.i("printer", text);
    }

    /** Bluetooth state callbacks. */
    public interface PrinterInterface {
        void BT_Bind(String name, String address);

        void BT_NoBind();

        void BT_NoOpen();

        void NoBT();
    }
}
