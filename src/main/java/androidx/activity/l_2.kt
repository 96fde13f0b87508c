package androidx.activity

/**
 * Draws the activity edge to edge, with a style for the status bar and for the navigation bar.
 */
object l_2 {
    fun a(activity: ComponentActivity, statusBar: A_2, navigationBar: A_2) =
        activity.enableEdgeToEdge(statusBar.style, navigationBar.style)
}
