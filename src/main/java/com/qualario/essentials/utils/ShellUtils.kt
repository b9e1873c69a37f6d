package com.qualario.essentials.utils

import android.content.Context
import java.io.File

object ShellUtils {
    private val suPaths = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su")

    /** True when a privileged (root) shell is available to this app. */
    fun hasPermission(context: Context): Boolean = suPaths.any { File(it).exists() }
}
