/*
 * Shows alert and list dialogs once CoreLiveData.withActivity hands a FragmentActivity to a
 * ResultCallback; each dialog is built and shown inside that callback. showDialog makes a
 * non-cancelable alert whose confirm button dismisses it and then forwards to an optional
 * listener, with a cancel button only when the params give cancel text. showListDialog makes a
 * cancelable list whose item clicks go to a required listener. The static helpers pick a listener
 * and call showDialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.action.ResultCallback;
import app.core.CoreLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.CancelClickListener;

public final class AlertDialogHelper {

    public final CoreLiveData coreLiveData;

    public AlertDialogHelper(CoreLiveData coreLiveData) {
        Intrinsics.checkNotNullParameter(coreLiveData, "coreLiveData");
        this.coreLiveData = coreLiveData;
    }

    /**
     * Neither onClickListener nor the mask i affects the result.
     */
    public static void showDialogWithDefaults$default(AlertDialogHelper this_showDialogWithDefaults, AlertParams params, DialogInterface.OnClickListener onClickListener, int i) {
        // The default (no listener) is always used.
        this_showDialogWithDefaults.showDialog(params, null);
    }

    /** Shows the alert through the given helper; bit 2 of defaults leaves the listener out. */
    public static void showDialogWithDefaults(AlertDialogHelper helper, AlertParams params, DialogInterface.OnClickListener onClickListener, int defaults) {
        // Any mask with bit 2 set drops the listener: 2 or 3 passes null, while 0 or 1 keeps it.
        helper.showDialog(params, (defaults & 2) != 0 ? null : onClickListener);
    }

    /** Shows the alert through the given helper, with no click listener. */
    public static void showDialog(AlertDialogHelper helper, AlertParams params) {
        helper.showDialog(params, null);
    }

    public final void showDialog(final AlertParams params, final DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Nothing is built until withActivity invokes the callback, which captures params and
        // listener.
        this.coreLiveData.withActivity(new ResultCallback() {
            @Override
            public void onResult(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                final class AlertConfigurer extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
                    AlertConfigurer() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(AlertDialog.Builder builder) {
                        Intrinsics.checkNotNullParameter(builder, "$receiver");
                        boolean z = false;
                        // Back presses and outside taps leave the dialog open, so it closes only
                        // through a button.
                        builder.setCancelable(false);

                        builder.setTitle(params.getTitle());
                        builder.setMessage(params.getMessage());
                        String str2 = params.getConfirm();
                        // DismissClickListener accepts a null listener, so this works for callers
                        // that passed none.
                        DialogInterface.OnClickListener tmp_onClickListener = new DismissClickListener(listener);
                        builder.setPositiveButton(str2, tmp_onClickListener);
                        str2 = params.getCancel();
                        // A null cancel text sets z and skips the negative button, leaving only
                        // confirm.
                        if (str2 == null) {
                            z = true;
                        }
                        if (!z) {
                            final CancelClickListener cancelListener = CancelClickListener.ALERT_DIALOG;
                            builder.setNegativeButton(str2, cancelListener);
                        }
                        return Unit.INSTANCE;
                    }
                }

                AlertConfigurer configurer = new AlertConfigurer();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                configurer.invoke(builder);
                builder.create().show();
            }
        });
    }

    public final void showListDialog(final AlertMenuParams params, final DialogInterface.OnClickListener listener) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Unlike showDialog, this rejects a null listener.
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.coreLiveData.withActivity(new ResultCallback() {
            @Override
            public void onResult(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                Intrinsics.checkNotNullParameter(builder, "$receiver");
                // Cancelable, unlike the alert, so back or an outside tap closes the list.
                builder.setCancelable(true);
                builder.setTitle(params.getTitle());
                String[] items = params.getOptions();
                DialogInterface.OnClickListener itemListener = listener;
                // AlertDialog passes the chosen option's position to the listener as its which
                // argument and dismisses the dialog after the click.
                builder.setItems(items, itemListener);
                String cancel = params.getCancel();
                CancelClickListener cancelListener = CancelClickListener.LIST_DIALOG;
                builder.setNegativeButton(cancel, cancelListener);
                builder.create().show();
            }
        });
    }
}
