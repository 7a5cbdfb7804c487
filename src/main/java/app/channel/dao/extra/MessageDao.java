package app.channel.dao.extra;

/**
 * Room data access for the ChannelProfileCollection table. It declares no queries yet.
 */
public interface MessageDao {}
