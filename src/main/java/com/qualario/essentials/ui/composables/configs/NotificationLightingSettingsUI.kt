/*
 * Builds the notification lighting settings screen as one Compose column whose middle sections
 * depend on the style held in the view model. Stroke, glow and indicator each get their own
 * sliders, and stroke and glow also share a pair of animation sliders. Geometry sliders keep local
 * float state, so dragging calls a preview trigger with the live values and no save call; the
 * release callback then saves and runs a plain trigger. Pulse sliders instead write to the view
 * model on every change and trigger only on release. A custom color grid, an app selection sheet
 * and ambient display toggles follow, and leaving composition resets the view model's glow state.
 */
package com.qualario.essentials.ui.composables.configs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.domain.model.NotificationLightingColorMode
import com.qualario.essentials.domain.model.NotificationLightingStyle
import com.qualario.essentials.ui.components.cards.IconToggleItem
import com.qualario.essentials.ui.components.containers.RoundedCardContainer
import com.qualario.essentials.ui.components.pickers.NotificationLightingColorModePicker
import com.qualario.essentials.ui.components.pickers.NotificationLightingStylePicker
import com.qualario.essentials.ui.components.pickers.GlowSidesPicker
import com.qualario.essentials.ui.components.sheets.AppSelectionSheet
import com.qualario.essentials.ui.components.sliders.ConfigSliderItem
import com.qualario.essentials.ui.modifiers.highlight
import com.qualario.essentials.utils.HapticUtil
import com.qualario.essentials.viewmodels.MainViewModel
import kotlinx.coroutines.launch

/**
 * Reads every shown setting from view model state objects, so it recomposes when any of them
 * change. highlightSetting is compared with fixed keys such as "corner_radius", so null or an
 * unknown key highlights nothing. Every change handler passes the local context on to the view
 * model.
 */
