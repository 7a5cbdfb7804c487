/*
 * Declares a blocking comment count and a suspending fetch of one comment with its profile, both
 * keyed by the same four arguments.
 */
package app.channel.dao;

import app.channel.result.CommentWithProfile;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the Comment table.
 */
public interface ArticleDao {
  int countComments(long id_, long articleId, long channelId, String channelCategory);

  Object getCommentWithProfiles(long id_, long articleId, long channelId, String channelCategory,
      Continuation<? super CommentWithProfile> continuation);
}
