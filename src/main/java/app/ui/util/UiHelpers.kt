package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.action.BindingListAdapter2
import app.action.ItemConfig
import app.channel.dao.ChannelDaoImpl2
import app.channel.model.Channel
import app.notification.content.typed
import app.core.AppComponents
import app.core.model.Corner
import app.core.model.Direction
import app.core.model.Icon
import app.core.model.Icon2
import app.core.model.TextStyle
import app.article.element.DimensionedMedia
import app.article.element.GalleryMedia
import app.article.element.ImageMedia
import app.article.element.VideoElement
import app.extensions.bindClickListener
import app.extensions.bindPadding
import app.extensions.bindVisible
import app.json.JsonValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.renmetix.androidcore.CoreActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CancellationException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The helpers the screens, bindings and clients call by class name (Java and Kotlin alike): the
 * LiveData, navigation, view-binding, JSON and HTTP helpers. Most hand on to the extension
 * functions of this package.
 */
object UiHelpers {

    // ---- LiveData ----

    @JvmStatic
    fun <T> assignLiveData(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

    @JvmStatic
    fun <T> assignValue(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

    @JvmStatic
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T) = liveData.assignLiveData(value)

    @JvmStatic
    fun <T> MutableLiveData<T>.assignValues(value: T) = assignLiveData(value)

    @JvmStatic
    fun <X, Y> mapLiveData(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.mapLiveData(transform)

    @JvmStatic
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.mapLiveData(transform)

    // ---- app components, activity, navigation ----

    @JvmStatic
    fun getAppComponents(context: Context): AppComponents = context.getAppComponents()

    @JvmStatic
    fun appComponents(context: Context): AppComponents = context.getAppComponents()

    /** Passes on a value that must be there; throws when it is null. */
    @JvmStatic
    fun <T : Any> unwrap(value: T?): T = requireNotNull(value) { "Required value was null." }

    @JvmStatic
    fun requireCoreActivity(fragment: Fragment): CoreActivity = fragment.requireCoreActivity()

    @JvmStatic
    fun findAppCompatActivity(view: View): AppCompatActivity = view.findAppCompatActivity()

    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)

    @JvmStatic
    fun findContentNavController(view: View): NavController = view.findContentNavController()

    @JvmStatic
    fun navigateSafe(controller: NavController, @IdRes resId: Int, bundle: Bundle?) =
        controller.navigateSafe(resId, bundle)

    @JvmStatic
    fun `navigateSafe$default`(
        controller: NavController, @IdRes resId: Int, bundle: Bundle?, navOptions: NavOptions?,
        extras: Navigator.Extras?, mask: Int
    ) = controller.navigateSafe(
        resId,
        if (mask and 2 != 0) null else bundle,
        if (mask and 4 != 0) null else navOptions,
        if (mask and 8 != 0) null else extras
    )

    @JvmStatic
    fun `navigate$default`(
        controller: NavController, @IdRes resId: Int, bundle: Bundle?, navOptions: NavOptions?,
        extras: Navigator.Extras?, mask: Int
    ) = controller.navigate(
        resId,
        if (mask and 2 != 0) null else bundle,
        if (mask and 4 != 0) null else navOptions,
        if (mask and 8 != 0) null else extras
    )

    @JvmStatic
    fun <I, B : ViewDataBinding> createBindingAdapter(configure: ItemConfig<I, B>.() -> Unit): BindingListAdapter2<I, B> =
        app.ui.util.createBindingAdapter(configure)

    // ---- coroutines ----

    @JvmStatic
    suspend fun <T> runWithRetry(block: suspend () -> T): T = app.ui.util.runWithRetry(block)

    /** Runs the block; a failure (other than cancellation) is logged and gives null. */
    @JvmStatic
    suspend fun <T> runSafely(block: suspend () -> T): T? = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Log.e("UiHelpers", "runSafely caught", e)
        null
    }

    /** Runs the block, if any, and lets its failure reach the caller unchanged. */
    @JvmStatic
    suspend fun <T> rethrow(block: (suspend () -> T)?): T? = block?.invoke()

    /** The search results channel, created empty the first time it is asked for. */
    @JvmStatic
    suspend fun getSearchChannel(dao: ChannelDaoImpl2): Channel = channelOfCategory(dao, "search_channel")

    /** The bookmarks channel, created empty the first time it is asked for. */
    @JvmStatic
    suspend fun getBookmarksChannel(dao: ChannelDaoImpl2): Channel = channelOfCategory(dao, "bookmarks_channel")

    private suspend fun channelOfCategory(dao: ChannelDaoImpl2, category: String): Channel {
        dao.getChannelsByCategory(category).firstOrNull()?.let { return it }
        val channel = Channel(0L, category, null, null, null, false, 0, null, null, null)
        dao.insertChannel(channel)
        return channel
    }

    // ---- HTTP ----

    @JvmStatic
    fun buildHttpClientBuilder(): OkHttpClient.Builder = newHttpClientBuilder()

