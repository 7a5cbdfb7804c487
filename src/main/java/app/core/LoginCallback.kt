package app.core

/** The outcome of a sign-in, reported to CoreApplicationModel (its loginCallback). */
interface LoginCallback {
    fun onLoginFailed()

    fun onLoginSucceeded()
}
