/*
 * Receives the billing client's answer to one purchase acknowledgement and logs it. On success it
 * logs the token through logConcat. On failure it logs an error with the response code and token.
 * In both cases it then writes a summary line at error level that gives the boolean result.
 */
package app.license.billing.iab;

import app.helper.CommonHelper;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;


public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final String token;
    public final IabController.PurchaseCallback callback;

    public AcknowledgeListener(String token, IabController.PurchaseCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        String token = this.token;

        boolean result;
        StringBuilder builder;
        String message;
        // Response code 0 is the billing library's OK code; any other value counts as a failure.
        if (billingResult.getResponseCode() == 0) {
            CommonHelper.logConcat("AcknowledgePurchase success, token:", token, IabController.LOG);
        }
        else {
            message = "AcknowledgePurchase failed: ";
            builder = CommonHelper.newBuilderString(message);
            builder.append(billingResult.getResponseCode());
            builder.append(", token: ");
            builder.append(token);
            message = builder.toString();
            IabController.LOG.error(message, null);
        }

        // The same check is repeated, so the summary reports true only for code 0.
        result = billingResult.getResponseCode() == 0;

        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("Acknowledge purchase: ");
        resultBuilder.append(token);
        resultBuilder.append(" result: ");
        resultBuilder.append(result);
        IabController.LOG.error(resultBuilder.toString(), null);
    }
}
