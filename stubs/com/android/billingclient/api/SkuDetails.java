// Stand-in for the Play Billing Library: the details of one sku, made from its id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mSku;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + mSku + "}";
    }
}
