/*
 * The operator invoke lets any implementation be called like a function, as f(a, b, c).
 */
package functions

/**
 * A function of three values.
 */
interface TriFunction {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?)
}
