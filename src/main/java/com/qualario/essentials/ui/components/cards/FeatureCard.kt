/*
 * Renders one feature as a tappable card with a title, an optional description, an optional tinted
 * icon, an optional beta tag, a chevron, a switch and a long-press menu for pinning and help. The
 * title and description can each be a string resource id or a plain string. A tap calls onClick,
 * the switch reports through onToggle, and a long press opens the menu instead of calling onClick.
 * Cards share one menu state from LocalMenuStateManager. The card whose menu is open writes its
 * title as activeId, and every card that reads a different non-null id fades and blurs its
 * contents until that id is cleared.
 */
package com.qualario.essentials.ui.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.ui.components.menus.SegmentedDropdownMenu
import com.qualario.essentials.ui.components.menus.SegmentedDropdownMenuItem
import com.qualario.essentials.utils.HapticUtil

/**
 * title serves as both display text and the key in the shared menu state, so two cards with equal
 * titles count as one card for blurring. When isToggleEnabled is false, the switch is disabled and
 * always shown off.
 */
@Composable
fun FeatureCard(
    title: Any,
    isEnabled: Boolean,
    onToggle: (Boolean) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    hasMoreSettings: Boolean = true,
    isToggleEnabled: Boolean = true,
    showToggle: Boolean = true,
    onDisabledToggleClick: (() -> Unit)? = null,
    description: Any? = null,
    descriptionOverride: String? = null,
    isBeta: Boolean = false,
    isPinned: Boolean = false,
    onPinToggle: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null
) {
    // The view is captured once so that every haptic call below, including those inside click
    // lambdas, uses this composition's view.
    val hapticView = LocalView.current
    // This open flag for the long-press menu is remembered per card, so it survives recomposition
    // but starts false again if the card leaves composition.
    var showMenu by remember { mutableStateOf(false) }
    val menuStateManager = com.qualario.essentials.ui.state.LocalMenuStateManager.current

    // Keyed on showMenu, this effect runs only when the menu opens or closes, and it copies the
    // local flag into the shared manager.
    LaunchedEffect(showMenu) {
        // Closing clears activeId only while it still holds this card's title, so a card cannot
        // wipe a claim made by another card. The else branch also runs on first composition, where
        // it does nothing unless activeId already equals this title.
        if (showMenu) {
            menuStateManager.activeId = title
        } else if (menuStateManager.activeId == title) {
            menuStateManager.activeId = null
        }
    }

    // This is true only when a different title holds the menu. With no menu open, or with this
    // card's own menu open, the card stays sharp and opaque. Example: a long press on card A sets
    // activeId to A's title, so card B gets true and animates to a 10.dp blur and 0.5 alpha over
    // 500 ms, then animates back when A's menu is dismissed.
    val isOtherActive = menuStateManager.activeId != null && menuStateManager.activeId != title
    val blurRadius by androidx.compose.animation.core.animateDpAsState(
        targetValue = if (isOtherActive) 10.dp else 0.dp,
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 500),
        label = "blur"
    )
    val alpha by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (isOtherActive) 0.5f else 1.0f,
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 500),
        label = "alpha"
    )

    // Alpha is set on the whole card, while blur is set on the inner Box, so the card surface
    // fades but only its contents blur. Both the tap and the long-press paths fire a haptic before
    // acting.
    Card(
        modifier = modifier
            .alpha(alpha)
            .combinedClickable(
                onClick = {
                    com.qualario.essentials.utils.HapticUtil.performVirtualKeyHaptic(hapticView)
                    onClick()
                },
                onLongClick = {
                    com.qualario.essentials.utils.HapticUtil.performVirtualKeyHaptic(hapticView)
                    showMenu = true
                }
            ),
        shape = MaterialTheme.shapes.extraSmall,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceBright
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .blur(blurRadius)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An Int is resolved as a string resource id, a String is shown as is, and any other
            // type gives an empty title. Such a title still keys the menu state through title
            // itself.
            val displayTitle = when (title) {
                is Int -> stringResource(title)
                is String -> title
                else -> ""
            }

            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The icon chip appears only when iconRes is non-null. Its background and tint
                // both come from ColorUtil given the resolved display text, not the resource id.
                iconRes?.let { icon ->
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(
                                com.qualario.essentials.utils.ColorUtil.getPastelColorFor(
                                    displayTitle
                                ), CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = icon),
                            contentDescription = displayTitle,
                            modifier = Modifier.size(24.dp),
                            tint = com.qualario.essentials.utils.ColorUtil.getVibrantColorFor(
                                displayTitle
                            )
                        )
                    }
                }
                // weight(1f) gives the text column the width left after the icon chip.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    modifier = Modifier.weight(1f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(text = displayTitle)
                        // The beta tag is a small card on the background colour, and its content
                        // is taken from FeatureCardSingletons rather than built here.
                        if (isBeta) {
                            Card(
                                shape = MaterialTheme.shapes.extraSmall,
                                colors = CardDefaults.cardColors(
                                    containerColor = MaterialTheme.colorScheme.background
                                ),
                                content = FeatureCardSingletons.betaLabel
                            )
                        }
                    }
                    // A non-null descriptionOverride wins over description, even when it is empty.
                    // Otherwise description follows the same Int, String or other resolution as
                    // the title. When both are null, no description Text is added.
                    if (descriptionOverride != null) {
                        Text(
                            text = descriptionOverride,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    } else if (description != null) {
                        val displayDescription = when (description) {
                            is Int -> stringResource(description)
                            is String -> description
                            else -> ""
                        }
                        Text(
                            text = displayDescription,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }

            // Toggle on the right of the Box
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                // The chevron is only an indicator with no click handler of its own, so a tap on
                // it reaches the card's onClick.
                if (hasMoreSettings) {
                    Icon(
                        painter = painterResource(id = com.qualario.essentials.R.drawable.rounded_chevron_right_24),
                        contentDescription = "More settings",
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .size(24.dp)
                    )
                }
                if (showToggle) {
                    Box {
                        // checked is forced to false while isToggleEnabled is false, whatever
                        // isEnabled holds. onCheckedChange checks isToggleEnabled again before the
                        // haptic and onToggle.
                        Switch(
                            checked = isToggleEnabled && isEnabled,
                            onCheckedChange = { if (isToggleEnabled) {
                                HapticUtil.performVirtualKeyHaptic(hapticView)
                                onToggle(it)
                            } },
                            enabled = isToggleEnabled
                        )
                        // Overlay to catch clicks when disabled
                        if (!isToggleEnabled && onDisabledToggleClick != null) {
                            // A disabled Switch ignores input, so this Box, sized to the Switch
                            // through matchParentSize, takes the tap and calls
                            // onDisabledToggleClick. It is added only when the switch is disabled
                            // and a handler is given.
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .clickable {
                                        HapticUtil.performVirtualKeyHaptic(hapticView)
                                        onDisabledToggleClick()
                                    }
                            )
                        }
                    }
                }
            }

            // A long press opens the menu even when both onPinToggle and onHelpClick are null, and
            // then the menu has no items. Dismissing sets showMenu to false, which makes the
            // effect above release activeId.
            SegmentedDropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false }
            ) {
                // The pin item is shown only when onPinToggle is given, and its label and icon
                // switch on isPinned. Like the help item, it sets showMenu to false before calling
                // its callback, so the menu closes and other cards lose their blur.
                onPinToggle?.let {
                    SegmentedDropdownMenuItem(
                        text = {
                            val pinTextRes = if (isPinned) com.qualario.essentials.R.string.action_unpin else com.qualario.essentials.R.string.action_pin
                            Text(stringResource(pinTextRes))
                        },
                        onClick = {
                            showMenu = false
                            it()
                        },
                        leadingIcon = {
                            val icon = if (isPinned) com.qualario.essentials.R.drawable.rounded_bookmark_remove_24 else com.qualario.essentials.R.drawable.rounded_bookmark_24
                            Icon(painterResource(icon), contentDescription = null)
                        }
                    )
                }

                // The help item is shown only when onHelpClick is given. Its text and icon content
                // come from FeatureCardSingletons.
                onHelpClick?.let {
                    SegmentedDropdownMenuItem(
                        text = FeatureCardSingletons.helpItemText,
                        onClick = {
                            showMenu = false
                            it()
                        },
                        leadingIcon = FeatureCardSingletons.helpItemIcon
                    )
                }
            }
        }
    }
}
