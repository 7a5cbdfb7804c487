/*
 * Wraps a string code as a TableKeyed and returns it unchanged as the key.
 */
package app.table;

public final class CodeTableKey implements TableKeyed {
    public final String code;

    public CodeTableKey(String code)  {
        this.code = code;
    }

    @Override
    public String getKey()  {
        return this.code;
    }
}
