package app.article.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.util.assignLiveData

/**
 * Whether a WebView shows its video full screen; screens that hide their bars meanwhile observe
 * [fullscreen].
 */
class FullscreenController {
    private val state = MutableLiveData(false)

    val fullscreen: LiveData<Boolean> get() = state

    fun enterFullscreen() = state.assignLiveData(true)

    fun exitFullscreen() = state.assignLiveData(false)
}
