/*
 * Keeps keyed entries in a doubly linked chain, and lookups walk it from head.
 */
package collection

class LinkedEntry(val key: Any?, val value: Any?) {
    var next: LinkedEntry? = null
    var previous: LinkedEntry? = null
}

/** A doubly linked list of entries; callers link new entries in themselves. */
class LinkedEntryMap {
    var size = 0
    var head: LinkedEntry? = null
    var tail: LinkedEntry? = null

    fun find(key: Any?): LinkedEntry? {
        var entry = head
        // A linear scan using ==, that is equals. It returns the first match, or null for an empty
        // list or an absent key; a null key matches an entry stored with a null key.
        while (entry != null && entry.key != key) entry = entry.next
        return entry
    }
}
