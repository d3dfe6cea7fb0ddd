/*
 * Checks a face-liveness or ID-card-quality SDK license. Construction starts the check at once,
 * and a background thread asks the SDK's license manager to fetch a license over the network. The
 * thread then reads the cached license and reports the result through a Handler, so the callback
 * runs on the thread that created the checker.
 */
package com.telbelio.app.ahuitu.license;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.megvii.licensemanager.Manager;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.util.ConUtil;

/**
 * 检查活体检测或身份证质量检测的授权
 */

public class LicenseChecker {
    public static final int TYPE_LIVENESS = 0;
    public static final int TYPE_ID_CARD = 1;

    private LicenseCallback callback;

    public LicenseChecker(Activity activity, int type, LicenseCallback callback) {
        this.callback = callback;
        checkLicense(activity, type);
    }

    public void checkLicense(Activity activity, int type) {
        // A null callback or activity returns silently, so no callback is ever made.
        if (callback == null || activity == null) {
            return;
        }
        final String key = ConUtil.getUUIDString(activity);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Manager offlineHelper = new Manager(activity);
                // A type matching neither constant sends no message, so neither callback method
                // runs.
                if (type == TYPE_LIVENESS) {
                    LivenessLicenseManager manager = new LivenessLicenseManager(activity);
                    offlineHelper.registerLicenseManager(manager);
                    offlineHelper.takeLicenseFromNetwork(key);
                    // A checkCachedLicense result above 0 counts as licensed (message 1); anything
                    // else is a failure (message 2).
                    if (manager.checkCachedLicense() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
                if (type == TYPE_ID_CARD) {
                    IDCardQualityLicenseManager manager = new IDCardQualityLicenseManager(activity);
                    offlineHelper.registerLicenseManager(manager);
                    offlineHelper.takeLicenseFromNetwork(key);
                    if (manager.checkCachedLicense() > 0) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
    }

    /**
     * Field initialisers run before the constructor body, so the handler exists when checkLicense
     * starts the thread. The no-argument Handler binds to the constructing thread's Looper, which
     * that thread must have.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    callback.onSuccess();
                    break;
                case 2:
                    callback.onFailure();
                    break;
            }
        }
    };

    public interface LicenseCallback {

        void onSuccess();

        void onFailure();
    }
}
