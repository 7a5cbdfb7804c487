package app.channel.dao.extra;

/**
 * Declares no methods, so it sets no contract of its own.
 */
public interface ChannelDaoProvider {}
