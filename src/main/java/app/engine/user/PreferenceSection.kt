package app.engine.user

/** The preference group under the name User's app-preference calls use. */
typealias PreferenceSection = PreferenceGroup
