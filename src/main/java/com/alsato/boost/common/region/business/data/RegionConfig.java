package com.alsato.boost.common.region.business.data;

/**
 * The region the app works for, as detected when the application started.
 */
public class RegionConfig {
    public final String regionCode;

    public RegionConfig(String regionCode) {
        this.regionCode = regionCode;
    }
}
