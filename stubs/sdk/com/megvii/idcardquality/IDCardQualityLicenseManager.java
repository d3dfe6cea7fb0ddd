/*
 * Stand-in for the Megvii Face++ ID card quality SDK (not served by any registry): the ID card
 * licence. No licence is ever granted in this build.
 */
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    @Override
    public long checkCachedLicense() {
        return 0;
    }
}
