/*
 * Field keys for the article edit form.
 */
package app.reporter.edit;

import app.table.TableKeyed;

public enum ArticleField implements TableKeyed {
    TITLE("title"),
    SOURCE("source"),
    PUBLICATION_DATE("publication_date"),
    IMAGE("image"),
    MEDIA("media"),
    TAGS("tags"),
    CONTENT("content");
    
    public final String value;

    ArticleField(String str) {
        this.value = str;
    }

    @Override
    public String getKey() {
        return this.value;
    }
}
