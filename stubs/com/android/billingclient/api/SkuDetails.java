// Stand-in for the Play Billing Library: the details of one sku, made from its id (the store's
// price is not known here).
package com.android.billingclient.api;

public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return "";
    }

    public String getTitle() {
        return mSku;
    }

    public String getDescription() {
        return mSku;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + mSku + "}";
    }
}
