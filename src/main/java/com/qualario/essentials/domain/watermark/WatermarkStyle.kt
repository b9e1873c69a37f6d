/*
 * Selects between the two layouts WatermarkImage.render draws: overlay or framed.
 */
package com.qualario.essentials.domain.watermark

enum class WatermarkStyle { OVERLAY, FRAME }
