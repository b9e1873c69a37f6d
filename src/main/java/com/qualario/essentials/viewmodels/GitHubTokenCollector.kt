/*
 * Copies each token string that a flow emits into the view model's gitHubToken state.
 */
package com.qualario.essentials.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class GitHubTokenCollector(private val viewModel: MainViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel.gitHubToken.value = value
    }
}
