package unnamed

/** Whether the app-rating prompt may show, given the time (ms) the user last put it off. */
fun interface ScoreCondition {
    fun check(cancelTitle: String): Boolean
}
