/*
 * Marker annotation, readable through reflection at runtime, that may be placed only on
 * parameters.
 */
package app.core2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target(value = {ElementType.PARAMETER})

public @interface ParameterMarker {
}
