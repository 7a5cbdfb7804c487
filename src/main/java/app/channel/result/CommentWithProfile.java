package app.channel.result;

import app.channel.model.Comment2;
import app.channel.model.Profile2;

import java.util.List;

/**
 * A Comment row with the stored profiles whose uid equals the comment's uid (Room's embedded
 * relation result: the DAO fills both fields).
 */
public class CommentWithProfile {
  public Comment2 comment;

  public List<Profile2> profiles;

  /** The comment author's profile, or null when no profile with the comment's uid is stored. */
  public Profile2 getProfile() {
    return profiles == null || profiles.isEmpty() ? null : profiles.get(0);
  }
}
