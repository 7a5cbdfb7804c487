/*
 * Retrofit converter factory that turns parameter values into strings by serializing them to JSON
 * with the given Moshi instance.
 */
package app.core2;

import com.squareup.moshi.Moshi;

import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class MoshiStringConverterFactory extends retrofit2.Converter.Factory {
  public final Moshi moshi;

  public MoshiStringConverterFactory(Moshi moshi) {
    super();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moshi, "moshi");

    this.moshi = moshi;
  }

  @Override
  public retrofit2.Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(annotations, "annotations");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retrofit, "retrofit");

    // Only apply the converter when a parameter is annotated with [ParameterMarker].
    boolean marked = false;
    for(Annotation annotation : annotations) {
      if(annotation instanceof ParameterMarker) {
        marked = true;
        break;
      }
    }
    // Returning null lets Retrofit ask the next factory, so unmarked parameters keep their default
    // string conversion.
    if(!marked)
      return null;

    return new retrofit2.Converter<Object, String>() {
      @Override
      public String convert(Object value) {
        // The adapter is looked up for the parameter's declared type on each call. A String value
        // comes out quoted; for example, abc becomes "abc".
        return moshi.adapter(type).toJson(value);
      }
    };
  }
}
