/*
 * Part of the Play Billing stand-in: what the store knows. Nothing is listed and nothing is owned
 * until a test calls addProduct or addPurchase; the app itself never writes here.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    private static final List<SkuDetails> PRODUCTS = new ArrayList<>();
    private static final List<String> PURCHASE_TYPES = new ArrayList<>();
    private static final List<Purchase> PURCHASES = new ArrayList<>();

    private StandInStore() {
    }

    public static synchronized void addProduct(SkuDetails details) {
        PRODUCTS.add(details);
    }

    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        PURCHASE_TYPES.add(skuType);
        PURCHASES.add(purchase);
    }

    public static synchronized void clear() {
        PRODUCTS.clear();
        PURCHASE_TYPES.clear();
        PURCHASES.clear();
    }

    static synchronized List<SkuDetails> products() {
        return new ArrayList<>(PRODUCTS);
    }

    static synchronized List<Purchase> purchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (int i = 0; i < PURCHASES.size(); i++) {
            if (PURCHASE_TYPES.get(i).equals(skuType)) {
                list.add(PURCHASES.get(i));
            }
        }
        return list;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        for (int i = 0; i < PURCHASES.size(); i++) {
            Purchase purchase = PURCHASES.get(i);
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson());
                    json.put("acknowledged", true);
                    PURCHASES.set(i, new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
