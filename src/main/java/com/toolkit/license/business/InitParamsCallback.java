package com.toolkit.license.business;

/**
 * What the application passes to the purchase code when it starts.
 */
public interface InitParamsCallback {
}
