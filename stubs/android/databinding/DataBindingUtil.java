// Stand-in for the data-binding runtime's DataBindingUtil: inflates a layout and makes its binding
// through the app's generated mapper and the mappers that one depends on.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {

    /** The app's generated mapper, loaded by name as the runtime is built before the app. */
    private static final String APP_MAPPER = "com.briviza.srm4m.android.DataBinderMapperImpl";

    private static List<DataBinderMapper> sMappers;

    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int childCount = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the view at the old child count is bound, even when a merge layout adds several.
        // The data-binding runtime binds several added views together through the View[] form of
        // getDataBinder.
        return bind(bindingComponent, attached ? parent.getChildAt(childCount) : view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(sDefaultComponent, content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /** The binding already made for this root view, else a new one from the mappers. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        // A root that already carries a binding gets that binding back. This differs from the
        // runtime's package-level bind, which goes straight to the mapper.
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        List<DataBinderMapper> mappers = mappers();
        for (int i = 0; binding == null && i < mappers.size(); i++) {
            binding = mappers.get(i).getDataBinder(bindingComponent, root, layoutId);
        }
        return (T) binding;
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> mappers = new ArrayList<>();
            try {
                addWithDependencies(mappers, (DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No data-binding mapper " + APP_MAPPER, e);
            }
            sMappers = mappers;
        }
        return sMappers;
    }

    private static void addWithDependencies(List<DataBinderMapper> mappers, DataBinderMapper mapper) {
        for (DataBinderMapper known : mappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addWithDependencies(mappers, dependency);
        }
    }
}
