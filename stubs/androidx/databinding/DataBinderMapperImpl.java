// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
// It takes the place of the class the Android build generates under this name: the app-wide
// mapper that DataBindingUtil asks, here made of the app's own mapper and what that one needs.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    /** The app's mapper of layout ids to its binding classes. */
    static final String APP_MAPPER = "com.renmetix.androidcore.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        // By name, so that this runtime builds on its own; it is loaded on the first lookup.
        addMapper(APP_MAPPER);
    }
}
