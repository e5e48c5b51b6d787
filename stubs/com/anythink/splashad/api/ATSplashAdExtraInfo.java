// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
