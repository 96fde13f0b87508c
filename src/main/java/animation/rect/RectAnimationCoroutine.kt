/*
 * Animates three rectangles over about 500 ms while rotating them a full turn around one shared
 * center. The first two rects get a transform factor that falls from 1 to 0, and the third gets
 * one that rises from 0 to 1. Each frame's three results go to a RectUpdateCallback on the main
 * dispatcher. The end action runs once, after the frame at full progress has been delivered.
 */
package animation.rect

import android.graphics.PointF
import android.graphics.RectF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ui.comb.RectUpdateCallback
import util.Graphics

class RectAnimationCoroutine(
        private val rect1: RectF,
        private val rect2: RectF,
        private val rect3: RectF,
        private val listener: RectUpdateCallback,
        private val endAction: Runnable,
    ) {
        // Runs for about 500 ms, pushing each frame's rects to the listener on the main thread.
        suspend fun animate(scope: CoroutineScope) {
            // The pivot is the midpoint between the centers of rect1 and rect2, so rect3's
            // position does not affect it.
            val centerX = (rect1.centerX() + rect2.centerX()) / 2
            val centerY = (rect1.centerY() + rect2.centerY()) / 2
            val center = PointF(centerX, centerY)
            val startTime = System.currentTimeMillis()

            while (true) {
                // A context with no Job counts as active, so the loop only stops early when a Job
                // is present and no longer active.
                val isActive = scope.coroutineContext[Job]?.isActive ?: true
                if (!isActive) return

                val elapsedTime = System.currentTimeMillis() - startTime
                // For example, 250 ms elapsed gives progress 0.5, which gives an angle of 180
                // degrees and a factor of 0.5 for all three rects.
                var progress = elapsedTime.toFloat() / 500

                // Clamping maps a backwards clock step to 0 and any overshoot past 500 ms to
                // exactly 1, so the last frame always uses the final pose.
                progress = when {
                    progress < 0 -> 0f
                    progress > 1 -> 1f
                    else -> progress
                }

                val angle = 360 * progress
                val resultRect1 = Graphics.transformRect(rect1, center, angle, 1f - progress)
                val resultRect2 = Graphics.transformRect(rect2, center, angle, 1f - progress)
                val resultRect3 = Graphics.transformRect(rect3, center, angle, progress)

                withContext(Dispatchers.Main) {
                    listener.invoke(resultRect1, resultRect2, resultRect3)
                }

                // The exit check comes after delivery, so the frame at progress 1 reaches the
                // listener before the end action runs.
                if (progress >= 1) break

                // A 16 ms pause gives roughly 60 frames per second; delay throws
                // CancellationException if the coroutine is cancelled, which also skips the end
                // action.
                delay(16)
            }
            // The end action runs only after a complete animation; the early return on an inactive
            // Job skips it.
            withContext(Dispatchers.Main) {
                endAction.run()
            }
        }
    }
