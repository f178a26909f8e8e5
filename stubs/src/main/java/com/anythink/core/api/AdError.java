// Stand-in for the TopOn (AnyThink) SDK, which no package registry serves: an ad error (the stand-in
// ads are always filled, so none is ever reported).
package com.anythink.core.api;

public class AdError {
}
