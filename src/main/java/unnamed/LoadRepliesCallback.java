/*
 * Reloads MyReplyFragment's replies from the network. compute fills a fresh list through the
 * fragment's AskApi. On a non-empty success, onResult sorts that list, swaps it in as the
 * fragment's replies and calls refreshList. Otherwise it stops the refresh indicator and shows the
 * empty view when the adapter has no rows.
 */
package unnamed;

import com.qihoo360.pe.entity.AskMyReplyInfo;

import java.util.ArrayList;
import java.util.List;

class LoadRepliesCallback implements TaskCallback
{
    final MyReplyFragment owner;
    List<AskMyReplyInfo> loadedReplies; // 最新尝试加载的数据

    LoadRepliesCallback(MyReplyFragment owner) {
        this.owner = owner;
        this.loadedReplies = new ArrayList<AskMyReplyInfo>();
    }

    @Override
	public BusinessResult compute() {
		return owner.replyCache.getMyReplies(loadedReplies);
    }

    @Override
	public void onResult(BusinessResult result) {
        if (result.isSuccess()) {
			// A successful but empty load keeps the old list, so rows already shown stay visible.
			if (loadedReplies != null && loadedReplies.size() > 0) {
                owner.sortReplies(loadedReplies);
                owner.replies = loadedReplies;
                owner.refreshList();
            } else {
                // 结果为空，显示空数据
                owner.listView.onRefreshComplete();
                if (owner.replyAdapter.getCount() == 0)
                    owner.showEmptyView();
            }
        } else {
            owner.listView.onRefreshComplete(); // 隐藏进度条
            if (owner.replyAdapter.getCount() == 0)
                owner.showEmptyView();
            int code = result.getErrCode();
            // Every code takes the default branch, so all failures show the same toast.
            switch (code) {
                default: // 网络错误
                    UiUtils.showToast(owner.mContext, "网络问题，请重新尝试");
                    break;
            }
        }
    }

}
