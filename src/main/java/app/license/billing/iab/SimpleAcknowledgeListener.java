/*
 * Logs the billing client's answer to one purchase acknowledgement; AcknowledgeAllTask creates one
 * per token. Response code 0, the library's OK code, logs success with the token. Any other code
 * logs an error with the code and token. No callback is held, so only the log records the outcome.
 */
package app.license.billing.iab;

import app.helper.CommonHelper;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;


public final class SimpleAcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final String token;

    public SimpleAcknowledgeListener(String token) {
        super();
        this.token = token;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String token = this.token;
        String message;
        StringBuilder builder;
        if (billingResult.getResponseCode() == 0) {
            CommonHelper.logConcat("AcknowledgePurchase success, token: ", token, IabController.LOG);
        }
        else {
            message = "AcknowledgePurchase failed: ";
            builder = CommonHelper.newBuilderString(message);
            builder.append(billingResult.getResponseCode());
            builder.append(", token :");
            builder.append(token);
            message = builder.toString();
            IabController.LOG.error(message, null);
        }
    }
}
