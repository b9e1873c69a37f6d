/*
 * Asks the GitHub auth view model to load its cached user.
 */
package com.qualario.essentials

import android.content.Context

private suspend fun MainActivity.loadCachedGitHubUser(context: Context) {
    gitHubAuthViewModel.loadCachedUser(context)
}
