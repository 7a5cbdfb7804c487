package app.channel.result;

import app.channel.model.Source;
import app.channel.model.TimelineArticle;

import java.util.List;

/**
 * An article row with its Source and the texts of its Tag rows (Room's relation result: the DAO
 * fills the fields), without the author's profile.
 */
public class ArticleResultItem {
  public TimelineArticle article;

  public Source source;

  public List<String> tags;

  public TimelineArticle getArticle() {
    return article;
  }

  public Source getSource() {
    return source;
  }

  public List<String> getTags() {
    return tags;
  }
}
