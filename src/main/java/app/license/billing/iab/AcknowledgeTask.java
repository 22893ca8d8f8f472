/*
 * Sends a single purchase acknowledgement through the IabController's billing client when run,
 * with an AcknowledgeListener that logs the response. The null check comes after the listener is
 * built but before the request is built, so a null token throws IllegalArgumentException and
 * nothing is sent.
 */
package app.license.billing.iab;

import com.android.billingclient.api.AcknowledgePurchaseParams;

public final class AcknowledgeTask implements Runnable {
    public final IabController billing;
    public final String token;
    public final IabController.PurchaseCallback callback;

    public AcknowledgeTask(IabController billing, String token, IabController.PurchaseCallback callback) {
        this.billing = billing;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IabController billing = this.billing; String token = this.token; IabController.PurchaseCallback callback = this.callback;

        AcknowledgeListener listener = new AcknowledgeListener(token, callback);
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
        billing.billingClient.acknowledgePurchase(params, listener);
    }
}
