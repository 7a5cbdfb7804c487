/*
 * Wraps an optional click listener, dismissing the dialog before forwarding the click.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    public DismissClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        DialogInterface.OnClickListener listener = this.listener;
        if (listener != null) {
            // The wrapped listener always receives 1, not the id the dialog reported.
            listener.onClick(dialog, 1);
        }
    }
}
