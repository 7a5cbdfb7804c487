package app.ui.attach;

import android.view.View;

import app.navigation.routes.profiledetail.config.ActionType;
import app.navigation.routes.profiledetail.config.ProfileDetailSectionAdapter;
import app.table.TableItem;

import com.renmetix.uprevent.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The profile detail's row of contact actions (call, e-mail, WhatsApp, in-app message), one button
 * each. A button hands the tap to the adapter's handler for its action, without a value of its own,
 * so the handler falls back to the profile's number or address.
 */
public class ProfileActionsItem extends TableItem {
    public final ProfileDetailSectionAdapter adapter;
    public final List<ActionType> actions;

    public ProfileActionsItem(ProfileDetailSectionAdapter adapter, List<ActionType> actions) {
        super(null, adapter, null);
        this.adapter = adapter;
        this.actions = actions;
    }

    public void onActionClick(View view, ActionType action) {
        Function2<View, String, Unit> handler;
        switch (action) {
            case PHONE:
                handler = adapter.phoneTapHandler;
                break;
            case MAIL:
                handler = adapter.emailTapHandler;
                break;
            case WHATSAPP:
                handler = adapter.whatsAppTapHandler;
                break;
            default:
                handler = adapter.messengerTapHandler;
                break;
        }
        if (handler != null) {
            handler.invoke(view, null);
        }
    }

    /** The button label of an action. */
    public static int labelOf(ActionType action) {
        switch (action) {
            case PHONE:
                return R.string.profile_action_phone;
            case MAIL:
                return R.string.profile_action_mail;
            case WHATSAPP:
                return R.string.profile_action_whatsapp;
            default:
                return R.string.profile_action_messenger;
        }
    }

    @Override
    public int getViewType() {
        return R.layout.table_profile_detail_action_item;
    }

    @Override
    public boolean isCompatibleWith(TableItem candidate) {
        return candidate instanceof ProfileActionsItem;
    }

    @Override
    public boolean isValidFor(TableItem candidate) {
        return candidate instanceof ProfileActionsItem && actions.equals(((ProfileActionsItem) candidate).actions);
    }
}
