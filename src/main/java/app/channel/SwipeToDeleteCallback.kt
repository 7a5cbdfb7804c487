package app.channel

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.core.model.Icon
import e.a.a.grid.SwipeActionCallback

/**
 * A swipe to the left that deletes a row: the icon in white on [color] behind the row, then
 * [onSwiped] with the row's view holder and direction.
 */
@Suppress("FunctionName")
fun SwipeToDeleteCallback(
    icon: Icon,
    context: Context,
    color: Int,
    onSwiped: (RecyclerView.ViewHolder, Int) -> Unit
): SwipeActionCallback = SwipeActionCallback(icon, context, 0, color, onSwiped, 4)
