// Stand-in ad inventory shared by the TopOn, MAX and TradPlus stand-ins, not part of any real SDK.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AdInventory {

    public static final class Ad {
        public final double value;
        public final String network;
        public final String sourceId;
        public final String offer;

        private Ad(double value, String network, String sourceId, String offer) {
            this.value = value;
            this.network = network;
            this.sourceId = sourceId;
            this.offer = offer;
        }
    }

    private static final Map<String, Ad> entries = new HashMap<>();
    private static final Map<String, Integer> counts = new HashMap<>();

    private AdInventory() {
    }

    public static synchronized void put(String placementId, double value, String network, String sourceId, String offer) {
        entries.put(placementId, new Ad(value, network, sourceId, offer));
    }

    public static synchronized int loadCount(String placementId) {
        Integer n = counts.get(placementId);
        return n == null ? 0 : n;
    }

    public static synchronized void clear() {
        entries.clear();
        counts.clear();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Counts the load and returns the placement's entry, null for no fill. */
    public static synchronized Ad load(String placementId) {
        counts.put(placementId, loadCount(placementId) + 1);
        return entries.get(placementId);
    }
}
