/*
 * Acknowledges a batch of purchase tokens through the given IabController's billing client when
 * run. Each token gets its own SimpleAcknowledgeListener, which only logs the outcome.
 */
package app.license.billing.iab;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import java.util.List;

public final class AcknowledgeAllTask implements Runnable {
    public final IabController billing;
    public final List purchases;

    public AcknowledgeAllTask(IabController billing, List purchases) {
        this.billing = billing;
        this.purchases = purchases;
    }

    @Override
    public final void run() {
        IabController billing = this.billing;List purchases = this.purchases;

        // The raw list is cast to List<String>, so a non-String element fails here. A null token
        // throws before its request is sent, and later tokens stay unacknowledged, though earlier
        // requests have already gone out.
        for (String token : (List<String>) purchases) {
            SimpleAcknowledgeListener listener = new SimpleAcknowledgeListener(token);
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            billing.billingClient.acknowledgePurchase(params, listener);
        }
    }
}
