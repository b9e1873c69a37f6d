/*
 * Drives the keyboard's gesture handlers on a 300 dp box with synthetic touches, then reads back
 * the key codes, cursor moves, word state and vibration amplitudes they produce. Touch slop is
 * captured from the composition so drags can be sized just past each handler's start distance.
 * Vibration is read from Robolectric's ShadowVibrator by reflection and reset after each read, so
 * every amplitude check sees only the latest effect. The smart-shift, symbols-reset and
 * function-row tests call their targets directly, without touch input.
 */
package com.qualario.essentials.ui.ime

import android.os.vibrator.StepSegment
import android.view.KeyEvent.KEYCODE_DEL
import android.view.View
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVibrator
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class ImeGesturesTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Collects key codes sent by the handlers; word starts as hello and is shortened by deletes.
     */
    private val keys = mutableListOf<Int>()
    private val word = mutableStateOf("hello")
    /**
     * Set during composition, so it holds the real touch slop only after install has run.
     */
    private var slop = 0f

    /** Installs the handler on a 300 dp box, giving it the composition's scope, view and view configuration. */
    private fun install(handler: (CoroutineScope, View, ViewConfiguration) -> PointerInputEventHandler) = rule.setContent {
        val config = LocalViewConfiguration.current
        slop = config.touchSlop
        val h = handler(rememberCoroutineScope(), LocalView.current, config)
        Box(Modifier.size(300.dp).pointerInput(Unit, h))
    }

    /** The amplitude (0-255) of the vibration since the last reset, 0 if none. */
    private fun amplitude(): Int {
        // Reads ShadowVibrator's private static segment list, where the first StepSegment holds
        // the amplitude as a fraction of 1.
        val f = ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments").apply { isAccessible = true }
        val step = (f.get(null) as List<*>).firstOrNull() as StepSegment? ?: return 0
        ShadowVibrator.reset()
        return (step.amplitude * 255).roundToInt()
    }

    @Test
    fun spaceDragMovesCursorPerThresholdAndTapTypesSpace() {
        val typed = mutableListOf<String>()
        val moves = mutableListOf<Triple<Int, Boolean, Boolean>>()
        val drags = mutableListOf<Boolean>()
        val shift = mutableStateOf(ShiftState.ON)
        val selection = mutableStateOf(false)
        val sym = mutableStateOf(false)
        val jump = mutableStateOf(false)
        install { scope, view, config ->
            SpaceCursorPointerHandler(
                config, scope, { drags += it }, 60f, MutableInteractionSource(), true, view, 0.5f,
                { d, s, c -> moves += Triple(d, s, c) }, shift, selection, sym, jump, { typed += it }, word
            )
        }
        // Past the drag threshold (2.5 x touch slop), then three sweep thresholds to the left.
        rule.onRoot().performTouchInput {
            down(Offset(width - 5f, centerY)); moveBy(Offset(-2.5f * slop - 1, 0f)); moveBy(Offset(-180f, 0f)); up()
        }
        // Each threshold sends key code 21 (DPAD_LEFT). With shift ON the selection flag is true
        // and the selection state stays on, while no word jump is flagged.
        assertEquals(List(3) { Triple(21, true, false) }, moves)
        // The drag callback reports true when the drag starts and false on release.
        assertEquals(listOf(true, false), drags)
        assertEquals(true to false, selection.value to jump.value)
        // With symbols held and shift off, one threshold to the right jumps a word.
        shift.value = ShiftState.OFF
        sym.value = true
        moves.clear()
        rule.onRoot().performTouchInput {
            down(Offset(5f, centerY)); moveBy(Offset(2.5f * slop + 1, 0f)); moveBy(Offset(60f, 0f)); up()
        }
        // Here one 60 px step sends 22 (DPAD_RIGHT) with the word-jump flag set and no selection.
        assertEquals(listOf(Triple(22, false, true)), moves)
        assertEquals(emptyList<String>(), typed)
        ShadowVibrator.reset()
        rule.onRoot().performTouchInput { click() }
        // A plain tap types a space and clears the current word; the 0.5f strength is expected to
        // vibrate at amplitude 127.
        assertEquals(listOf(" "), typed)
        assertEquals("", word.value)
        assertEquals(127, amplitude())
    }

    @Test
    fun delDragLeftDeletesOncePerThreshold() {
        val dragging = mutableStateOf(false)
        // Uses a 30 px threshold and full strength 1f.
        install { _, view, _ -> DelDragPointerHandler(mutableStateOf(0f), dragging, 30f, true, view, 1f, { keys += it }, word) }
        // The finger is still down, so dragging must already be true mid-gesture.
        rule.onRoot().performTouchInput { down(Offset(width - 5f, centerY)); moveBy(Offset(-slop - 1, 0f)); moveBy(Offset(-90f, 0f)) }
        assertEquals(true, dragging.value)
        rule.onRoot().performTouchInput { up() }
        // After release, 90 px over a 30 px threshold has sent three deletes, leaving he from
        // hello; full strength vibrates at 255.
        assertEquals(List(3) { KEYCODE_DEL }, keys)
        assertEquals("he", word.value)
        assertEquals(false, dragging.value)
        assertEquals(255, amplitude())
        // Dragging right deletes nothing.
        rule.onRoot().performTouchInput { down(Offset(5f, centerY)); moveBy(Offset(slop + 1, 0f)); moveBy(Offset(90f, 0f)); up() }
        assertEquals(3, keys.size)
    }

    @Test
    fun backspaceTapDeletesOnceAndHoldRepeatsUntilRelease() {
        install { scope, view, _ ->
            PointerInputEventHandler {
                backspaceTapGestures(scope, false, view, 1f, MutableInteractionSource(), { true }, mutableStateOf(false), { keys += it }, word)
            }
        }
        rule.onRoot().performTouchInput { click() }
        assertEquals(listOf(KEYCODE_DEL), keys)
        // With a manual clock the hold can be measured; at 480 ms it is still before the first
        // repeat.
        rule.mainClock.autoAdvance = false
        rule.onRoot().performTouchInput { down(center) }
        rule.mainClock.advanceTimeBy(480, ignoreFrameDuration = true)
        assertEquals(1, keys.size)
        // Repeats from 500 ms, every 50 ms: at 500, 550 and 600.
        rule.mainClock.advanceTimeBy(140, ignoreFrameDuration = true)
        assertEquals(4, keys.size)
        // The release deletes once more; nothing repeats after it.
        rule.onRoot().performTouchInput { up() }
        rule.mainClock.advanceTimeBy(500, ignoreFrameDuration = true)
        assertEquals(5, keys.size)
        // Five deletes empty hello.
        assertEquals("", word.value)
        // Haptics are off.
        assertEquals(0, amplitude())
    }

    @Test
    fun smartShiftResetsOnlyWhenReleasedAfterSelectionWithShiftOffAtDown() {
        val pressed = mutableStateOf(true)
        val selection = mutableStateOf(true)
        val wasOff = mutableStateOf(true)
        val shift = mutableStateOf(ShiftState.ON)
        rule.setContent { SmartShiftBehaviorEffect(pressed, selection, wasOff, shift) }
        // Each triple breaks one condition: still pressed, shift not off at down, or no selection.
        // Shift must stay ON in all three cases.
        for ((p, s, w) in listOf(Triple(true, true, true), Triple(false, true, false), Triple(false, false, true))) {
            pressed.value = p; selection.value = s; wasOff.value = w
            rule.waitForIdle()
            assertEquals(ShiftState.ON, shift.value)
        }
        // The finger is now released, shift was off at down and a selection is made, so shift
        // resets to OFF.
        selection.value = true
        rule.waitForIdle()
        assertEquals(ShiftState.OFF, shift.value)
    }

    @Test
    fun symbolsResetOnlyWhenSpaceReleasedAfterWordJumpWithSymbolsOffAtDown() {
        for ((p, j, w) in listOf(Triple(true, true, true), Triple(false, false, true), Triple(false, true, false), Triple(false, true, true))) {
            val symbols = mutableStateOf(true)
            resetSymbolsIfSpaceReleased(mutableStateOf(p), mutableStateOf(j), mutableStateOf(w), symbols)
            // Symbols end up off only when space is released after a jump with symbols off at
            // down; every other case leaves them on.
            assertEquals(!(!p && j && w), symbols.value)
        }
    }

    @Test
    fun functionRowTicksEvery70PxOfUserScrollAndConsumesNothing() {
        val view = View(ApplicationProvider.getApplicationContext())
        val row = FunctionRowNestedScrollConnection(true, view, 0.4f)
        // Three 30 px steps reach 90 px and tick once. The -80 px step ticks again, so direction
        // is ignored, and 50 px stays below 70. The 0.4f strength is expected as 102.
        val ticks = listOf(30f, 30f, 30f, -80f, 50f).map {
            // Each step returns zero, so the row consumes none of the scroll.
            assertEquals(Offset.Zero, row.onPreScroll(Offset(it, 0f), NestedScrollSource.UserInput))
            amplitude()
        }
        assertEquals(listOf(0, 0, 102, 102, 0), ticks)
        // A SideEffect scroll, and a connection with haptics off, must not vibrate even at 100 px.
        row.onPreScroll(Offset(100f, 0f), NestedScrollSource.SideEffect)
        FunctionRowNestedScrollConnection(false, view, 0.4f).onPreScroll(Offset(100f, 0f), NestedScrollSource.UserInput)
        assertEquals(0, amplitude())
    }
}
