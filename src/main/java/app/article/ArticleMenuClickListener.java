/*
 * Handles the popup menu of a reporter post cell, telling items apart by their order. Order 0
 * opens the post for editing through an adapter created from the cell's article context. Order 1
 * shows a localized delete confirmation dialog. Any other order is reported as not handled.
 */
package app.article;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.i18n.StringKey;
import app.i18n.Translator;
import app.ui.dialog.AlertParams;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final FlexReporterPostCell owner;
    public final View view;

    public ArticleMenuClickListener(FlexReporterPostCell flexReporterPostCell, View view) {
        this.owner = flexReporterPostCell;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // Because dispatch uses getOrder, the menu must give edit order 0 and delete order 1;
        // reordering the items changes which action runs.
        switch (it.getOrder()) {
            case 0:
                FlexReporterPostCell flexReporterPostCell = owner;
                    View view = this.view;
                    // Opens the post in the editor, with the clicked view as the anchor.
                    flexReporterPostCell.articleContext.createAdapter().openEditPost(view, flexReporterPostCell.articleContext, null);
                    // Returning true tells PopupMenu the click was consumed.
                    return true;

            case 1:
                // Ask for confirmation before deleting the post
                FlexReporterPostCell flexReporterPostCell2 = owner;
                Translator localize = flexReporterPostCell2.articleContext.strings();
                // These checks throw if the translator is null; the three StringKey constants they
                // test are never null.
                Intrinsics.checkParameterIsNotNull(localize, "localize");
                Intrinsics.checkParameterIsNotNull(StringKey.SOCIAL_WALL_DELETE_DIALOG_TITLE, "title");
                Intrinsics.checkParameterIsNotNull(StringKey.SOCIAL_WALL_DELETE_DIALOG_MESSAGE, "message");
                Intrinsics.checkParameterIsNotNull(StringKey.DELETE, "confirm");
                StringKey stringKey = StringKey.CANCEL;
                Intrinsics.checkParameterIsNotNull(localize, "localize");
                String text = localize.getText(StringKey.SOCIAL_WALL_DELETE_DIALOG_TITLE);
                String text2 = localize.getText(StringKey.SOCIAL_WALL_DELETE_DIALOG_MESSAGE);
                String text3 = localize.getText(StringKey.DELETE);
                // The four strings fill AlertParams in the order title, message, confirm label
                // (Delete) and cancel label.
                String text4 = localize.getText(stringKey);
                // Nothing is deleted here; the dialog only receives a DeleteArticleListener bound
                // to this cell, which handles the user's answer.
                flexReporterPostCell2.articleContext.getPreferences().showDialog(new AlertParams(text, text2, text3, text4, true), new DeleteArticleListener(flexReporterPostCell2));
                return true;

            default:
                // False leaves the click unhandled so it can pass on to other listeners.
                return false;
        }
    }
}
