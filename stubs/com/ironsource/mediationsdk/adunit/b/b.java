// Stand-in for the IronSource SDK's ad unit listener (the SDK is not served by the registry).
package com.ironsource.mediationsdk.adunit.b;

public interface b {
}
