// Stand-in for AndroidX Navigation, written for this project (called members only).
package androidx.navigation

import android.content.Context
import android.content.res.XmlResourceParser
import android.os.Bundle
import android.util.AttributeSet
import android.util.Xml
import androidx.annotation.NavigationRes
import com.renmetix.uprevent.R
import org.xmlpull.v1.XmlPullParser

/**
 * Reads a res/navigation graph: <navigation android:id app:startDestination>, <fragment>/<dialog>
 * (android:id, android:name), nested <navigation>, <include app:graph>, <action android:id
 * app:destination app:popUpTo app:popUpToInclusive> and the default values of <argument>.
 */
class NavInflater internal constructor(private val context: Context) {

    fun inflate(@NavigationRes graphResId: Int): NavGraph {
        val parser = context.resources.getXml(graphResId)
        try {
            var type = parser.next()
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) type = parser.next()
            val graph = if (type == XmlPullParser.START_TAG) inflateNode(parser) else null
            require(graph is NavGraph) {
                "The root element of ${context.resources.getResourceName(graphResId)} must be <navigation>"
            }
            graph.resourceId = graphResId
            return graph
        } finally {
            parser.close()
        }
    }

    /** Reads the element the parser is on, with its children; leaves the parser on its end tag. */
    private fun inflateNode(parser: XmlResourceParser): NavDestination? {
        val attrs = Xml.asAttributeSet(parser)
        val node: NavDestination? = when (parser.name) {
            "navigation" -> read(attrs, R.styleable.NavDestination) { a ->
                NavGraph(a.getResourceId(R.styleable.NavDestination_android_id, 0)).also {
                    it.startDestination = a.getResourceId(R.styleable.NavDestination_startDestination, 0)
                }
            }
            "fragment", "dialog" -> read(attrs, R.styleable.NavDestination) { a ->
                NavDestination(
                    a.getResourceId(R.styleable.NavDestination_android_id, 0),
                    className(a.getString(R.styleable.NavDestination_android_name))
                )
            }
            "include" -> read(attrs, R.styleable.NavInclude) { a ->
                inflate(a.getResourceId(R.styleable.NavInclude_graph, 0)).also { it.resourceId = 0 }
            }
            else -> null
        }
        val depth = parser.depth
        while (true) {
            val type = parser.next()
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.depth <= depth)) break
            if (type != XmlPullParser.START_TAG || parser.depth != depth + 1 || node == null) continue
            when (parser.name) {
                "action" -> readAction(Xml.asAttributeSet(parser), node)
                "argument" -> readArgument(Xml.asAttributeSet(parser), node.defaultArguments)
                else -> {
                    val child = inflateNode(parser)
                    if (child != null && node is NavGraph) node.addDestination(child)
                }
            }
        }
        return node
    }

    private fun readAction(attrs: AttributeSet, node: NavDestination) = read(attrs, R.styleable.NavAction) { a ->
        val id = a.getResourceId(R.styleable.NavAction_android_id, 0)
        val popUpTo = a.getResourceId(R.styleable.NavAction_popUpTo, 0)
        val options = if (popUpTo != 0) {
            NavOptions(popUpTo, a.getBoolean(R.styleable.NavAction_popUpToInclusive, false))
        } else null
        node.actions[id] = NavAction(a.getResourceId(R.styleable.NavAction_destination, 0), options)
    }

    private fun readArgument(attrs: AttributeSet, into: Bundle) = read(attrs, R.styleable.NavArgument) { a ->
        val name = a.getString(R.styleable.NavArgument_android_name)
        val value = a.getString(R.styleable.NavArgument_android_defaultValue)
        if (name != null && value != null) {
            when (a.getString(R.styleable.NavArgument_argType)) {
                "integer" -> into.putInt(name, if (value.startsWith("0x")) value.substring(2).toInt(16) else value.toInt())
                "long" -> into.putLong(name, value.removeSuffix("L").toLong())
                "float" -> into.putFloat(name, value.toFloat())
                "boolean" -> into.putBoolean(name, value.toBoolean())
                "reference" -> into.putInt(name, a.getResourceId(R.styleable.NavArgument_android_defaultValue, 0))
                "string" -> into.putString(name, value)
                else -> when {
                    value.toIntOrNull() != null -> into.putInt(name, value.toInt())
                    value == "true" || value == "false" -> into.putBoolean(name, value.toBoolean())
                    else -> into.putString(name, value)
                }
            }
        }
    }

    private fun className(name: String?): String? =
        if (name != null && name.startsWith(".")) context.packageName + name else name

    private inline fun <T> read(attrs: AttributeSet, styleable: IntArray, block: (android.content.res.TypedArray) -> T): T {
        val a = context.resources.obtainAttributes(attrs, styleable)
        try {
            return block(a)
        } finally {
            a.recycle()
        }
    }
}
