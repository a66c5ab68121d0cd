// Stand-in for RxPermissions (com.tbruyelle, not served by Maven Central): reports permission state on RxJava 2.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * Reports the current state of permissions; it shows no system prompt. A permission that is not
 * granted carries the system's "show a rationale" flag the first time it is reported, and false
 * after that: asking again here cannot change the answer, so callers that ask again while the flag
 * is set go on to their denied branch.
 */
public class RxPermissions {
    private static final Set<String> rationaleReported = new HashSet<>();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One item: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= isGranted(permission);
        }
        return Observable.just(allGranted);
    }

    /** One Permission item per permission, in the order given. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> results = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    && rationaleReported.add(permission);
            results.add(new Permission(permission, granted, rationale));
        }
        return Observable.fromIterable(results);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
