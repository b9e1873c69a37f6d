/*
 * Hosts the watermark screen as a Compose activity themed with the pitch-black setting from
 * MainViewModel. The screen's back action finishes the activity.
 */
package com.qualario.essentials.ui.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualario.essentials.ui.composables.watermark.WatermarkScreen
import com.qualario.essentials.ui.theme.EssentialsTheme
import com.qualario.essentials.viewmodels.MainViewModel

/** Adds a text watermark to a picked image. */
class WatermarkActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent, so the content is laid out edge to edge behind the system
        // bars.
        enableEdgeToEdge()
        setContent {
            // Scoped to this activity as its view model store owner.
            val viewModel = viewModel<MainViewModel>()
            EssentialsTheme(pitchBlack = viewModel.isPitchBlackThemeEnabled.value) {
                WatermarkScreen(onBack = { finish() })
            }
        }
    }
}
