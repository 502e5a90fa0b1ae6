/*
 * Passes a permission check straight to Context.checkSelfPermission.
 */
package compat

import android.content.Context

object PermissionCompat {
    fun checkSelfPermission(context: Context, permission: String) = context.checkSelfPermission(permission)
}
