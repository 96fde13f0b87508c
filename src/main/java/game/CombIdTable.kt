/*
 * Finds halves by position in CombData's lists, so index i ties firstHalves[i], secondHalves[i]
 * and ids[i] together. For example, groupOf(firstHalves[2]) gives secondHalves[2].
 */
package game

import data.CombData

/**
 * The merge results, one for each pair of halves, and the rules that join the halves.
 */
object CombIdTable {
    val ids = (1..CombData.PAIRS).map { CombData.drawable("comb_$it") }

    private fun pairOf(id: Int) =
        CombData.firstHalves.indexOf(id).takeIf { it >= 0 } ?: CombData.secondHalves.indexOf(id)

    /**
     * The partner of a half, or 0 for an id that is no half.
     */
    fun groupOf(id: Int): Int {
        val pair = pairOf(id)
        return when {
            pair < 0 -> 0
            id == CombData.firstHalves[pair] -> CombData.secondHalves[pair]
            else -> CombData.firstHalves[pair]
        }
    }

    /**
     * The result of merging a half with its partner.
     */
    fun mergeOf(id: Int, partner: Int) = ids[pairOf(id)]
}
