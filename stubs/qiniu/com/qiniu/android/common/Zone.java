// Stands in for the Qiniu SDK's Zone: where uploads go.
package com.qiniu.android.common;

public abstract class Zone {
    /** The URL a form upload is posted to. */
    public abstract String upHost();
}
