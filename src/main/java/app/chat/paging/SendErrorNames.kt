package app.chat.paging

import app.agenda.ViewContext
import app.i18n.Translator
import app.ui.dialog.AlertDialogHelper
import app.ui.dialog.AlertParams

/** The app's dialog helper (see [ViewContext.preferences]). */
internal fun ViewContext.alertDialogs(): AlertDialogHelper = preferences

/** The strings an error alert is written in. */
internal fun ViewContext.errorText(): Translator = strings()

/** The alert for a failure whose cause the user cannot act on. */
internal fun AlertParams.Companion.fromError(localize: Translator): AlertParams = unknownError(localize)
