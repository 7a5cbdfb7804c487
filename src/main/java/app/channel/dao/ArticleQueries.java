package app.channel.dao;

import app.channel.model.ArticleTag;

import java.util.List;

/**
 * Room data access for the Tag table: the tags of the stored articles.
 */
public interface ArticleQueries {
  /** Stores the tags; a tag an article already has is kept. */
  void insertArticleSections(List<ArticleTag> tags);

  /** The tag texts of one article. */
  List<String> getTags(long articleId, long channelId, String channelCategory);
}
