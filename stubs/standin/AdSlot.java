// Stand-in helper shared by the TopOn, MAX and TradPlus stand-in ads, not part of any real SDK.
package standin;

import java.util.function.BiFunction;
import java.util.function.Consumer;

/**
 * One ad's load, ready and show state; every result is posted on the main looper.
 * The banners use only load: they report the show themselves as soon as the ad loads.
 */
public final class AdSlot<I> {
    private I info;
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    /** The info built by the last load that filled. */
    public I info() {
        return info;
    }

    public void load(String placementId, BiFunction<String, AdInventory.Ad, I> builder,
                     Consumer<I> onLoaded, Runnable onNoFill) {
        load(placementId, null, builder, onLoaded, onNoFill);
    }

    /**
     * Counts the load and posts its result: first (when not null), then on a fill the info is built
     * from (requestId, entry), the slot becomes ready and onLoaded runs; on no fill only onNoFill runs.
     */
    public void load(String placementId, Runnable first, BiFunction<String, AdInventory.Ad, I> builder,
                     Consumer<I> onLoaded, Runnable onNoFill) {
        AdInventory.Ad entry = AdInventory.load(placementId);
        String requestId = placementId + "-" + AdInventory.loadCount(placementId);
        AdInventory.post(() -> {
            if (first != null) first.run();
            if (entry == null) {
                onNoFill.run();
                return;
            }
            I built = builder.apply(requestId, entry);
            info = built;
            ready = true;
            onLoaded.accept(built);
        });
    }

    /** Does nothing when not ready; otherwise posts onShown, then posts the close (not ready, then onClosed). */
    public void show(Consumer<I> onShown, Consumer<I> onClosed) {
        if (!ready) return;
        I shown = info;
        AdInventory.post(() -> onShown.accept(shown));
        // The close is posted right after the shown callback, with nothing displayed and no user
        // action, unlike a real ad SDK, where the close callback comes only once the user
        // dismisses the full-screen ad.
        AdInventory.post(() -> {
            ready = false;
            onClosed.accept(shown);
        });
    }
}