    @JvmStatic
    fun createRetrofitBuilder(moshi: Moshi): Retrofit.Builder = newRetrofitBuilder(moshi)

    @JvmStatic
    fun addHeader(request: Request, name: String, value: String): Request =
        request.newBuilder().addHeader(name, value).build()

    @JvmStatic
    fun parseHttpUrlOrNull(url: String?): HttpUrl? = url?.toHttpUrlOrNull()

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun getResourcesDir(context: Context): File = context.resourcesDir

    // ---- JSON ----

    private val moshi: Moshi by lazy { Moshi.Builder().build() }
    private val mapAdapter: JsonAdapter<Map<String, Any?>> by lazy {
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    }

    /** The map as JSON text; null for a null map or one that cannot be written. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toJsonMapString(map: Map<String, *>?): String? = map?.let {
        try {
            mapAdapter.toJson(it as Map<String, Any?>)
        } catch (e: Exception) {
            Log.w("UiHelpers", "Cannot write map as JSON", e)
            null
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun serializeMap(map: Map<String, *>): String = mapAdapter.toJson(map as Map<String, Any?>)

    @JvmStatic
    fun toJsonString(value: Any?): String = moshi.adapter(Any::class.java).toJson(value)

    /** The JSON object in the text as a map; null when the text is not a JSON object. */
    @JvmStatic
    fun parseRawJsonMap(json: String): Map<String, Any?>? = try {
        mapAdapter.fromJson(json)
    } catch (e: Exception) {
        Log.w("UiHelpers", "Cannot read JSON map", e)
        null
    }

    /**
     * A theme color value: either a color code, or a map of `light` and `dark` codes of which the
     * one for the current mode is taken.
     */
    @JvmStatic
    fun toColorCode(value: JsonValue?, darkMode: Boolean): String? = when (val raw = value?.value) {
        is String -> raw
        is Map<*, *> -> raw[if (darkMode) "dark" else "light"] as? String
        else -> null
    }

    // ---- values and text ----

    /** A key such as `jobTitle` or `user_profile.job_title` as words: "Job title". */
    @JvmStatic
    fun splitAndJoinKey(key: String): String = key
        .replace(Regex("([a-z0-9])([A-Z])"), "$1 $2")
        .split('.', '_', '-', ' ')
        .filter { it.isNotEmpty() }
        .joinToString(" ") { it.lowercase(Locale.ROOT) }
        .replaceFirstChar { it.titlecase(Locale.ROOT) }

    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true

    /** A cast to the subtype the caller expects; a stored notification becomes the subtype of its type first. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> toSubclass(value: Any?): T = (if (value is app.channel.model.ContentNotification2) value.typed() else value) as T

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun showToast(view: View, text: String) = Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()

    // ---- views (binding adapters) ----

    @JvmStatic
    fun dpToPxFloat(view: View, dp: Float): Int = view.dpToPxFloat(dp)

    @JvmStatic
    fun dpToPx(view: View, dp: Int): Int = view.dpToPxFloat(dp.toFloat())

    /** The width the view can take: its parent's inner width, or the screen's before layout. */
    @JvmStatic
    fun availableWidth(view: View): Int {
        val parent = view.parent as? View
        return if (parent != null && parent.width > 0) parent.width - parent.paddingLeft - parent.paddingRight
        else view.resources.displayMetrics.widthPixels
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = bindVisible(view, visible)

    @JvmStatic
    fun bindOnClick(view: View, listener: View.OnClickListener?) = bindClickListener(view, listener)

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener?) = bindClickListener(view, listener)

    /** Paddings in dp. */
    @JvmStatic
    fun setPadding(view: View, left: Float, top: Float, right: Float, bottom: Float) =
        bindPadding(view, left, top, right, bottom)

    @JvmStatic
    fun setPaddingTop(view: View, top: Float) =
        view.setPadding(view.paddingLeft, view.dpToPxFloat(top), view.paddingRight, view.paddingBottom)

    @JvmStatic
    fun setPaddingRight(view: View, right: Float) =
        view.setPadding(view.paddingLeft, view.paddingTop, view.dpToPxFloat(right), view.paddingBottom)

    /** Corner radius in dp. */
    @JvmStatic
    fun setCardCornerRadius(view: CardView, radius: Int) {
        view.radius = view.dpToPxFloat(radius.toFloat()).toFloat()
    }

