/*
 * Checked exception for billing failures, built from a message or by wrapping another exception as
 * its cause.
 */
package billing.error;

public class BillingException extends Exception {
    public BillingException(String msg) {
        super(msg);
    }

    public BillingException(Exception inner) {
        super(inner);
    }

    public BillingException(String response, int r) {
        super(response);
    }

    private static final long serialVersionUID = 475022994858770424L;

}
