package app.channel.dao;

import app.channel.model.Source;
import app.channel.model.ref.ChannelRef;

import java.util.List;

/**
 * Room data access for the Source table and the channel-source relations (ChannelSource) read
 * with it.
 */
public interface ChannelDao2 {
  /** Stores the sources; one already stored under the same id is replaced. */
  void putSources(List<Source> sources);

  List<Source> getAllSources();

  /** The sources of one channel, in the channel's order (ChannelSource.sort). */
  List<Source> sourcesForChannel(long channelId, String channelCategory);

  /** A relation that names the source, or null when no channel holds it. */
  ChannelRef channelSourceBySourceId(long sourceId);

  /** Removes the sources that no channel holds any more. */
  void cleanUp();
}
