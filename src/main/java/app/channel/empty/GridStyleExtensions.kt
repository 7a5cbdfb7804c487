package app.channel.empty

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.model.StyleKey

/** Whether the grid keeps its edge padding: on unless the style sets omitEdgePadding. */
internal val BaseGridLayout.isEdgePaddingEnabled: Boolean get() = getBoolean(StyleKey.OMIT_EDGE_PADDING) != true

/** Whether the list is laid out right to left. */
internal val RecyclerView.LayoutManager.isLayoutRTL: Boolean get() = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL
