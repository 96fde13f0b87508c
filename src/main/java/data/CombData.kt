/*
 * Resolves the piece drawables by name through reflection on R.drawable. comb_1_a through
 * comb_20_b must all exist, or the first use of CombData throws NoSuchFieldException.
 */
package data

import com.torvoria.jillisics.sdrop.R

/**
 * The pieces. A piece id is its drawable's resource id; the two halves of pair i are
 * firstHalves[i] and secondHalves[i].
 */
object CombData {
    const val PAIRS = 20

    val firstHalves = (1..PAIRS).map { drawable("comb_${it}_a") }
    val secondHalves = (1..PAIRS).map { drawable("comb_${it}_b") }
    val allCombs = firstHalves + secondHalves

    fun drawable(name: String) = R.drawable::class.java.getField(name).getInt(null)
}
