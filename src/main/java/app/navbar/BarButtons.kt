package app.navbar

import android.view.View
import app.core.model.Icon

/** A titled bar button showing [icon], titled [headline], that calls [onTouchEvent] when clicked. */
fun BarButton(icon: Icon?, headline: String, onTouchEvent: (View) -> Unit): BarButton =
    BarButton.TitledBarButton(icon = icon, title = headline, clickHandler = onTouchEvent)
