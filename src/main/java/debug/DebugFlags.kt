package debug

/**
 * The debug flags of the build; DebugSettings are made from them.
 */
class DebugFlags
