// Stand-in for the AndroidX data-binding runtime, written for this project (called members only).
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks several mappers in turn, the first one that knows the layout wins. Each added mapper brings
 * its dependencies along; a mapper class is only asked once.
 */
public class MergedDataBinderMapper extends DataBinderMapper {

    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final Set<Class<?>> mapperClasses = new HashSet<>();
    private final List<String> mapperClassNames = new ArrayList<>();

    public void addMapper(DataBinderMapper mapper) {
        synchronized (mappers) {
            if (!mapperClasses.add(mapper.getClass())) {
                return;
            }
            mappers.add(mapper);
        }
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    /** Adds a mapper by class name; it is created on the first lookup. */
    protected void addMapper(String mapperClassName) {
        synchronized (mappers) {
            mapperClassNames.add(mapperClassName);
        }
    }

    private List<DataBinderMapper> mappers() {
        List<String> names;
        synchronized (mappers) {
            names = new ArrayList<>(mapperClassNames);
            mapperClassNames.clear();
        }
        for (String name : names) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("data-binding mapper " + name + " can't be created", e);
            }
        }
        synchronized (mappers) {
            return new ArrayList<>(mappers);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
