package app.reporter.edit

import app.channel.dao.ChannelDao2
import app.channel.model.Source
import app.feature.obvavex.ReporterConfiguration
import app.i18n.StringKey
import app.i18n.Translator
import app.table.TableController
import app.table.TableKeyed

/** The post's title row: an editable heading with [titlePlaceholder] shown while it is empty. */
internal fun HeadingRow(key: TableKeyed, titlePlaceholder: String?, controller: TableController): app.ui.attach.HeadingRow =
    app.ui.attach.HeadingRow(key, null, titlePlaceholder, controller, null, 2 or 16)

/** The post's text row: a multi-line value with [titlePlaceholder] shown while it is empty. */
internal fun MultilineValueTableItem(key: TableKeyed, titlePlaceholder: String?, controller: TableController): app.ui.attach.MultilineValueTableItem =
    app.ui.attach.MultilineValueTableItem(key, null, titlePlaceholder, controller, null, 2 or 16)

/** The text of [key] in the app's language. */
internal fun Translator?.getString(key: StringKey): String? = this?.getText(key)

/** Whether the reporter settings let the user post to this source (see [ReporterConfiguration.isSourceWritable]). */
internal fun ReporterConfiguration.isSourceWritable(source: Source): Boolean = isSourceWritable(source.id.toString())

/** The channel's sources of this type (for example "reporter"), in the channel's order. */
internal fun ChannelDao2.sourcesForChannel(channelId: Long, channelCategory: String, type: String): List<Source> =
    sourcesForChannel(channelId, channelCategory).filter { it.rawType == type }

/** All stored sources of this type. */
internal fun ChannelDao2.sourcesByRawType(type: String): List<Source> = allSources.filter { it.rawType == type }

/** The source's title, through the app's texts when the title is one of their keys. */
internal fun Source.localizedTitle(translator: Translator?): String =
    title?.let { translator?.lookup(it) ?: it } ?: rawType
