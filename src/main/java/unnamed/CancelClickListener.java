package unnamed;

import android.content.DialogInterface;

/**
 * The cancel buttons' listener of the alert and the list dialogs: a click closes the dialog.
 */
public enum CancelClickListener implements DialogInterface.OnClickListener {
    ALERT_DIALOG,
    LIST_DIALOG;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
