package app.listmanager

/** A list event that the current state rejects. */
object ListError
