/*
 * A single compile-time constant: the tag string for log messages.
 */
package ads

object AdsLog {
    const val TAG = "AdsLog"
}
