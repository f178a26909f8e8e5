// Stand-in for the Kuaishou ad SDK, which no package registry serves: what the SDK may read on the
// device; apps override the answers.
package com.kwad.sdk.api;

public class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }
}
