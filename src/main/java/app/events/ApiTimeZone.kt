package app.events

data class ApiTimeZone(
    val currentAbbreviation: String,
    val identifier: String,
    val name: String
) {
    // Abbreviations containing digits (e.g. offsets) are replaced by the zone identifier
    val displayAbbreviation: String
        get() = if (currentAbbreviation.contains(digitRegex)) {
            identifier
        } else {
            currentAbbreviation
        }

    @Deprecated("")
    companion object {
        /**
         * Matches any single digit, so one digit anywhere selects the identifier.
         */
        val digitRegex = Regex("[0-9]")
    }
}
