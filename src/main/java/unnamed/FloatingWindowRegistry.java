/*
 * Keeps floating-window views in a two-level index: by service class first, then by integer view
 * id within that service. putView creates a service's SparseArray on first use, and removeView
 * drops it once its last id is removed. That way size() counts the service classes that still hold
 * views.
 */
package unnamed;

import android.util.SparseArray;

import com.qihoo360.pe.ui.floatingwindow.WindowService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <p>窗口注册表</p>
 * <p>按服务类存储各id对应的窗口视图</p>
 */
public class FloatingWindowRegistry {
    /**
     * Public, and nothing here synchronizes access; edits made directly on the map bypass the
     * empty-array cleanup in removeView.
     */
    public Map<Class<? extends WindowService>, SparseArray<FloatingWindowView>> viewsByService;

    public FloatingWindowRegistry() {
        viewsByService = new HashMap<Class<? extends WindowService>, SparseArray<FloatingWindowView>>();
    }

    public boolean hasView(int viewId, Class<? extends WindowService> serviceClass) {
        // A view stored as null counts as absent.
        return getView(viewId, serviceClass) != null;
    }
    
    public FloatingWindowView getView(int viewId, Class<? extends WindowService> serviceClass) {
        SparseArray<FloatingWindowView> arr = viewsByService.get(serviceClass);
        if (arr == null)
            return null;
        else
            return arr.get(viewId);
    }
    
    public void putView(int viewId, Class<? extends WindowService> serviceClass, FloatingWindowView viewWrapper) {
        SparseArray<FloatingWindowView> arr = viewsByService.get(serviceClass);
        if (arr == null) {
            arr = new SparseArray<FloatingWindowView>();
            viewsByService.put(serviceClass, arr);
        }
        // Any view already stored under the same id is replaced.
        arr.put(viewId, viewWrapper);
    }
    
    public void removeView(int viewId, Class<? extends WindowService> serviceClass) {
        SparseArray<FloatingWindowView> arr = viewsByService.get(serviceClass);
        if (arr == null)
            return;
        arr.remove(viewId);
        // Removing an id that is not present is harmless and leaves the count unchanged.
        if (arr.size() == 0)
            viewsByService.remove(serviceClass);
    }

    public int countViews(Class<? extends WindowService> serviceClass) {
        SparseArray<FloatingWindowView> arr = viewsByService.get(serviceClass);
        return arr == null ? 0 : arr.size();
    }
    
    public Set<Integer> viewKeys(Class<? extends WindowService> serviceClass) {
        // Always a new set, so callers may change it without affecting the registry; an unknown
        // service gives an empty set.
        Set<Integer> set;
        SparseArray<FloatingWindowView> arr = viewsByService.get(serviceClass);
        if (arr == null) {
            set = new HashSet<Integer>();
        } else {
            set = new HashSet<Integer>();
            for (int i = 0; i < arr.size(); i++)
                set.add(arr.keyAt(i));
        }
        return set;
    }
    
    public int size() {
        // Counts services, not views; countViews gives the views of one service.
        return viewsByService.size();
    }
}
