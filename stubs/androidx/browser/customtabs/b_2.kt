// Stand-in for the network check that the app calls under this name (not served here).
package androidx.browser.customtabs

import android.content.Context
import android.net.ConnectivityManager

object b_2 {
    /** True when the device has an active network connection. */
    fun l(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
