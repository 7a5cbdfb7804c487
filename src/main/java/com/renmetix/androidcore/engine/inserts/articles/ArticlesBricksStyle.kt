package com.renmetix.androidcore.engine.inserts.articles

import app.channel.empty.BaseGridLayout
import app.core.model.CardStyle
import app.core.model.StyleKey

/** Whether the style leaves the view's padding as it is (OMIT_EDGE_PADDING, false by default). */
internal val CardStyle.omitEdgePadding: Boolean get() = isOmitEdgePadding

/** The size the style sets for [key], or null when it sets none. */
internal operator fun CardStyle.get(key: StyleKey): Float? = getFloat(key)

/** The bottom padding when the style sets none of its own: the edge padding, as for the other sides. */
internal val BaseGridLayout.bottomEdgePadding: Float get() = edgePadding
