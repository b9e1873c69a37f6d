/*
 * Shows the settings screen of one feature, chosen by an id in the launching intent, and closes at
 * once when that id has no screen. The companion's intent builds the launch, and hasSettings
 * decides which ids have a screen. MainScreen and Feature.onClick both test hasSettings before
 * starting this activity, and onCreate tests it again. Inside the screen the id picks one settings
 * composable, and only notification lighting receives the highlight key.
 */
package com.qualario.essentials

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualario.essentials.domain.registry.FeatureRegistry
import com.qualario.essentials.ui.components.ReusableTopAppBar
import com.qualario.essentials.ui.composables.configs.BatteriesSettingsUI
import com.qualario.essentials.ui.composables.configs.NotificationLightingSettingsUI
import com.qualario.essentials.ui.theme.EssentialsTheme
import com.qualario.essentials.viewmodels.MainViewModel

/** The settings screen of one feature, with the setting named by [EXTRA_HIGHLIGHT] highlighted. */
class FeatureSettingsActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // getStringExtra gives null when the extra is absent, and the feature must still be found
        // in FeatureRegistry for the screen to open.
        val feature = FeatureRegistry.byId(intent.getStringExtra(EXTRA_FEATURE))
        if (feature == null || !hasSettings(feature.id)) {
            // Finishing and returning before setContent leaves nothing drawn, so an unknown id
            // just closes the activity.
            finish()
            return
        }
        val highlight = intent.getStringExtra(EXTRA_HIGHLIGHT)
        setContent {
            val viewModel = viewModel<MainViewModel>()
            val context = LocalContext.current
            // Runs the view model's check once, when this content first composes.
            LaunchedEffect(Unit) { viewModel.check(context) }
            EssentialsTheme(pitchBlack = viewModel.isPitchBlackThemeEnabled.value) {
                Scaffold(
                    topBar = {
                        ReusableTopAppBar(title = stringResource(feature.title), hasBack = true, onBackClick = { finish() })
                    }
                ) { padding ->
                    Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
                        // There is no else branch because the hasSettings test above lets only
                        // these two ids through. An id added to hasSettings also needs a branch
                        // here, or its screen stays empty.
                        when (feature.id) {
                            BATTERIES -> BatteriesSettingsUI(viewModel)
                            NOTIFICATION_LIGHTING -> NotificationLightingSettingsUI(viewModel, highlightSetting = highlight)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val EXTRA_FEATURE = "feature"
        const val EXTRA_HIGHLIGHT = "highlight_setting"
        /**
         * These must equal the registry's Feature.id values exactly, spaces and case included,
         * since matching is plain string equality.
         */
        private const val BATTERIES = "Batteries"
        private const val NOTIFICATION_LIGHTING = "Notification lighting"

        fun hasSettings(featureId: String): Boolean = featureId == BATTERIES || featureId == NOTIFICATION_LIGHTING

        /**
         * A null highlightSetting still puts the extra, and getStringExtra then reads it back as
         * null.
         */
        fun intent(context: Context, featureId: String, highlightSetting: String? = null): Intent =
            Intent(context, FeatureSettingsActivity::class.java)
                .putExtra(EXTRA_FEATURE, featureId)
                .putExtra(EXTRA_HIGHLIGHT, highlightSetting)
    }
}
