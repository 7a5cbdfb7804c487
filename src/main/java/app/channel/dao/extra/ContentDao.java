package app.channel.dao.extra;

import app.channel.model.ref.ChannelRef;

import java.util.List;

/**
 * Room data access for the ChannelSource table: which sources feed which channel, in which order.
 */
public interface ContentDao {
  void insertRelations(List<ChannelRef> relations);

  void updateRelations(List<ChannelRef> relations);
}