@Composable
fun NotificationLightingSettingsUI(
    viewModel: MainViewModel,
    modifier: Modifier = Modifier,
    highlightSetting: String? = null
) {
    val context = LocalContext.current
    // The view is used only as the target for haptic feedback calls.
    val view = LocalView.current
    // Decides whether the app selection sheet at the end of the column is composed. Only the
    // button sets it true, and only the sheet's dismiss callback sets it back to false.
    var showAppSelection by remember { mutableStateOf(false) }

    // Loaded once on first composition, since remember has no key. A later change to the stored
    // radius made elsewhere does not reach this slider while the screen stays composed.
    var cornerRadius by remember {
        mutableFloatStateOf(viewModel.loadNotificationLightingCornerRadius(context))
    }
    // Shared by the stroke thickness and glow spread sliders, so whichever was moved last sets the
    // value the other shows. Both save through the same stroke thickness call.
    var strokeThickness by remember {
        mutableFloatStateOf(viewModel.loadNotificationLightingStrokeThickness(context))
    }
    // The indicator values are read once from view model state for the sliders. After that, the
    // local state drives previews until a release saves it.
    var indicatorX by remember { mutableFloatStateOf(viewModel.notificationLightingIndicatorX.value) }
    var indicatorY by remember { mutableFloatStateOf(viewModel.notificationLightingIndicatorY.value) }
    var indicatorScale by remember { mutableFloatStateOf(viewModel.notificationLightingIndicatorScale.value) }

    // This scope is tied to the composable, so trigger calls launched from it are cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it is set up once. onDispose runs when the screen leaves composition and
    // clears glow state left by previews started from here.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.resetGlowStates()
        }
    }

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each toggle reads a view model state value and passes the new checked value straight to
        // its setter; no local copy is kept.
        RoundedCardContainer {
            IconToggleItem(
                iconRes = R.drawable.rounded_power_settings_new_24,
                title = stringResource(R.string.notification_lighting_screen_off_title),
                checked = viewModel.onlyShowWhenScreenOff.value,
                modifier = Modifier.highlight(highlightSetting == "only_screen_off"),
                onCheckedChange = { viewModel.setOnlyShowWhenScreenOff(it, context) }
            )
            IconToggleItem(
                iconRes = R.drawable.rounded_notifications_off_24,
                title = stringResource(R.string.notification_lighting_skip_silent_title),
                checked = viewModel.skipSilentNotifications.value,
                modifier = Modifier.highlight(highlightSetting == "skip_silent_notifications"),
                onCheckedChange = { viewModel.setSkipSilentNotifications(it, context) }
            )
            IconToggleItem(
                iconRes = R.drawable.outline_circle_notifications_24,
                title = stringResource(R.string.notification_lighting_skip_persistent_title),
                checked = viewModel.skipPersistentNotifications.value,
                modifier = Modifier.highlight(highlightSetting == "skip_persistent_notifications"),
                onCheckedChange = { viewModel.setSkipPersistentNotifications(it, context) }
            )
        }

        Text(
            text = stringResource(R.string.settings_section_style),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Read once per recomposition. Every style branch below compares against this one value,
        // so at most one of the stroke, glow and indicator sections is shown.
        val currentStyle = viewModel.notificationLightingStyle.value
        // The style is set before the trigger call, so a trigger that reads the stored style
        // already sees the new one.
        NotificationLightingStylePicker(
            selectedStyle = currentStyle,
            onStyleSelected = {
                viewModel.setNotificationLightingStyle(it, context)
                viewModel.triggerNotificationLighting(context)
            }
        )

        if (currentStyle == NotificationLightingStyle.STROKE) {
            Text(
                text = stringResource(R.string.notification_lighting_stroke_adjustment_section),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            RoundedCardContainer {
                // Each drag step updates local state and previews with the new radius and the
                // current local thickness; nothing is saved until onValueChangeFinished.
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_corner_radius_title),
                    value = cornerRadius,
                    onValueChange = {
                        cornerRadius = it
                        HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingWithRadiusAndThickness(
                            context,
                            it,
                            strokeThickness
                        )
                    },
                    modifier = Modifier.highlight(highlightSetting == "corner_radius"),
                    valueRange = 0f..50f,
                    valueLabel = { String.format("%.1f", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingCornerRadius(context, cornerRadius)
                        coroutineScope.launch {
                            // Runs after the save and passes no radius or thickness, unlike the
                            // drag preview, which passes both explicitly.
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )

                // Range 1 to 20. The "%.1f" label uses the default locale, so 7.0 shows as "7.0"
                // where a dot is the decimal separator.
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_stroke_thickness_title),
                    value = strokeThickness,
                    onValueChange = {
                        strokeThickness = it
                        HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingWithRadiusAndThickness(
                            context,
                            cornerRadius,
                            it
                        )
                    },
                    modifier = Modifier.highlight(highlightSetting == "stroke_thickness"),
                    valueRange = 1f..20f,
                    valueLabel = { String.format("%.1f", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingStrokeThickness(context, strokeThickness)
                        coroutineScope.launch {
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )
            }
        }

        // Shown only for the glow style, which has no corner radius slider. The preview below
        // therefore passes the radius as it was loaded or last set in the stroke section.
        if (currentStyle == NotificationLightingStyle.GLOW) {
            Text(
                text = stringResource(R.string.notification_lighting_glow_adjustment_section),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            RoundedCardContainer {
                // Builds the new set from a copy of the current view model set. Checking a side
                // that is already present, or unchecking one that is absent, leaves it unchanged.
                // The set is passed to the setter before the trigger runs.
                GlowSidesPicker(
                    selectedSides = viewModel.notificationLightingGlowSides.value,
                    onSideToggled = { side, checked ->
                        val newSides = viewModel.notificationLightingGlowSides.value.toMutableSet()
                        if (checked) newSides.add(side) else newSides.remove(side)
                        viewModel.setNotificationLightingGlowSides(newSides, context)
                        viewModel.triggerNotificationLighting(context)
                    }
                )
                // Shares strokeThickness and its save call with the stroke thickness slider, but
                // this slider only offers 1 to 10.
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_glow_spread_title),
                    value = strokeThickness,
                    onValueChange = {
                        strokeThickness = it
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingWithRadiusAndThickness(
                            context,
                            cornerRadius,
                            it
                        )
                    },
                    valueRange = 1f..10f,
                    valueLabel = { String.format("%.1f", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingStrokeThickness(context, strokeThickness)
                        coroutineScope.launch {
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )
            }
        }

        if (currentStyle == NotificationLightingStyle.INDICATOR) {
            Text(
                text = stringResource(R.string.notification_lighting_placement_section),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            RoundedCardContainer {
                // Each placement preview passes all three local values: the dragged one plus the
                // other two as they stand. Dragging X to 40 while Y is 10 and scale is 1.5
                // previews (40, 10, 1.5), and the "%.1f%%" label prints "40.0%".
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_h_pos_title),
                    value = indicatorX,
                    onValueChange = {
                        indicatorX = it
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingForIndicator(
                            context,
                            it,
                            indicatorY,
                            indicatorScale
                        )
                    },
                    valueRange = 0f..100f,
                    valueLabel = { String.format("%.1f%%", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingIndicatorX(context, indicatorX)
                        coroutineScope.launch {
                            // On release, each placement slider saves only its own axis, then runs
                            // a plain trigger with no indicator values passed.
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )

                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_v_pos_title),
                    value = indicatorY,
                    onValueChange = {
                        indicatorY = it
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingForIndicator(
                            context,
                            indicatorX,
                            it,
                            indicatorScale
                        )
                    },
                    valueRange = 0f..100f,
                    valueLabel = { String.format("%.1f%%", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingIndicatorY(context, indicatorY)
                        coroutineScope.launch {
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )
            }

            Text(
                text = stringResource(R.string.notification_lighting_indicator_adjustment_section),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            RoundedCardContainer {
                // Scale runs from 0.5 to 3.0 and is labelled with an x suffix, so 2.0 shows as
                // "2.0x". On release it saves only the scale and then triggers.
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_scale_title),
                    value = indicatorScale,
                    onValueChange = {
                        indicatorScale = it
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                        viewModel.triggerNotificationLightingForIndicator(
                            context,
                            indicatorX,
                            indicatorY,
                            it
                        )
                    },
                    valueRange = 0.5f..3.0f,
                    valueLabel = { String.format("%.1fx", it) },
                    onValueChangeFinished = {
                        viewModel.saveNotificationLightingIndicatorScale(context, indicatorScale)
                        coroutineScope.launch {
                            viewModel.triggerNotificationLighting(context)
                        }
                    }
                )
                // Has no local state. Each change saves to the view model, and the slider reads
                // the value back from it, so the stored value follows the drag. The trigger runs
                // only on release. Range is 1000 to 10000 with increment 100, labelled in seconds,
                // so 2500 shows as "2.5s".
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_duration_title),
                    value = viewModel.notificationLightingPulseDuration.value.toFloat(),
                    onValueChange = {
                        viewModel.saveNotificationLightingPulseDuration(context, it)
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                    },
                    valueRange = 1000f..10000f,
                    increment = 100f,
                    valueLabel = { String.format("%.1fs", it / 1000f) },
                    onValueChangeFinished = {
                        viewModel.triggerNotificationLighting(context)
                    }
                )
            }


        }

        // Shown for both stroke and glow. The indicator section has its own duration slider, and
        // the styles exclude each other, so only one slider ever edits the pulse duration at a
        // time.
        if (currentStyle == NotificationLightingStyle.STROKE || currentStyle == NotificationLightingStyle.GLOW) {
            Text(
                text = stringResource(R.string.settings_section_animation),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            RoundedCardContainer {
                // Like the indicator duration, every change writes straight to the view model and
                // the trigger waits for release. The "%.1f" label shows a count of 3 as "3.0".
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_pulse_count_title),
                    value = viewModel.notificationLightingPulseCount.value.toFloat(),
                    onValueChange = {
                        viewModel.saveNotificationLightingPulseCount(context, it)
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                    },
                    valueRange = 1f..5f,
                    steps = 3,
                    increment = 1f,
                    valueLabel = { String.format("%.1f", it) },
                    onValueChangeFinished = { viewModel.triggerNotificationLighting(context) }
                )
                // Edits the same stored duration as the indicator section, but its lower end here
                // is 100 rather than 1000, which shows as "0.1s".
                ConfigSliderItem(
                    title = stringResource(R.string.notification_lighting_pulse_duration_title),
                    value = viewModel.notificationLightingPulseDuration.value.toFloat(),
                    onValueChange = {
                        viewModel.saveNotificationLightingPulseDuration(context, it)
                        com.qualario.essentials.utils.HapticUtil.performSliderHaptic(view)
                    },
                    valueRange = 100f..10000f,
                    increment = 100f,
                    valueLabel = { String.format("%.1fs", it / 1000f) },
                    onValueChangeFinished = { viewModel.triggerNotificationLighting(context) }
                )
            }
        }

        Text(
            text = stringResource(R.string.settings_section_color_mode),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        RoundedCardContainer {
            // Picking a mode plays a key haptic and saves the mode. The custom grid below is
            // composed only while the stored mode is CUSTOM.
            NotificationLightingColorModePicker(
                selectedMode = viewModel.notificationLightingColorMode.value,
                onModeSelected = {
                    com.qualario.essentials.utils.HapticUtil.performVirtualKeyHaptic(view)
                    viewModel.setNotificationLightingColorMode(
                        it,
                        context
                    )
                }
            )
            if (viewModel.notificationLightingColorMode.value == NotificationLightingColorMode.CUSTOM) {
                // Three rows of 7 give 21 evenly spaced hues, each in three tones, for 63 colors
                // in all. The hue for row r and column c is (r*7+c)/21*360, so row 1, column 3
                // gives 10/21*360 ≈ 171.4 degrees. Leaving CUSTOM mode drops this remembered list,
                // and returning rebuilds it.
                val colors = remember {
                    val allColors = mutableListOf<Int>()
                    // Each page holds 7 hues as a pastel, a bright and a dark row
                    repeat(3) { row ->
                        val pastelColors = mutableListOf<Int>()
                        val brightColors = mutableListOf<Int>()
                        val darkColors = mutableListOf<Int>()
                        repeat(7) { col ->
                            val hue = (row * 7 + col).toFloat() / 21 * 360f
                            // Pastel
                            pastelColors.add(
                                android.graphics.Color.HSVToColor(
                                    floatArrayOf(
                                        hue,
                                        0.4f,
                                        1.0f
                                    )
                                )
                            )
                            // Bright
                            brightColors.add(
                                android.graphics.Color.HSVToColor(
                                    floatArrayOf(
                                        hue,
                                        0.85f,
                                        1.0f
                                    )
                                )
                            )
                            // Dark
                            darkColors.add(
                                android.graphics.Color.HSVToColor(
                                    floatArrayOf(
                                        hue,
                                        1.0f,
                                        0.55f
                                    )
                                )
                            )
                        }
                        // Appending pastel, then bright, then dark keeps each row's 21 colors
                        // together. The 21-sized page chunks below rely on that grouping.
                        allColors.addAll(pastelColors)
                        allColors.addAll(brightColors)
                        allColors.addAll(darkColors)
                    }
                    allColors
                }


                // Chunks of 21 split the 63 colors into 3 pages. Page 0 holds hues 0 to 6, page 1
                // hues 7 to 13 and page 2 hues 14 to 20, each as pastel, bright and dark rows.
                val pages = colors.chunked(7 * 3)
                // The pageCount lambda reads pages.size, which is 3 here.
                val pagerState = rememberPagerState(pageCount = { pages.size })

                // Compared with each swatch as a raw ARGB int, so a circle is marked only when it
                // exactly equals the saved color. A saved color that is not in the grid marks
                // none.
                val customColor = viewModel.notificationLightingCustomColor.intValue

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.surfaceBright,
                            RoundedCornerShape(MaterialTheme.shapes.extraSmall.bottomEnd)
                        )
                        .padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(170.dp)
                    ) { page ->
                        val pageColors = pages[page]
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.Start
                        ) {

                            // Splits each 21-color page into three rows of 7, in pastel, bright,
                            // dark order.
                            pageColors.chunked(7).forEach { rowColors ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceEvenly,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    rowColors.forEach { color ->
                                        val colorValue = Color(color)
                                        val isSelected = customColor == color
                                        // Clicking saves that exact int as the custom color. The
                                        // mark moves on the next recomposition, once the view
                                        // model state changes.
                                        ColorCircle(
                                            color = colorValue,
                                            isSelected = isSelected,
                                            size = 36.dp,
                                            onClick = {
                                                com.qualario.essentials.utils.HapticUtil.performVirtualKeyHaptic(
                                                    view
                                                )
                                                viewModel.setNotificationLightingCustomColor(
                                                    color,
                                                    context
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }

                    Row(
                        modifier = Modifier
                            .height(8.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Draws one dot per page, 3 here. The dot for pagerState.currentPage uses
                        // the primary color and the rest use the outline variant, so the highlight
                        // follows swipes.
                        repeat(pages.size) { iteration ->
                            val color = if (pagerState.currentPage == iteration) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.outlineVariant
                            }
                            Box(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .clip(CircleShape)
                                    .background(color)
                                    .size(8.dp)
                            )
                        }
                    }
                }
            }

        }

        Spacer(modifier = Modifier.height(16.dp))
        // Only opens the sheet by setting showAppSelection; no view model call is made here.
        Button(
            onClick = {
                com.qualario.essentials.utils.HapticUtil.performVirtualKeyHaptic(view)
                showAppSelection = true
            },
            modifier = Modifier.fillMaxWidth(),
            content = NotificationLightingSettingsUISingletons.getSelectAppsButtonContent()
        )

        Text(
            text = stringResource(R.string.settings_section_ambient_display),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = stringResource(R.string.ambient_display_hint),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        RoundedCardContainer {
            IconToggleItem(
                iconRes = R.drawable.rounded_nightlight_24,
                title = stringResource(R.string.ambient_display_title),
                description = stringResource(R.string.ambient_display_desc),
                checked = viewModel.isAmbientDisplayEnabled.value,
                modifier = Modifier.highlight(highlightSetting == "ambient_display"),
                onCheckedChange = { viewModel.setAmbientDisplayEnabled(it, context) }
            )
            // The lock screen option is composed only while ambient display is on. Turning ambient
            // display off hides it but makes no call to change its stored value.
            if (viewModel.isAmbientDisplayEnabled.value) {
                IconToggleItem(
                    iconRes = R.drawable.rounded_mobile_lock_portrait_24,
                    title = stringResource(R.string.ambient_show_lock_screen_title),
                    description = stringResource(R.string.ambient_show_lock_screen_desc),
                    checked = viewModel.isAmbientShowLockScreenEnabled.value,
                    modifier = Modifier.highlight(highlightSetting == "ambient_show_lock_screen"),
                    onCheckedChange = {
                        viewModel.setAmbientShowLockScreenEnabled(
                            it,
                            context
                        )
                    }
                )
            }
        }

        Spacer(modifier = Modifier.height(80.dp))


        // Composed inside the column only while the flag is set. Each callback forwards to the
        // view model with the context the sheet supplies, and dismissing clears the flag so the
        // sheet leaves composition.
        if (showAppSelection) {
            AppSelectionSheet(
                onDismissRequest = { showAppSelection = false },
                onLoadApps = { ctx -> viewModel.loadNotificationLightingSelectedApps(ctx) },
                onSaveApps = { ctx, apps -> viewModel.saveNotificationLightingSelectedApps(ctx, apps) },
                onAppToggled = { ctx, packageName, isChecked ->
                    viewModel.updateNotificationLightingAppEnabled(
                        ctx,
                        packageName,
                        isChecked
                    )
                },
                context = context
            )
        }
    }
}

/**
 * Draws a tappable filled circle and, when selected, a centered white dot at 80% alpha sized to
 * 40% of the diameter. A 36dp swatch therefore gets a 14.4dp dot, and the default size is 40dp.
 */
@Composable
fun ColorCircle(
    color: Color,
    isSelected: Boolean,
    size: Dp = 40.dp,
    onClick: () -> Unit
) {
    // Clipping comes before background and clickable, so both the fill and the press indication
    // are cut to the circle.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(color)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (isSelected) {
            Box(
                modifier = Modifier
                    .size(size * 0.4f)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.8f))
            )
        }
    }
}
