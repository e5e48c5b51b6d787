package pribemex.Norditable.decliorant.Irrion

import android.content.Context

object Inflment {

    // Converts a pixel value to density-independent pixels, rounded.
    fun Plulor(context: Context, pxValue: Float): Int {
        val densityDpi = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer.
        // Example: 3 px at density 2 gives 2.
        return (pxValue / densityDpi + 0.5f).toInt()
    }

}
