// Stand-in for the InMobi SDK's error sink (the SDK is not served by the registry).
package com.inmobi.media;

public interface gl {
    void a(hm event);
}
