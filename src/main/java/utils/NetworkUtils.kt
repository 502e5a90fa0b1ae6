package utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * With no active network, activeNetworkInfo is null, which counts as not connected.
 */
object NetworkUtils {
    /** True when the device has an active network connection. */
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
