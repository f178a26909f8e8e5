// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: download-confirm info
// (the stand-in ads never ask for a download confirmation).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
