package app.form.options

import androidx.databinding.ObservableField

/** The title a settings menu row holds (its subtitle field carries the module's title). */
internal val ObservableField<String>.title: String?
    get() = get()
