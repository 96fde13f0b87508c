/*
 * Lets callers hide the bars the same way before and after API 30.
 */
package systembars

/**
 * Hides the system bars and sets how they come back.
 */
interface BarsController {
    fun hideSystemBars()

    fun setBarsBehavior(behavior: Int)
}
