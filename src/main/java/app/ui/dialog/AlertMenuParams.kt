/*
 * Builds the texts for a menu-style alert (a title, ordered option labels and a cancel label) by
 * translating string keys through a Translator.
 */
package app.ui.dialog

import app.i18n.StringKey
import app.i18n.Translator

data class AlertMenuParams(
    val title: String,
    val options: Array<String>,
    val cancel: String?,
) {
    companion object {
        fun ofLocalized(
            localize: Translator,
            title: StringKey,
            options: Array<StringKey>,
            cancel: StringKey?,
        ): AlertMenuParams {

            // Options are translated one by one and keep their input order, so a chosen index maps
            // back to the key at that position.
            val localizedOptions = options.map {
                localize.getText(it)
            }
            return AlertMenuParams(
                title = localize.getText(title),
                options = localizedOptions.toTypedArray(),
                cancel = localize.getText(cancel),
            )
        }

        /**
         * The delete option is only added when allowDelete is true, and it comes last. Camera
         * stays at index 0 and photo library at index 1 in both forms.
         */
        fun forImagePicker(
            localize: Translator,
            allowDelete: Boolean,
        ): AlertMenuParams {
            return ofLocalized(
                localize = localize,
                title = StringKey.IMAGE_PICKER_TITLE,
                options = when(allowDelete) {
                    true -> arrayOf(
                        StringKey.IMAGE_PICKER_USE_CAMERA,
                        StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY,
                        StringKey.IMAGE_PICKER_DELETE_PICTURE
                    )
                    false -> arrayOf(
                        StringKey.IMAGE_PICKER_USE_CAMERA,
                        StringKey.IMAGE_PICKER_USE_PHOTO_LIBRARY,
                    )
                },
                cancel = StringKey.CANCEL,
            )
        }

    }

}
