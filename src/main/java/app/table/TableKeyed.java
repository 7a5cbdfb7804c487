package app.table;

/**
 * Key that identifies a table item. CodeTableKey returns its code unchanged.
 */
public interface TableKeyed {
    public abstract String getKey();
}
