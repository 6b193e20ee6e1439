// Stand-in for the Play Billing Library (a billing service). The connection is OK and SKU details
// are made for each requested id. A purchase answers unpaid (USER_CANCELED) unless a test's own
// call sets nextPurchaseResponse, which holds for one purchase: OK pays with a Purchase for the
// sku, ITEM_ALREADY_OWNED answers that the sku is owned already, anything else is that error.
// Paid and owned purchases are held as owned until consumed; the purchase history lists them.
// Every answer comes later, on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    public static int nextPurchaseResponse = BillingResponse.USER_CANCELED;
    private static final List<Purchase> sOwned = new ArrayList<>();
    private final PurchasesUpdatedListener mListener;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void startConnection(BillingClientStateListener listener) {
        later(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.mSkus) details.add(new SkuDetails(sku));
        later(() -> listener.onSkuDetailsResponse(BillingResponse.OK, details));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int response = nextPurchaseResponse;
        nextPurchaseResponse = BillingResponse.USER_CANCELED;
        Purchase purchase = new Purchase(params.mSkuDetails.getSku(), UUID.randomUUID().toString());
        if (response == BillingResponse.OK || response == BillingResponse.ITEM_ALREADY_OWNED) sOwned.add(purchase);
        later(() -> mListener.onPurchasesUpdated(response,
                response == BillingResponse.OK ? Collections.singletonList(purchase) : null));
        return BillingResponse.OK;
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<Purchase> history = new ArrayList<>(sOwned);
        later(() -> listener.onPurchaseHistoryResponse(BillingResponse.OK, history));
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener listener) {
        boolean consumed = sOwned.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
        later(() -> listener.onConsumeResponse(consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, purchaseToken));
    }
}
