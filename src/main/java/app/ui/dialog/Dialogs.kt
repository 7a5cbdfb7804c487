package app.ui.dialog

/** Shows an alert through the app's dialog helper, with no click listener. */
fun showDialog(helper: AlertDialogHelper, params: AlertParams) = helper.showDialog(params, null)
