package holders

/**
 * A view group's root and its two main child views, as a layout binding holds them.
 */
class ToolbarViews(val root: Any?, val layout: Any?, val labeling: Any?, val flags: Int = 0)
