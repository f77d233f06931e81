// Stands in for FastPermission: checks runtime permissions and requests missing ones with a callback.
package com.hzh.fast.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.hzh.fast.permission.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FastPermission {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static boolean isAccept(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not yet granted (ActivityCompat.requestPermissions, through the activity's
     * result registry), then calls onGranted when all are held, else onDenied with the ones still missing.
     */
    public static void request(FragmentActivity activity, PermissionCallback callback, String[] permissions) {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "fast_permission_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    List<String> denied = missing(activity, permissions);
                    if (denied.isEmpty()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied(denied);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isAccept(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
