// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2, not served on Maven Central): RxPermissionsFragment,
// the headless fragment that asks for permissions and hands the answer to the waiting Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private PublishSubject<Boolean> pending;

    Observable<Boolean> request(String[] permissions) {
        if (pending == null) {
            pending = PublishSubject.create();
        }
        PublishSubject<Boolean> subject = pending;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        // Overlapping requests share one subject and all get the first answer; the library keeps a
        // subject per permission instead.
        return subject.take(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE || pending == null) {
            return;
        }
        boolean all = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            all &= i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        PublishSubject<Boolean> subject = pending;
        pending = null;
        subject.onNext(all);
        subject.onComplete();
    }
}
