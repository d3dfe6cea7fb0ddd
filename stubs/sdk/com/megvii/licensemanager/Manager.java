/*
 * Stand-in for the Megvii Face++ licence manager (not served by any registry): fetches licences
 * for the registered products from the licence server. This build holds no key and reaches no
 * licence server, so every request is refused and no product gets a licence.
 */
package com.megvii.licensemanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Manager {

    private final Context context;
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
        this.context = context;
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    /**
     * Refused: returns null and leaves every registered product without a licence.
     */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
