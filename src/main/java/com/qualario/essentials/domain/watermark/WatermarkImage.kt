/*
 * Performs the pixel and storage steps behind a watermark. It decodes a picked image at a bounded
 * size, optionally rotates it, draws text on it in one of two styles, writes the result to the
 * shared pictures collection and offers it to other apps. Each step takes and returns plain
 * Bitmaps or uris, so callers chain them in that order and pass save's uri to share. No state is
 * kept between calls.
 */
package com.qualario.essentials.domain.watermark

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.IOException
import kotlin.math.max
import kotlin.math.min

/** The image work of the watermark screen: load, rotate, draw the watermark, save as JPEG, share. */
object WatermarkImage {
    /**
     * Longest side allowed after decoding. For example, a 10000-pixel side gives 10000, then 5000
     * at sample 2, then 2500 at sample 4, so load decodes it at a quarter of its size.
     */
    private const val MAX_SIDE = 4096

    /** The manufacturer and model of this device, the watermark text when no custom text is set. */
    fun deviceBrand(): String {
        val model = Build.MODEL
        // Avoids naming the maker twice. With manufacturer acme, the model ACME X1 stays ACME X1,
        // while the model X1 becomes Acme X1.
        return if (model.startsWith(Build.MANUFACTURER, ignoreCase = true)) model
        else "${Build.MANUFACTURER.replaceFirstChar { it.uppercase() }} $model"
    }

    /** Decodes the image at [uri], halved until no side exceeds [MAX_SIDE]; null if it is no image. */
    fun load(context: Context, uri: Uri): Bitmap? {
        val resolver = context.contentResolver
        // The first pass reads only the dimensions, with no pixels. If it fails, they stay
        // non-positive, the loop below never runs and the second decode returns null.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // A fresh stream is needed because use closed the first one.
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    /**
     * Multiples of 360 return the same instance, not a copy. Other angles build a new filtered
     * bitmap, and 90 or 270 swaps its width and height.
     */
    fun rotate(image: Bitmap, degrees: Int): Bitmap =
        if (degrees % 360 == 0) image
        else Bitmap.createBitmap(image, 0, 0, image.width, image.height, Matrix().apply { postRotate(degrees.toFloat()) }, true)

    /**
     * OVERLAY draws [text] in white over the bottom of the image; FRAME puts the image on a white
     * canvas with a border below it that holds [text] in black.
     */
    fun render(image: Bitmap, style: WatermarkStyle, text: String): Bitmap {
        // The base text size is a twentieth of the shorter side and at least one pixel, so
        // 4000×3000 gives 150.
        val size = max(min(image.width, image.height) / 20f, 1f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = size
            // Shrinks the text to fit 90% of the width but never grows it. With width 4000 and
            // text measuring 5000 at size 150, this gives 150 × 3600 / 5000 = 108. Empty text
            // skips the step, which avoids dividing by zero.
            if (text.isNotEmpty()) textSize = min(size, size * image.width * 0.9f / measureText(text))
        }
        val centre = image.width / 2f
        return when (style) {
            // Draws on a mutable ARGB copy, so the source bitmap stays untouched and Canvas can
            // draw on it.
            WatermarkStyle.OVERLAY -> image.copy(Bitmap.Config.ARGB_8888, true).also {
                paint.color = Color.WHITE
                paint.setShadowLayer(size / 6, 0f, 0f, Color.BLACK)
                // The baseline sits one unshrunk text size above the bottom edge.
                Canvas(it).drawText(text, centre, image.height - size, paint)
            }
            WatermarkStyle.FRAME -> {
                // The border is three unshrunk text sizes tall, and the new bitmap grows by that
                // amount below the image.
                val border = (size * 3).toInt()
                Bitmap.createBitmap(image.width, image.height + border, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(image, 0f, 0f, null)
                    paint.color = Color.BLACK
                    // Because ascent is negative, subtracting half of ascent plus descent centres
                    // the glyphs vertically within the border.
                    canvas.drawText(text, centre, image.height + border / 2f - (paint.ascent() + paint.descent()) / 2, paint)
                }
            }
        }
    }

    /** Writes [image] as a JPEG into the pictures collection; its uri, or null when that failed. */
    fun save(context: Context, image: Bitmap): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "Watermark_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // On Q and later, the file goes under Pictures and stays pending, hidden from other
            // apps, until its bytes are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        try {
            // A null result (no stream) and false (compress failed) both become an IOException, so
            // one catch handles every write failure.
            val written = resolver.openOutputStream(uri)?.use { image.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            if (written != true) throw IOException("cannot write $uri")
        } catch (e: IOException) {
            // Removes the half-made entry, so no empty image stays in the collection.
            resolver.delete(uri, null, null)
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clears the pending flag only after a successful write, which makes the image
            // visible.
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        return uri
    }

    fun share(context: Context, uri: Uri) {
        // The read grant lets the chosen app open the content uri. The chooser has no title.
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null))
    }
}
