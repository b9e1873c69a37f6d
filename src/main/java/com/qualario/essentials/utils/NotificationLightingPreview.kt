package com.qualario.essentials.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.view.WindowManager
import com.qualario.essentials.domain.model.NotificationLightingSide
import com.qualario.essentials.domain.model.NotificationLightingStyle

/** Shows the notification lighting as a full-screen overlay window, so a setting can be previewed. */
class NotificationLightingPreview {
    data class Params(
        val style: NotificationLightingStyle,
        val color: Int,
        val cornerRadius: Float,
        val strokeThickness: Float,
        val glowSides: Set<NotificationLightingSide>,
        val indicatorX: Float,
        val indicatorY: Float,
        val indicatorScale: Float,
        val pulseCount: Int,
        val pulseDuration: Int
    )

    private var overlay: OverlayView? = null
    private var windowManager: WindowManager? = null
    private var pulses: ObjectAnimator? = null

    /**
     * Shows the overlay with [params], or redraws the one already shown. With [pulse] it fades in
     * and out pulseCount times over pulseDuration, as a notification would light it.
     */
    fun show(context: Context, params: Params, pulse: Boolean = false) {
        val view = overlay ?: add(context, params) ?: return
        view.params = params
        view.invalidate()
        pulses?.cancel()
        view.alpha = 1f
        if (pulse) {
            val count = params.pulseCount.coerceAtLeast(1)
            pulses = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
                duration = params.pulseDuration / (2L * count)
                repeatCount = 2 * count - 1
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
    }

    private fun add(context: Context, params: Params): OverlayView? {
        val wm = context.getSystemService(WindowManager::class.java) ?: return null
        val view = OverlayView(context, params)
        wm.addView(
            view,
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
        )
        overlay = view
        windowManager = wm
        return view
    }

    fun remove() {
        pulses?.cancel()
        pulses = null
        overlay?.let { windowManager?.removeView(it) }
        overlay = null
        windowManager = null
    }

    @SuppressLint("ViewConstructor")
    class OverlayView(context: Context, var params: Params) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val density = context.resources.displayMetrics.density

        override fun onDraw(canvas: Canvas) {
            val p = params
            val w = width.toFloat()
            val h = height.toFloat()
            paint.shader = null
            paint.color = p.color
            when (p.style) {
                NotificationLightingStyle.STROKE -> {
                    val stroke = p.strokeThickness * density
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = stroke
                    val r = p.cornerRadius * density
                    canvas.drawRoundRect(RectF(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2), r, r, paint)
                }
                NotificationLightingStyle.GLOW -> {
                    val spread = p.strokeThickness * GLOW_SPREAD_DP * density
                    paint.style = Paint.Style.FILL
                    val clear = Color.TRANSPARENT
                    for (side in p.glowSides) {
                        val (rect, shader) = when (side) {
                            NotificationLightingSide.LEFT ->
                                RectF(0f, 0f, spread, h) to LinearGradient(0f, 0f, spread, 0f, p.color, clear, Shader.TileMode.CLAMP)
                            NotificationLightingSide.TOP ->
                                RectF(0f, 0f, w, spread) to LinearGradient(0f, 0f, 0f, spread, p.color, clear, Shader.TileMode.CLAMP)
                            NotificationLightingSide.RIGHT ->
                                RectF(w - spread, 0f, w, h) to LinearGradient(w, 0f, w - spread, 0f, p.color, clear, Shader.TileMode.CLAMP)
                            NotificationLightingSide.BOTTOM ->
                                RectF(0f, h - spread, w, h) to LinearGradient(0f, h, 0f, h - spread, p.color, clear, Shader.TileMode.CLAMP)
                        }
                        paint.shader = shader
                        canvas.drawRect(rect, paint)
                    }
                }
                NotificationLightingStyle.INDICATOR -> {
                    paint.style = Paint.Style.FILL
                    val radius = INDICATOR_RADIUS_DP * density * p.indicatorScale
                    canvas.drawCircle(w * p.indicatorX / 100f, h * p.indicatorY / 100f + radius, radius, paint)
                }
            }
        }
    }

    private companion object {
        const val GLOW_SPREAD_DP = 4f
        const val INDICATOR_RADIUS_DP = 12f
    }
}
