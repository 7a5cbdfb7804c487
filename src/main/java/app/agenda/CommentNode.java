/*
 * Node for one comment and its optional author profile. The author picture is read once at
 * construction. The display name is resolved lazily on first access and then cached. The source
 * carries the comment, the author and the current replies flag, and a default-argument helper
 * builds the comment item for this node.
 */
package app.agenda;

import app.channel.model.Comment2;

import app.channel.model.Profile2;

import app.comment.item.CommentItem;

import app.comments.CommentActionListener;

import app.core.model.CardStyle;

import app.engine.user.User;

import app.i18n.StringKey;

import com.renmetix.androidcore.engine.context.parcelable.CommentContextParcelable;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

import java.util.Map;

public final class CommentNode extends ViewContext {
  public final Profile2 author;
  public final String authorPicture;
  public final kotlin.Lazy authorName;
  public final Comment2 comment;
  /**
   * This field is mutable; whatever value it holds when getSource runs is what goes into the
   * source.
   */
  public boolean showReplies;

  public CommentNode(Comment2 comment, Profile2 profile, ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(comment, "comment");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    this.comment = comment;
    this.author = profile;
    this.authorPicture = profile != null ? profile.getPicture() : null;

    // Resolves the author's display name, using a fixed label for the current user's own comments.
    final class AuthorNameResolver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
      public AuthorNameResolver() {
        super(0);
      }

      @Override
      public Object invoke() {
        String uid = CommentNode.this.comment.getUid();
        User currentUser = parent.getCurrentUser();
        // The current user is read when the name is first requested, not when the node is built,
        // and the cached name does not change afterwards.
        if (kotlin.jvm.internal.Intrinsics.areEqual(uid, currentUser != null ? currentUser.getUid() : null)) {
          return CommentNode.this.getHistory().getString(StringKey.COMMENTS_REPLIES_CURRENT_USER);
        }
        Profile2 authorProfile = CommentNode.this.author;
        String fullName;
        // Comments by other users take the profile's full name, or else the comment's own author
        // field.
        return (authorProfile == null || (fullName = authorProfile.getFullName()) == null) ? CommentNode.this.comment.getAuthor() : fullName;
      }
    }
    this.authorName = kotlin.LazyKt.lazy(new AuthorNameResolver());
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = this.parent;
    return new CommentContextParcelable(this.comment, this.author, parentNode != null ? parentNode.getSource() : null, false, this.showReplies);
  }

  public static CommentItem createCommentEditor$default(CommentNode commentNode, CardStyle style, boolean z, CommentActionListener commentActionListener, Map map, int i) {
    // Bit 8 of the mask marks the map as defaulted, so when it is set null is passed instead of
    // the given map. The style is only null-checked.
    int i2 = i & 8;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commentActionListener, "commentEditor");
    return new CommentItem(commentNode, z, commentActionListener, i2 != 0 ? null : map);
  }
}
