/*
 * Builds the app lists behind a link's open-with and share-with choices. Both public queries wrap
 * the link in an intent and hand it to resolve, which asks the package manager for matching
 * activities and loads each match's label and icon. A null link yields an empty list without any
 * query.
 */
package com.qualario.essentials.ui.components.linkActions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri

/** An activity that can take a link, with its app's label and icon. */
data class ResolvedAppInfo(
    val packageName: String,
    val activityName: String,
    val label: String,
    val icon: Drawable?
)

/** The activities that can view [uri]. */
internal fun queryOpenWithApps(context: Context, uri: Uri?): List<ResolvedAppInfo> =
    if (uri == null) emptyList() else resolve(context, Intent(Intent.ACTION_VIEW, uri))

/** The activities that take [uri] as shared text. */
internal fun queryShareWithApps(context: Context, uri: Uri?): List<ResolvedAppInfo> =
    if (uri == null) emptyList() else resolve(
        context,
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, uri.toString())
    )

/**
 * MATCH_ALL turns off the package manager's default filtering of results. Results keep the order
 * the package manager returns them in, and the label and icon of every match are loaded
 * synchronously.
 */
private fun resolve(context: Context, intent: Intent): List<ResolvedAppInfo> {
    val pm = context.packageManager
    return pm.queryIntentActivities(intent, PackageManager.MATCH_ALL).map {
        ResolvedAppInfo(
            packageName = it.activityInfo.packageName,
            activityName = it.activityInfo.name,
            label = it.loadLabel(pm).toString(),
            icon = it.loadIcon(pm)
        )
    }
}
