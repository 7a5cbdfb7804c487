/*
 * Declares an interface with no methods, so it defines no queries.
 */
package app.channel.dao;

public interface SyncDao {}
