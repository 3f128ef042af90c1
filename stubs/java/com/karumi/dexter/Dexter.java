// Stand-in for Dexter: reports each asked permission as granted or denied by Context.checkSelfPermission, with no dialog.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public final class Dexter {

    private final Activity activity;
    private String[] permissions = new String[0];
    private MultiplePermissionsListener listener;
    private PermissionRequestErrorListener errorListener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public Dexter onSameThread() {
        // Results are always delivered on the thread that calls check().
        return this;
    }

    public void check() {
        if (permissions.length == 0) {
            if (errorListener != null) {
                errorListener.onError(DexterError.NO_PERMISSIONS_REQUESTED);
            }
            return;
        }
        List<PermissionDeniedResponse> deniedResponses = new ArrayList<>();
        for (String permission : permissions) {
            // Only the current grant is read; real Dexter shows the system request dialog for
            // ungranted permissions, may first call the rationale callback, and reports after the
            // user answers.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                boolean permanentlyDenied = !activity.shouldShowRequestPermissionRationale(permission);
                deniedResponses.add(PermissionDeniedResponse.from(permission, permanentlyDenied));
            }
        }
        listener.onPermissionsChecked(new MultiplePermissionsReport(deniedResponses));
    }
}
