/*
 * Callback that reports progress as a single Double value.
 */
package app.postapi

interface ProgressListener {

    fun onProgress(progress: Double)
}
