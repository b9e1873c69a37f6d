/*
 * Starts the app behind the splash screen, then shows MainScreen: a list of feature cards that
 * drills into header entries and switches to search results while a query is typed. onCreate keeps
 * the splash up while isAppReady is false, runs runStartupChecks and then markAppReady in a
 * coroutine, and fades the splash out when it leaves. MainScreen keeps two pieces of saved state,
 * the open header id and the query. Every tap goes through its two open helpers, which either
 * change that state or hand off to Feature.onClick or FeatureSettingsActivity.
 */
package com.qualario.essentials

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.qualario.essentials.domain.model.Feature
import com.qualario.essentials.domain.model.SearchableItem
import com.qualario.essentials.domain.registry.FeatureRegistry
import com.qualario.essentials.domain.registry.SearchRegistry
import com.qualario.essentials.ui.components.ReusableTopAppBar
import com.qualario.essentials.ui.components.cards.FeatureCard
import com.qualario.essentials.ui.state.LocalMenuStateManager
import com.qualario.essentials.ui.state.MenuStateManager
import com.qualario.essentials.ui.theme.EssentialsTheme
import com.qualario.essentials.viewmodels.AppUpdatesViewModel
import com.qualario.essentials.viewmodels.MainViewModel
import kotlinx.coroutines.launch

/** The launcher screen: the splash while the startup checks run, then the list of features. */
class MainActivity : ComponentActivity() {
    val viewModel: MainViewModel by viewModels()
    val updatesViewModel: AppUpdatesViewModel by viewModels()
    /**
     * The splash's keep-on-screen condition reads this field, and the splash stays up while it is
     * false.
     */
    var isAppReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash screen library to
        // take over the starting window.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        splashScreen.setKeepOnScreenCondition { !isAppReady }
        // Fades the splash view from alpha 1 to 0 over 300 ms, with SplashEndListener attached to
        // the animator.
        splashScreen.setOnExitAnimationListener { provider ->
            ObjectAnimator.ofFloat(provider.view, View.ALPHA, 1f, 0f).apply {
                duration = 300
                addListener(SplashEndListener(provider, this@MainActivity))
                start()
            }
        }
        // lifecycleScope cancels this coroutine if the activity is destroyed, so markAppReady is
        // reached only after runStartupChecks returns normally.
        lifecycleScope.launch {
            runStartupChecks(this@MainActivity)
            markAppReady()
        }
        setContent {
            EssentialsTheme(pitchBlack = viewModel.isPitchBlackThemeEnabled.value) {
                MainScreen(viewModel)
            }
        }
    }
}

/**
 * The top-level features, or the children of the header entry that was opened; while the search
 * query is not blank, the search results instead.
 */
@Composable
fun MainScreen(viewModel: MainViewModel) {
    val context = LocalContext.current
    // rememberSaveable keeps the open header and the query across rotation and process recreation,
    // so the user comes back to the same list.
    var openHeaderId by rememberSaveable { mutableStateOf<String?>(null) }
    var query by rememberSaveable { mutableStateOf("") }
    val header = FeatureRegistry.byId(openHeaderId)
    // While a header is open, system back closes it and shows the top level instead of leaving the
    // activity.
    BackHandler(enabled = header != null) { openHeaderId = null }

    fun open(feature: Feature) {
        // An entry with children acts as a header and opens in place, and any other entry runs its
        // own onClick.
        if (FeatureRegistry.childrenOf(feature.id).isNotEmpty()) {
            openHeaderId = feature.id
        } else {
            feature.onClick(context, viewModel)
        }
    }

    fun open(result: SearchableItem) {
        // A result whose feature id is unknown to the registry does nothing.
        val feature = FeatureRegistry.byId(result.featureId) ?: return
        val highlight = result.targetSettingHighlightKey
        // A result with a highlight key, for a feature that has a settings screen, opens that
        // screen with the key and keeps the query, so back returns to the same results. Otherwise
        // the query is cleared first, because a non-blank query would keep showing results instead
        // of the opened header's children.
        if (highlight != null && FeatureSettingsActivity.hasSettings(feature.id)) {
            context.startActivity(FeatureSettingsActivity.intent(context, feature.id, highlight))
        } else {
            query = ""
            open(feature)
        }
    }

    // remember gives one MenuStateManager per MainScreen composition, and every card below shares
    // it through LocalMenuStateManager.
    CompositionLocalProvider(LocalMenuStateManager provides remember { MenuStateManager() }) {
        Scaffold(
            topBar = {
                ReusableTopAppBar(
                    title = stringResource(header?.title ?: R.string.app_name),
                    hasBack = header != null,
                    hasSearch = true,
                    onBackClick = { openHeaderId = null },
                    searchQuery = query,
                    onSearchQueryChange = { query = it }
                )
            }
        ) { padding ->
            LazyColumn(
                modifier = Modifier.padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (query.isNotBlank()) {
                    // Result cards show no toggle and only open the result.
                    items(SearchRegistry.search(context, query)) { result ->
                        FeatureCard(
                            title = result.title,
                            isEnabled = false,
                            onToggle = {},
                            onClick = { open(result) },
                            iconRes = result.iconRes,
                            hasMoreSettings = false,
                            showToggle = false,
                            description = result.description,
                            isBeta = result.isBeta
                        )
                    }
                } else {
                    val features = header?.let { FeatureRegistry.childrenOf(it.id) } ?: FeatureRegistry.topLevel()
                    // Feature ids serve as item keys, so they must be unique within the list,
                    // since LazyColumn throws on duplicate keys.
                    items(features, key = { it.id }) { feature ->
                        FeatureCard(
                            title = feature.title,
                            isEnabled = feature.isEnabled(viewModel),
                            onToggle = { feature.onToggle(viewModel, context, it) },
                            onClick = { open(feature) },
                            iconRes = feature.iconRes,
                            hasMoreSettings = feature.hasMoreSettings,
                            isToggleEnabled = feature.isToggleEnabled(viewModel, context),
                            showToggle = feature.showToggle,
                            description = feature.description,
                            isBeta = feature.isBeta
                        )
                    }
                }
            }
        }
    }
}
