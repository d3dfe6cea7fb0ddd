/*
 * Stand-in for the Megvii Face++ licence manager (not served by any registry): a product licence
 * that Manager can fetch for.
 */
package com.megvii.licensemanager;

public interface ILicenseManager {

    /**
     * The expiry time of the cached licence, or 0 when there is none.
     */
    long checkCachedLicense();
}
