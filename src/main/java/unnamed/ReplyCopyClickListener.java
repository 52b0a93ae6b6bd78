/*
 * Shows the clicked reply row's tag, the status warning string set by MyReplyAdapter, as a toast.
 */
package unnamed;

import android.view.View;

class ReplyCopyClickListener extends ViewClickListener {
    final MyReplyAdapter adapter;

    ReplyCopyClickListener(MyReplyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewClick(View view) {
        String warnMsg = (String)view.getTag();
        ToastUtil.showToast(adapter.mContext, warnMsg);
    }
}
