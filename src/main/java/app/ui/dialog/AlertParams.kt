package app.ui.dialog

import app.i18n.StringKey
import app.i18n.Translator

/**
 * Parameters for an alert dialog.
 */
data class AlertParams(
    val title: String,
    val message: String,
    val confirm: String,
    val cancel: String? = null,
    val confirmIsDestructive: Boolean = false,
) {
    /** Java's form of the defaults: [defaults] marks the arguments left at their default (8 cancel, 16 confirmIsDestructive). */
    constructor(title: String, message: String, confirm: String, cancel: String?, confirmIsDestructive: Boolean, defaults: Int) : this(
        title, message, confirm,
        if (defaults and 8 != 0) null else cancel,
        if (defaults and 16 != 0) false else confirmIsDestructive,
    )

    companion object {

        /**
         * Alert definition to be shown when an article could not be found.
         */
        fun articleNotFound(
            localize: Translator,
        ): AlertParams {
            // Uses build's defaults: an OK button and no cancel.
            return build(
                localize,
                StringKey.ARTICLE_NOT_FOUND_TITLE,
                StringKey.ARTICLE_NOT_FOUND_MESSAGE
            )
        }


        /**
         * confirm defaults to OK and cancel to none. confirmIsDestructive is always false here, so
         * a destructive alert needs the constructor.
         */
        fun build(
            localize: Translator,
            title: StringKey,
            message: StringKey,
            confirm: StringKey = StringKey.OK,
            cancel: StringKey? = null,
        ): AlertParams {
            return AlertParams(
                title = localize.getText(title),
                message = localize.getText(message),
                confirm = localize.getText(confirm),
                cancel = cancel?.let { localize.getText(it) },
                confirmIsDestructive = false,
            )
        }

        /**
         * The form has already been filled in.
         */
        fun formAlreadyFilled(localize: Translator): AlertParams {
            // Same title as formThanks; only the message differs.
            return build(
                localize,
                StringKey.FORM_THANKS_TITLE,
                StringKey.FORM_ALREADY_FILLED_IN_MESSAGE
            )
        }

        fun formThanks(localize: Translator): AlertParams {
            return build(
                localize,
                StringKey.FORM_THANKS_TITLE,
                StringKey.FORM_THANKS_MESSAGE
            )
        }

        /**
         * The comment has been stored but not yet synced to the server.
         */
        fun commentNotSynced(localize: Translator): AlertParams {
            return build(
                localize,
                StringKey.COMMENT_STORED_BUT_NOT_SYNCED_TITLE,
                StringKey.COMMENT_STORED_BUT_NOT_SYNCED_MESSAGE
            )
        }

        fun unknownError(localize: Translator): AlertParams {
            return build(
                localize,
                StringKey.UNKNOWN_ERROR_TITLE,
                StringKey.UNKNOWN_ERROR_MESSAGE
            )
        }

        /** The alert shown when an action failed: the unknown-error texts, in English without a translator. */
        fun forError(localize: Translator?): AlertParams =
            if (localize != null) unknownError(localize) else AlertParams("Error", "An unknown error occurred.", "OK")

        /** The alert shown when loading failed while online. */
        fun genericError(localize: Translator): AlertParams = unknownError(localize)

    }

}
