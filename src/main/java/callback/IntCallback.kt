/*
 * Receives one int value from whoever calls onValue.
 */
package callback

interface IntCallback {
    fun onValue(value: Int)
}
