/*
 * Singleton around the Play Billing client that sells four consumable products and reports
 * outcomes to JavaScript through ExportJavaFunction.CallBackToJS under the name
 * purchaseDiamondsWithProductId. init stores the activity and connects, and an OK connection loads
 * product details into skuDetails. purchase searches those details to launch the billing flow.
 * Results arrive in onPurchasesUpdated, which consumes each bought item, then sends its product id
 * to JavaScript and logs revenue through TrackBridge. When an item is already owned, the purchase
 * history is consumed instead, so the product can be bought again.
 */
package eldetia.iap;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import eldetia.game.browser.ExportJavaFunction;
import eldetia.utils.TrackBridge;

public class IAP implements PurchasesUpdatedListener {

    private static final IAP ourInstance = new IAP();

    public static IAP getInstance() {
        return ourInstance;
    }

    /**
     * Set true on an OK setup response and false on any other response; a later disconnect leaves
     * it unchanged.
     */
    private boolean isConnected;
    /**
     * Activity passed to init; it is used to build the client and to host the billing flow, so
     * init must run before purchase.
     */
    private Activity activity;

    private BillingClient billingClient;
    /**
     * Product details from the last OK query; while this is null, purchase does nothing.
     */
    private List<SkuDetails> skuDetails;
    private List<Purchase> purchases;

    private IAP() {

    }

    public void init(Activity a) {
        activity = a;
        startConnection();
    }

