/* Stub: a renamed Compose text helper, Color.modulate: the colour with its alpha scaled (NaN or 1 and more keep it). */
package support

import androidx.compose.ui.graphics.Color

object LinkSpanHelper {
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long {
        if (alpha.isNaN() || alpha >= 1f) return color
        val value = Color(color.toULong())
        return value.copy(alpha = value.alpha * alpha).value.toLong()
    }
}
