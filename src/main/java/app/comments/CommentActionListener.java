/*
 * Callback for comment actions: toggling a comment with a positive or negative flag, and deleting
 * a comment.
 */
package app.comments;

import org.jetbrains.annotations.NotNull;

import app.agenda.CommentNode;

public interface CommentActionListener {
    void onItemToggled(@NotNull CommentNode item, boolean positive);
    void onItemDeleted(@NotNull CommentNode item);
}
