// Stand-in for the TopOn (AnyThink) SDK, not the real SDK: only the members this project calls.
package com.anythink.core.api;

public class ATAdStatusInfo {
    /** Same value as getATTopAdInfo(); null when no ad is ready. */
    public ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.aTTopAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
