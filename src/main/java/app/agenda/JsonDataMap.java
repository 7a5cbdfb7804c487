/*
 * Holds a JSON object as a string-keyed map; the constructor rejects a null map and looks up its
 * "id" entry as a String.
 */
package app.agenda;

import app.json.JsonMapsKt;

import java.util.Map;

public class JsonDataMap {
  public final Map<String, Object> data;

  public JsonDataMap(Map<String, ? extends Object> data) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
    this.data = (Map<String, Object>) data;
    String idValue = JsonMapsKt.valueAt(this.data, "id", false, 2).asType(String.class, true);
  }
}
