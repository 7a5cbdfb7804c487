package app.channel.dao;

/**
 * Room data access for the Conversation table. It declares no queries yet.
 */
public interface ContentProvider {
  /** Removes the conversations the user removed (and, by cascade, their messages). */
  void cleanUp();

  /** The stored conversation with this id, or null. */
  app.channel.model.Conversation2 getConversation(String id);
}
