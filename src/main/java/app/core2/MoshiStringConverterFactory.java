package app.core2;

import e.l.a.a0_2;

import g0.b0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Turns values of marked parameters into strings by serializing them as JSON through the Moshi
 * adapter for their declared type.
 */
public final class MoshiStringConverterFactory extends g0.h.a {
  public final a0_2 moshi;

  public MoshiStringConverterFactory(a0_2 moshi) {
    b0.u.c.i.e(moshi, "moshi");

    super();
    this.moshi = moshi;
  }

  @Override
  public g0.h<?, String> c(Type type, Annotation[] annotations, b0_2 retrofit) {
    b0.u.c.i.e(type, "type");
    b0.u.c.i.e(annotations, "annotations");
    b0.u.c.i.e(retrofit, "retrofit");

    // Only apply the converter when a parameter is annotated with [ParameterMarker].
    boolean marked = false;
    for(Annotation annotation : annotations) {
      if(annotation instanceof ParameterMarker) {
        marked = true;
        break;
      }
    }
    if(!marked)
      return null;

    return new g0.h<Object, String>() {
      @Override
      public String a(Object value) {
        // The adapter is looked up on every conversion from the declared type, not from the
        // value's runtime class.
        return moshi.b(type).e(value);
      }
    };
  }
}
