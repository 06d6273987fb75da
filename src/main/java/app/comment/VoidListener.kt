package app.comment

import callback.IntCallback

class VoidListener : IntCallback {
    /**
     * Use where an IntCallback is required but nothing should happen.
     */
    override fun onValue(value: Int) {
        // Ignores the value.
    }
}
