/*
 * Empty marker interface; BillingManager implements it and TaskHolder stores one instance.
 */
package billing.task;

public interface ProTaskMarker {

}
