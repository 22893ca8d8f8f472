/*
 * Pairs the one-time in-app purchases with the subscription purchases from an inventory query;
 * InventoryListener reads both lists and stops if either is null.
 */
package billing.inventory;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseInventory {
    public PurchaseInventory(@NonNull List<Purchase> inAppPurchases, @NonNull List<Purchase> subsPurchases) {
        this.inAppPurchases = inAppPurchases;
        this.subsPurchases = subsPurchases;
    }
    public List<Purchase> inAppPurchases;
    public List<Purchase> subsPurchases;
}
