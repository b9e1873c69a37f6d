/*
 * Loads the GitHub user through the auth view model only when a token is present but no user is
 * held yet.
 */
package com.qualario.essentials

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.qualario.essentials.domain.model.github.GitHubUser

private suspend fun MainActivity.loadGitHubUserIfNeeded(
    context: Context,
    gitHubToken: MutableState<String?>,
    gitHubUser: State<GitHubUser?>
) {
    // Reads each state once, so the load uses the checked token.
    val currentToken = gitHubToken.value
    val currentUser = gitHubUser.value
    if (currentToken != null && currentUser == null) {
        gitHubAuthViewModel.loadUser(currentToken, context)
    }
}
