package unnamed;

import com.qihoo360.pe.ui.RecycleWebviewActivity;

/**
 * Only holds a reference to the activity and has no other state or behaviour.
 */
public final class RecycleWebviewBridge {
    final RecycleWebviewActivity activity;

    private RecycleWebviewBridge(RecycleWebviewActivity recycleWebviewActivity) {
        this.activity = recycleWebviewActivity;
    }

    // The second parameter only distinguishes this constructor from the private one.
    public RecycleWebviewBridge(RecycleWebviewActivity recycleWebviewActivity, RecycleWebviewCallback callback) {
        this(recycleWebviewActivity);
    }
}
