// Stand-in for TopOn's Kuaishou adapter, which no package registry serves: hands the Kuaishou SDK the
// app's privacy controller.
package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();
}
