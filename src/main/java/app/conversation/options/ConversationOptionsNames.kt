package app.conversation.options

import androidx.lifecycle.viewModelScope
import app.agenda.ViewContext
import app.core.CoreApplicationModel
import app.core.util.withExceptionHandler
import app.i18n.StringKey
import app.i18n.Translator
import app.messenger.MessengerClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * The names the new-conversation screens read from their view context and the application model,
 * over the members those classes hold.
 */

/** The UI strings in the current language (see [ViewContext.strings]). */
internal fun ViewContext.getTranslations(): Translator = strings()

/** The text of [key] in the current language. */
internal fun Translator.translate(key: StringKey): String = get(key)

/** The application model, which holds the messenger (see [CoreApplicationModel.getMessenger]). */
internal fun ViewContext.getMessaging(): CoreApplicationModel = config

/** The messenger client, built on first use. */
internal fun CoreApplicationModel.getConversationService(): MessengerClient = getMessenger()

/**
 * Refreshes the conversations and their messages in the model's scope, when the messenger is
 * enabled (see [CoreApplicationModel.refreshMessengerIfNeeded]); a failure is logged there.
 */
internal fun CoreApplicationModel.refresh() {
    viewModelScope.launch(viewModelScope.coroutineContext + withExceptionHandler(Dispatchers.IO)) {
        refreshMessengerIfNeeded()
    }
}
