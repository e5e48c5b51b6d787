/*
 * Converts screen pixel values to dp using the display density of the given Context.
 */
package pribemex.Norditable.decliorant.Irrion

import android.content.Context

object Dimensions {

    // Converts a pixel value to density-independent pixels, rounded.
    fun pxToDp(context: Context, pxValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds non-negative results to the nearest integer.
        // Example: 3 px at density 2 gives 2.
        return (pxValue / density + 0.5f).toInt()
    }

}
