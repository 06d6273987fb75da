package debug

/**
 * The debug settings, over the build's debug flags.
 */
class DebugSettings(val debugFlags: DebugFlags)
