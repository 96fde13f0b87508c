/*
 * Checks BinaryVersion through two empty subclasses. isAtLeast compares major, then minor, then
 * patch, and equality needs the same class and numbers. toString stops at the first negative
 * number, and more than 1024 numbers are refused.
 */
package version

import org.junit.Assert.*
import org.junit.Test

class BinaryVersionTest {
    class V(vararg numbers: Int) : BinaryVersion(*numbers)
    class W(vararg numbers: Int) : BinaryVersion(*numbers)

    @Test
    fun isAtLeastComparesMajorThenMinorThenPatch() {
        assertTrue(V(1, 4, 0).isAtLeast(1, 3, 9))
        assertTrue(V(1, 4, 0).isAtLeast(1, 4, 0))
        assertFalse(V(1, 4, 0).isAtLeast(1, 4, 1))
        assertFalse(V(1, 4, 0).isAtLeast(2, 0, 0))
    }

    @Test
    fun equalsNeedsSameClassAndComponents() {
        assertEquals(V(1, 2, 3, 4), V(1, 2, 3, 4))
        assertEquals(V(1, 2, 3, 4).hashCode(), V(1, 2, 3, 4).hashCode())
        assertNotEquals(V(1, 2, 3, 4), V(1, 2, 3, 5))
        // The numbers match but the subclass differs, so the two are not equal.
        assertNotEquals(V(1, 2, 3), W(1, 2, 3))
    }

    @Test
    fun printsUpToFirstUnknown() {
        assertEquals("1.2.3.4", V(1, 2, 3, 4).toString())
        // The -1 ends the output, so the trailing 2 is not printed; a version with no numbers
        // prints "unknown".
        assertEquals("1", V(1, -1, 2).toString())
        assertEquals("unknown", V().toString())
    }

    @Test
    fun rejectsMoreThan1024Numbers() {
        assertThrows(IllegalArgumentException::class.java) { V(*IntArray(1025)) }
    }
}
