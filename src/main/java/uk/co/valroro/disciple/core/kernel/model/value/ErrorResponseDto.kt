package uk.co.valroro.disciple.core.kernel.model.value

/** The error body the backend sends: field name to error key. */
data class ErrorResponseDto(val errors: Map<String, String>? = null)
