package app.obvavex

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard when the people finder's search view loses the focus with no text
 * typed, so the grid is free to scroll.
 */
internal class SearchFocusChangeListener(private val viewModel: ObvaVexViewModel) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus && viewModel.searchViewText.value.isNullOrEmpty()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
