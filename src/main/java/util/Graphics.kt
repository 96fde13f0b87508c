/*
 * Geometry and resource helpers. transformRect moves a rectangle's centre around a pivot and
 * rescales it about that new centre.
 */
package util

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.sin

object Graphics {
    /**
     * The rect's centre turned by angle degrees around the pivot, its width and height times scale.
     */
    fun transformRect(rect: RectF, pivot: PointF, angle: Float, scale: Float): RectF {
        val radians = Math.toRadians(angle.toDouble())
        val dx = rect.centerX() - pivot.x
        val dy = rect.centerY() - pivot.y
        // A standard 2D rotation of the offset (dx, dy). Since screen y points down, positive
        // angles turn clockwise: centre (10, 0) around pivot (0, 0) at 90 degrees gives (0, 10).
        val centerX = pivot.x + (dx * cos(radians) - dy * sin(radians)).toFloat()
        val centerY = pivot.y + (dx * sin(radians) + dy * cos(radians)).toFloat()
        // Scaling happens about the new centre, so a 20 by 10 rect at scale 2 becomes 40 by 20.
        val halfWidth = rect.width() * scale / 2
        val halfHeight = rect.height() * scale / 2
        return RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
    }

    fun loadDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
