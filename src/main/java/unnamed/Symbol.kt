package unnamed

/**
 * A unique marker object, told apart by identity; its name shows in toString.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
