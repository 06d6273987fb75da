/*
 * Opens the screen made from the given arguments.
 */
package navigation

interface NavigationHandler {
    fun navigateTo(args: NavigationArgs)
}
