package app.channel.dao;

import app.core.MessageWithSender;
import java.util.List;

/**
 * Room data access for the Message table.
 */
public interface SyncDao {
  /** The newest messages of a conversation, newest first, each with its sender's stored profile. */
  List<MessageWithSender> getRecentMessages(String conversationId, int limit);
}
