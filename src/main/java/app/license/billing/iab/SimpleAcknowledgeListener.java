package app.license.billing.iab;

import app.helper.CommonHelper;

public final class SimpleAcknowledgeListener implements f.c.a.a.b {
    public final String token;

    public SimpleAcknowledgeListener(String token) {
        super();
        this.token = token;
    }

    @Override
    public final void a(f.c.a.a.h_2 billingResult) {
        String token = this.token;
        String message;
        StringBuilder builder;
        if (billingResult.a_4 == 0) {
            CommonHelper.logConcat("AcknowledgePurchase success, token: ", token, IabController.LOG);
        }
        else {
            message = "AcknowledgePurchase failed: ";
            builder = CommonHelper.newBuilderString(message);
            builder.append(billingResult.a_4);
            builder.append(", token :");
            builder.append(token);
            message = builder.toString();
            IabController.LOG.error(message, null);
        }
    }
}
