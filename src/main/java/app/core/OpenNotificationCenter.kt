/*
 * Opens the notification center on the view supplied by navigation.runOnContentView.
 */
package app.core

suspend fun CoreApplicationModel.openNotificationCenter() {
    navigation.runOnContentView { view ->
        openNotificationCenter(view, null)
    }
}
