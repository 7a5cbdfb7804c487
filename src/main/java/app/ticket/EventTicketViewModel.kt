/*
 * Holds a ticket screen's data for one event channel: style, a QR bitmap and channel details. The
 * style and the QR code are built lazily on first access, while the title, dates, location and
 * user name are read once at construction.
 */
package app.ticket

import android.graphics.Bitmap
import app.agenda.ChannelContext
import app.action.StateViewModel
import app.channel.model.Channel
import app.insert.behavior.InsertField
import app.json.jsonAt
import java.util.Objects

class EventTicketViewModel(private val context: ChannelContext, private val params: Map<String, Any>?): StateViewModel() {
    /**
     * Unlike the agenda list, this reads the style with false as the second valueAs argument.
     */
    val style: TicketDetailContext by lazy {
        TicketDetailContext(context, params?.let { jsonAt(it, "style").valueAs(Map::class.java, false) as Map<String, Any>? })
    }
    /**
     * Null when params or qrCodeText are missing; encoder failures are rethrown as
     * RuntimeException. The image is 288 by 288 pixels.
     */
    val qrCode: Bitmap? by lazy {
        params?.run {
            jsonAt(this, "qrCodeText").valueAs(String::class.java, false)?.let {
                try {
                    createPixelBitmap(com.google.zxing.qrcode.QRCodeWriter().encode(it, com.google.zxing.BarcodeFormat.QR_CODE, 288, 288))
                } catch (cause: com.google.zxing.WriterException) {
                    throw RuntimeException("Failed to create QR image from text due to underlying exception", cause)
                }
            }
        }
    }
    /**
     * Fills the pixels row by row, with y times width as each row's start: set modules become
     * black and all others white. The array is then copied into a new ARGB bitmap of the same
     * size.
     */
    private fun createPixelBitmap(matrix: com.google.zxing.common.BitMatrix): Bitmap? {
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            val offset = y * matrix.width
            for (x in 0 until matrix.width) {
                pixels[offset + x] = if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE
            }
        }
        return Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
        }
    }

    /**
     * The ticket's channel, which the title, dates and location below are read from.
     */
    val event: Channel? = context.channel
    val eventTitle = event?.localizedTitle(context.strings())
    val eventDates = event?.run {
        // Null without a start date; the end date is passed on even when it is null.
        eventStartDate?.let { context.screenState.formatDateRange(it, eventEndDate, context.rootContext.platform.app.context) }
    }
    /**
     * Null when the channel has no location property.
     */
    val location = event?.getInfoProperty(InsertField.LOCATION)?.valueAs(String::class.java, false)
    val fullName = context.currentUser?.fullName
}