    /**
     * Each call builds a new client with this object as purchase listener, replacing any earlier
     * one, and then connects asynchronously; the product query starts only from the OK setup
     * callback.
     */
    public void startConnection() {
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                // Every setup outcome is tracked as a connect_iap event carrying the numeric
                // response code.
                TrackBridge.getInstance().onEvent("connect_iap", "result", String.valueOf(billingResponseCode));
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    isConnected = true;
                    queryInappSkuDetails();
                } else {
                    isConnected = false;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                TrackBridge.getInstance().onEvent("connect_iap", "restult", "disconnected");

            }
        });
    }

    /**
     * Asks the billing service for details of four fixed in-app product ids; the answer arrives
     * asynchronously, so skuDetails keeps its old value until the callback runs.
     */
    public void queryInappSkuDetails() {
        List<String> skuList = new ArrayList<>();
        skuList.add("com.beectory.beefactory.diamonds_0.99");
        skuList.add("com.beectory.beefactory.diamonds_1.99");
        skuList.add("com.beectory.beefactory.diamonds_4.99");
        skuList.add("com.beectory.beefactory.diamonds_9.99");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode,
                                                     List<SkuDetails> skuDetailsList) {
                        TrackBridge.getInstance().onEvent("query_inapp_sku_details", "restult", String.valueOf(responseCode));
                        if (responseCode == BillingClient.BillingResponse.OK) {
                            // On OK the returned list replaces skuDetails even if it is null; any
                            // other code keeps the previous list.
                            skuDetails = skuDetailsList;
                            if (skuDetailsList != null) {
                                for (int i = 0; i < skuDetailsList.size(); i++) {
                                    SkuDetails details = skuDetailsList.get(i);
                                    Log.d("queryInappSkuDetails", details.toString());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Picks the details whose id equals sku (the last match wins if there are duplicates) and
     * launches the billing flow in the stored activity. If details are not loaded or no id
     * matches, it returns without any callback to JavaScript. The final outcome comes later
     * through onPurchasesUpdated.
     */
    public void purchase(final String sku) {
        SkuDetails skuInfo = null;
        if (skuDetails != null) {
            for (SkuDetails details : skuDetails) {
                if (details.getSku().equals(sku)) {
                    skuInfo = details;
                }
            }
        }

        if (skuInfo != null) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setSkuDetails(skuInfo);
            BillingFlowParams params = builder.build();
            // launchBillingFlow returns a response code at once; here that code is only tracked
            // and logged.
            int launchBillingFlow = billingClient.launchBillingFlow(activity, params);
            TrackBridge.getInstance().onEvent("on_launch_billing_flow", "result", String.valueOf(launchBillingFlow));
            Log.d("IAP purchase", "launchBilingFlow: " + launchBillingFlow);
        }
    }


    /**
     * Receives the outcome of every billing flow started with this client; each of the four
     * branches ends in a consume, a JavaScript callback, or both.
     */
    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> list) {
        TrackBridge.getInstance().onEvent("on_purchased_updated", "result", String.valueOf(responseCode));
        if (responseCode == BillingClient.BillingResponse.OK) {
            // 已成功购买
            if (list != null) {
                // If the code is OK but the list is null, nothing is consumed and JavaScript gets
                // no callback.
                for (Purchase purchase : list) {
                    Log.d("IAP purchase", "onPurchasesUpdated: " + purchase.getSku());
                    handlePurchase(purchase);
                }
            }
            Log.d("IAP purchase", "onPurchasesUpdated: succ");

        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            // 已取消购买
            ExportJavaFunction.CallBackToJS(IAP.class, "purchaseDiamondsWithProductId", "cancel");
            Log.d("IAP purchase", "onPurchasesUpdated: cancel");

        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // 已拥有但还未消耗：先消耗历史购买
            consumeInappHistoryPurchases();
        } else {
            // 交易失败
            ExportJavaFunction.CallBackToJS(IAP.class, "purchaseDiamondsWithProductId", "error");
            Log.d("IAP purchase", "onPurchasesUpdated: error");
        }
    }

    /**
     * Consumes every entry in the INAPP purchase history with one asynchronous consume per token.
     * For each OK consume it sends that purchase's product id to JavaScript; a failed consume
     * sends nothing.
     */
    public void consumeInappHistoryPurchases() {
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                if (responseCode == BillingClient.BillingResponse.OK
                        && purchasesList != null) {
                    for (final Purchase purchase : purchasesList) {
                        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(int responseCode, String purchaseToken) {
                                Log.d("IAP consume", purchaseToken + ": " + responseCode);
                                if (responseCode == BillingClient.BillingResponse.OK) {
                                    ExportJavaFunction.CallBackToJS(IAP.class, "purchaseDiamondsWithProductId", purchase.getSku());
                                    Log.d("IAP consume", "add user diamonds");
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Consumes the purchase so the product can be bought again; the callback then sends its
     * product id to JavaScript and logs revenue.
     */
    private void handlePurchase(final Purchase purchase) {

        billingClient.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                ExportJavaFunction.CallBackToJS(IAP.class, "purchaseDiamondsWithProductId", purchase.getSku());
                // Walks skuDetails to find the entry whose id equals the purchased one and takes
                // its store title. The amount comes from getPriceInUSD's fixed table, so a product
                // mapped to 4.99 is logged with money and price both 4.99, in USD, for one item.
                for (SkuDetails details : skuDetails) {
                    String title = details.getTitle();
                    double priceInUSD = getPriceInUSD(purchase.getSku());
                    if (details.getSku().equals(purchase.getSku())) {
                        TrackBridge.getInstance().onPurchase(priceInUSD, "USD", "DiamondShop", title, "Diamond", 1, priceInUSD, "", "");
                        Log.d("IAP handlePurchase", title + " USD " + priceInUSD);
                    }
                }
            }
        });
    }

    /**
     * Maps each of the four product ids to a fixed US dollar amount; any other id falls back to
     * 0.99.
     */
    private double getPriceInUSD(String sku) {
        if (sku.equals("com.beectory.beefactory.diamonds_0.99")) {
            return 0.99;
        } else if (sku.equals("com.beectory.beefactory.diamonds_9.99")) {
            return 9.99;
        } else if (sku.equals("com.beectory.beefactory.diamonds_1.99")) {
            return 1.99;
        } else if (sku.equals("com.beectory.beefactory.diamonds_4.99")) {
            return 4.99;
        }

        return 0.99;
    }


    /**
     * Static entry point that forwards to the singleton, so init must already have run for the
     * client and activity to exist.
     */
    public static void purchaseDiamondsWithProductId(String sku) {
        IAP.getInstance().purchase(sku);
    }
}
