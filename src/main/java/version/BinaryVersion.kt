/*
 * Stores a version as integers, with the first three exposed as major, minor and patch (−1 when
 * absent) and the rest as components. Equality and hashing use the concrete class and those four
 * values.
 */
package version

abstract class BinaryVersion(vararg val numbers: Int) {
    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    val patch: Int = numbers.getOrElse(2) { -1 }

    /**
     * Only numbers beyond the third go into components, and construction fails when more than 1024
     * numbers are given.
     */
    val components: List<Int> = if (numbers.size > 3) {
        if (numbers.size > 1024) {
            throw IllegalArgumentException("BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}.")
        }

        numbers.drop(3)
    } else {
        emptyList()
    }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Patch is only checked when major and minor are equal, and components are ignored; for
        // example, 1.4.0 isAtLeast(1, 3, 9) returns true at the minor step.
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false

        return this.patch >= patch
    }

    final override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that = other as BinaryVersion
        return (major == that.major
                && minor == that.minor
                && patch == that.patch
                && components == that.components)
    }

    final override fun hashCode(): Int {
        // Each step computes 32 * result + next value, using only the fields that equals compares,
        // so equal versions hash equally.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + components.hashCode()
        return result
    }

    final override fun toString(): String {
        // Prints numbers up to the first −1, so (1, 2, −1, 4) prints "1.2"; an empty list or a
        // leading −1 prints "unknown".
        return numbers.takeWhile { it != -1 }.takeIf { it.isNotEmpty() }?.joinToString(".") ?: "unknown"
    }
}
