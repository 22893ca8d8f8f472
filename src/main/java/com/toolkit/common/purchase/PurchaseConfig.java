package com.toolkit.common.purchase;

import com.toolkit.license.business.InitParamsCallback;

/**
 * The purchase settings the application hands over when it starts.
 */
public class PurchaseConfig {
    public static InitParamsCallback sInitParamsCallback;
}
