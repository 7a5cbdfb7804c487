package app.ui.toggle

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatToggleButton
import app.core.model.Icon
import app.mobile.core.drawable.applyTintColor

/**
 * A toggle shown as the icon: its selected variant while checked, the plain one otherwise, both
 * tinted with tintColor. A click runs onToggle (the button flips its checked state itself).
 */
class IconToggleButton(
    icon: Icon,
    isChecked: Boolean,
    tintColor: Int?,
    params: ViewGroup.LayoutParams,
    onToggle: () -> Unit,
    context: Context
) : AppCompatToggleButton(context) {

    private val normalDrawable = icon.loadDrawable(context).also { applyTintColor(it, tintColor) }
    private val selectedDrawable = icon.loadSelectedIcon(context).also {
        if (it != null) applyTintColor(it, tintColor)
        else Log.w("IconToggleButton", "Toggle icon '$icon' does not have a selected variant.")
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        layoutParams = params.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
        setPadding(0, 0, 0, 0)
        minWidth = 0
        minimumWidth = 0
        // Empty texts keep ToggleButton from drawing its on/off labels next to the icon.
        text = ""
        textOn = ""
        textOff = ""
        this.isChecked = isChecked
        showState(isChecked)
        setOnCheckedChangeListener { _, checked -> showState(checked) }
        setOnClickListener { onToggle() }
    }

    private fun showState(checked: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(if (checked) selectedDrawable else normalDrawable, null, null, null)
    }
}
