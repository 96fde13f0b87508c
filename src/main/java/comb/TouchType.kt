package comb

/**
 * How the board takes touches: GENERATE picks up pieces on the board, UNLOCK drags a new piece
 * from the list, None ignores touches.
 */
enum class TouchType { GENERATE, UNLOCK, None }