    /** A plain color, or a top-to-bottom gradient when both gradient colors are given. */
    @JvmStatic
    fun bindBackground(view: View, color: Int, startColor: Int?, endColor: Int?) {
        view.background = if (startColor != null && endColor != null) {
            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))
        } else {
            ColorDrawable(color)
        }
    }

    /** A gradient from [startColor] to [endColor] running in [direction] (down when none). */
    @JvmStatic
    fun bindGradient(view: View, startColor: Int, endColor: Int, direction: Direction?) {
        val orientation = when (direction) {
            Direction.UP -> GradientDrawable.Orientation.BOTTOM_TOP
            Direction.LEFT -> GradientDrawable.Orientation.RIGHT_LEFT
            Direction.RIGHT -> GradientDrawable.Orientation.LEFT_RIGHT
            Direction.DOWN, null -> GradientDrawable.Orientation.TOP_BOTTOM
        }
        view.background = GradientDrawable(orientation, intArrayOf(startColor, endColor))
    }

    /** Keeps the view at [ratio] = width / height; the height follows the width. */
    @JvmStatic
    fun bindAspectRatio(view: View, ratio: Float) {
        if (ratio <= 0f) return
        val params = view.layoutParams ?: return
        if (params is ConstraintLayout.LayoutParams) {
            params.dimensionRatio = ratio.toString()
            view.layoutParams = params
        } else {
            view.post {
                val height = (view.width / ratio).roundToInt()
                if (view.width > 0 && params.height != height) {
                    params.height = height
                    view.layoutParams = params
                }
            }
        }
    }

    /** Places the view in the given corner of its parent. */
    @JvmStatic
    fun applyCorner(view: View, corner: Corner?) {
        corner ?: return
        when (val params = view.layoutParams) {
            is FrameLayout.LayoutParams -> params.gravity = corner.gravity
            is ConstraintLayout.LayoutParams -> {
                params.horizontalBias = if (corner == Corner.TOP_LEFT || corner == Corner.BOTTOM_LEFT) 0f else 1f
                params.verticalBias = if (corner == Corner.TOP_LEFT || corner == Corner.TOP_RIGHT) 0f else 1f
            }
            else -> return
        }
        view.requestLayout()
    }

    /** The text, in bold and/or italic of the view's typeface. */
    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?, bold: Boolean, italic: Boolean) {
        view.text = text
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        view.typeface = Typeface.create(view.typeface, style)
    }

    /** The text, upper-cased and/or read as HTML. */
    @JvmStatic
    fun setFormattedText(view: TextView, text: String?, uppercase: Boolean, html: Boolean) {
        val value = if (uppercase) text?.uppercase(Locale.getDefault()) else text
        view.text = if (html && value != null) Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT) else value
    }

    /** The icon (or [placeholder] when there is none), tinted with [tint] when given. */
    @JvmStatic
    fun setIcon(view: ImageView, icon: Icon?, placeholder: Drawable?, tint: Int?) {
        view.setImageDrawable(icon?.stateDrawable(view.context) ?: placeholder)
        ImageViewCompat.setImageTintList(view, tint?.let { ColorStateList.valueOf(it) })
    }

    /**
     * Loads the image at [url] (nothing for null) through Glide, with the optional placeholder,
     * error image and corner radius (px).
     */
    @JvmStatic
    fun loadImageUrl(view: ImageView, url: String?, placeholder: Drawable?, error: Drawable?, cornerRadius: Int?, tint: Int?) {
        val glide = Glide.with(view)
        if (url == null) {
            glide.clear(view)
            view.setImageDrawable(placeholder)
        } else {
            var request = glide.load(url).placeholder(placeholder).error(error)
            if (cornerRadius != null && cornerRadius > 0) request = request.transform(RoundedCorners(cornerRadius))
            request.into(view)
        }
        ImageViewCompat.setImageTintList(view, tint?.let { ColorStateList.valueOf(it) })
    }

    // ---- cell styles ----

    /** Typeface, color and size (sp) of the style; nothing changes for a null style. */
    @JvmStatic
    fun applyTextStyle(view: TextView, style: TextStyle?) {
        style ?: return
        view.typeface = style.typeface
        view.setTextColor(style.color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size)
    }

    /** The config image (nothing for null), tinted with [tint] when given. */
    @JvmStatic
    fun bindIcon(view: ImageView, icon: Icon2?, tint: Int?) {
        view.setImageDrawable(icon?.loadDrawable(view.context))
        ImageViewCompat.setImageTintList(view, tint?.let { ColorStateList.valueOf(it) })
    }

    /** The config image tinted with [tint]. */
    @JvmStatic
    fun setTintedIcon(view: ImageView, icon: Icon2?, tint: Int) = bindIcon(view, icon, tint)

    /**
     * The preview of an article's media (an image, a gallery's first image, a video's cover)
     * through Glide, with the corner radius in dp.
     */
    @JvmStatic
    fun loadMedia(view: ImageView, media: DimensionedMedia?, cornerRadius: Int, placeholder: Drawable?, tint: Int?) {
        val url = when (media) {
            is ImageMedia -> media.coverImageLink
            is GalleryMedia -> media.coverImageLink
            is VideoElement -> media.description
            else -> null
        }
        loadImageUrl(view, url, placeholder, null, view.dpToPxFloat(cornerRadius.toFloat()), tint)
    }

    // ---- Custom Tabs ----

    @JvmStatic
    fun applyStyling(builder: CustomTabsIntent.Builder, activity: Activity): CustomTabsIntent.Builder =
        builder.applyStyling(activity)

    @JvmStatic
    fun applyAppStyling(builder: CustomTabsIntent.Builder, activity: Activity): CustomTabsIntent.Builder =
        builder.applyStyling(activity)
}
