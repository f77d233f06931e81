// Stands in for FastPermission's PermissionCallback: the answer to a runtime-permission request.
package com.hzh.fast.permission.callback;

import java.util.List;

public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> permissions);
}
