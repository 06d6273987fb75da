package plans

/**
 * A subscription plan that unlocks content.
 */
data class Plan(
    val id: String
)
