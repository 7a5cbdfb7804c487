/*
 * Lists the rows of a group's property table, each with the string key that getKey reports to the
 * table code.
 */
package app.group.properties;

import app.table.TableKeyed;

public enum GroupProperty implements TableKeyed {

    GROUP_IMAGE ("groupImage"),
    GROUP_NAME ("groupName"),
    MEMBERS ("groupMemebers"),
    LEAVE_GROUP ("leaveGroup");

    public final String key;

    GroupProperty(String key) { this.key = key; }

    @Override
    public String getKey() { return key; }

}
