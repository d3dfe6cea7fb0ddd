/*
 * Stand-in for the Megvii Face++ liveness detection SDK (not served by any registry): the liveness
 * licence. No licence is ever granted in this build.
 */
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class LivenessLicenseManager implements ILicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
