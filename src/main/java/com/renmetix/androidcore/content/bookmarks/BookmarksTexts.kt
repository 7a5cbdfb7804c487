package com.renmetix.androidcore.content.bookmarks

import app.agenda.RootNode
import app.i18n.StringKey
import app.i18n.Translator

/** The UI strings in the app's language. */
internal fun RootNode.getLocalizer(): Translator = strings()

