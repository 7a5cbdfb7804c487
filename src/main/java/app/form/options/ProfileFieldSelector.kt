/*
 * Picks one field from a possibly null user, as a function for mapping user live data; the private
 * constructor limits kind to 0 or 1.
 */
package app.form.options

import app.engine.user.User

class ProfileFieldSelector private constructor(private val kind: Int) : ((User?) -> String?) {
    override fun invoke(user: User?): String? {
        return when (kind) {
            0 -> user?.profileImageUrl
            1 -> user?.jobTitle
            else -> throw NullPointerException()
        }
    }

    companion object {
        val TITLE_SELECTOR = ProfileFieldSelector(0)

        val SUBTITLE_SELECTOR = ProfileFieldSelector(1)
    }
}
