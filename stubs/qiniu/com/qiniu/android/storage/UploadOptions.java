// Stands in for the Qiniu SDK's UploadOptions (extra upload parameters); the app passes none.
package com.qiniu.android.storage;

public final class UploadOptions {
}
