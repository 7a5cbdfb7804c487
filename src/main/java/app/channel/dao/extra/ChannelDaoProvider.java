package app.channel.dao.extra;

import java.util.List;

/**
 * Queries over ChannelChannel, the parent-child relation between channels.
 */
public interface ChannelDaoProvider {
  /** The ids of the child channels of the channel (id, category); their badges add to its own. */
  List<Long> getAlertTargets1(long channelId, String category);

  /** How many child channels the channel (id, category) has. */
  int getChildChannelCount(long channelId, String category);
}
