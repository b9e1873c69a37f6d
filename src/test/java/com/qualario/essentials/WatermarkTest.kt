/*
 * Tests the watermark screen end to end, along with WatermarkImage's rendering, rotation and
 * saving helpers. Native graphics mode is used so bitmaps are really drawn and encoded. The main
 * test feeds a PNG through a registered content URI, edits the text, saves to a captured
 * MediaStore output stream and then shares. Expected bytes come from calling the same render
 * function and encoding with the local jpeg helper, so any change to text, style or JPEG settings
 * in the save path shows up as a byte mismatch.
 */
package com.qualario.essentials

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.domain.watermark.WatermarkImage
import com.qualario.essentials.domain.watermark.WatermarkStyle
import com.qualario.essentials.ui.activities.WatermarkActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatermarkTest {
    @get:Rule val rule = createAndroidComposeRule<WatermarkActivity>()

    /**
     * A plain 240 by 160 bitmap in one colour, so size and pixel checks have simple expected
     * values.
     */
    private val image = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 90, 160)) }

    /**
     * Encodes as JPEG at quality 95; the byte comparison passes only if the save path encodes the
     * same way.
     */
    private fun jpeg(bitmap: Bitmap) = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()

    /**
     * Polls for up to 10 seconds until a node described as Preview exists, so Edit and Save are
     * not clicked before it is shown.
     */
    private fun waitForPreview() = rule.waitUntil(10_000) {
        rule.onAllNodes(hasContentDescription("Preview")).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun picksEditsSavesAndSharesTheWatermarkedImage() {
        val picked = Uri.parse("content://test/photo.png")
        val resolver = shadowOf(rule.activity.contentResolver)
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The supplier returns a new stream over the PNG bytes on every open, so the image can be
        // read more than once.
        resolver.registerInputStreamSupplier(picked) { png.inputStream() }
        val saved = ByteArrayOutputStream()
        // Captures whatever is written to MediaStore image entry 1, which is where the test
        // expects the single insert to land.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)

        rule.onNodeWithText("Pick image").performClick()
        // Pick image starts an ACTION_OPEN_DOCUMENT request for a result; answering it with
        // RESULT_OK and the registered URI plays the user's choice.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitForPreview()

        rule.onNodeWithContentDescription("Edit").performClick()
        // Chooses custom text in the edit dialog, moves on, and enters the new watermark text.
        rule.onNodeWithText("Custom text").performClick()
        rule.onNodeWithText("Next").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Shot by me")
        rule.onNodeWithText("OK").performClick()
        waitForPreview()

        rule.onNodeWithContentDescription("Save").performClick()
        // The toast marks the end of the save, so the written bytes are checked only after it
        // appears.
        rule.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() != null }
        assertArrayEquals(jpeg(WatermarkImage.render(image, WatermarkStyle.OVERLAY, "Shot by me")), saved.toByteArray())
        // Confirms that the custom text replaced the default device-brand text rather than both
        // producing equal bytes.
        assertFalse(saved.toByteArray().contentEquals(jpeg(WatermarkImage.render(image, WatermarkStyle.OVERLAY, WatermarkImage.deviceBrand()))))
        val values = resolver.insertStatements.single().contentValues
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertEquals("Pictures", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("Saved to Pictures", ShadowToast.getTextOfLatestToast())

        // Share sends the image already saved instead of saving it again.
        rule.onNodeWithContentDescription("Share").performClick()
        rule.waitUntil(10_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent, with the
        // already saved entry as its stream.
        val send = shadowOf(rule.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals(1, resolver.insertStatements.size)
    }

    @Test
    fun frameAddsABorderBelowWhileOverlayKeepsTheSize() {
        // With FRAME the width is kept and a strip is added below, so the pixel at (10, 10) still
        // comes from the image; OVERLAY keeps both dimensions.
        val frame = WatermarkImage.render(image, WatermarkStyle.FRAME, "Brand")
        assertEquals(image.width, frame.width)
        assertTrue(frame.height > image.height)
        assertEquals(image.getPixel(10, 10), frame.getPixel(10, 10))
        val overlay = WatermarkImage.render(image, WatermarkStyle.OVERLAY, "Brand")
        assertEquals(image.width to image.height, overlay.width to overlay.height)
    }

    @Test
    fun rotatingSwapsWidthAndHeight() {
        val rotated = WatermarkImage.rotate(image, 90)
        assertEquals(image.height to image.width, rotated.width to rotated.height)
    }

    @Test
    fun saveThatCannotWriteRemovesTheEntryAndReturnsNull() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Opening the output stream for entry 1 throws, so save must return null and delete the
        // entry it inserted.
        shadowOf(context.contentResolver).registerOutputStreamSupplier(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1")) {
            throw FileNotFoundException("no storage")
        }
        assertNull(WatermarkImage.save(context, image))
        assertEquals(1, shadowOf(context.contentResolver).deletedUris.size)
    }
}
