/*
 * Buys a product through IAP.purchaseDiamondsWithProductId, with
 * BillingClient.nextPurchaseResponse choosing the billing outcome, and checks the answer sent to
 * JS and the revenue tracking.
 */
package eldetia.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.Test;

import demo.AppTestBase;

public class IAPTest extends AppTestBase {
    private static final String SKU = "com.beectory.beefactory.diamonds_4.99";

    /**
     * The outcome must be set before the call; idle runs whatever the purchase posted to the main
     * looper.
     */
    private void purchase(int answer) {
        BillingClient.nextPurchaseResponse = answer;
        IAP.purchaseDiamondsWithProductId(SKU);
        idle();
    }

    @Test
    public void paidPurchaseIsConsumedAnsweredAndTracked() {
        start();
        purchase(BillingClient.BillingResponse.OK);
        assertEquals(List.of("IAP.purchaseDiamondsWithProductId " + SKU), js());
        assertTrue(logs("AppEventsLogger").stream().anyMatch(line -> line.startsWith("purchase 4.99 USD")));
        assertTrue(logs("UMGameAgent").contains("exchange 4.99 USD 1 1 null"));
    }

    @Test
    public void cancelledFailedAndAlreadyOwnedPurchases() {
        start();
        // Called without setting an outcome; its answer is expected to be cancel.
        IAP.purchaseDiamondsWithProductId(SKU);
        idle();
        purchase(BillingClient.BillingResponse.ERROR);
        purchase(BillingClient.BillingResponse.ITEM_ALREADY_OWNED);
        assertEquals(List.of("IAP.purchaseDiamondsWithProductId cancel", "IAP.purchaseDiamondsWithProductId error",
                "IAP.purchaseDiamondsWithProductId " + SKU), js());
        // The owned purchase was consumed: owning it again is answered once, not twice.
        purchase(BillingClient.BillingResponse.ITEM_ALREADY_OWNED);
        // 3 answers came before, so 4 is those 3 plus this call's one.
        assertEquals(4, js().size());
    }
}
