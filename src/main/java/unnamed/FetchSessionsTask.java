/*
 * Downloads sessions newer than a start time and stores them locally, then updates the fragment.
 * compute passes requestInfo to the API, and onResult reads the result lists back from
 * requestInfo.
 */
package unnamed;

import com.qihoo360.pe.entity.AskAllSessionInfo;
import com.qihoo360.pe.entity.AskSessionInfo;

import java.util.ArrayList;
import java.util.List;

class FetchSessionsTask implements TaskCallback {
    final AskSessionFragment fragment;
    AskAllSessionInfo requestInfo;
    final long startTime;

    FetchSessionsTask(AskSessionFragment f, long time) {
        fragment = f;
        startTime = time;

        requestInfo = new AskAllSessionInfo();
    }

    public BusinessResult compute() {
        return fragment.sessionApi.getAllSessions(requestInfo, startTime);
    }

    public void onResult(BusinessResult result) {
        // Errors are reported only while the fragment is attached. The early return also skips the
        // cleanup steps at the end of the method.
        if (!result.isSuccess()) {
            if(!fragment.isAdded()){
                return;
            }
            // Codes 1001, 1002 and 1310 each show a specific string resource; any other code shows
            // a generic retry toast.
            switch (result.getErrCode()) {
                case 1001:
                    UiUtils.showToast(fragment.mContext, fragment.getResources().getString(R.string.common_network_error));
                    break;
                case 1002:
                    UiUtils.showToast(fragment.mContext, fragment.getResources().getString(R.string.common_login_error));
                    break;
                case 1310:
                    UiUtils.showToast(fragment.mContext, fragment.getResources().getString(R.string.ask_not_login));
                    break;
                default:
                    UiUtils.showToast(fragment.mContext, "网络问题，请重新尝试");
                    break;
            }
        } else {
            // getList1 and getList2 are merged into one list. The provider is written and both
            // lists are rebuilt only when this merged list is non-empty.
            List<AskSessionInfo> records = new ArrayList<AskSessionInfo>();
            if (requestInfo != null) {
                records.addAll(requestInfo.getList1());
                records.addAll(requestInfo.getList2());
            }
            if (records != null && records.size() > 0) {
                fragment.saveSessions(records);
                fragment.reloadData();
                fragment.refreshUi();
            }
        }
        // On success, and on failure while attached, the spinner stops, the empty view is set up
        // and both broadcasts are sent.
        fragment.listView.onRefreshComplete();
        fragment.updateEmptyView();
        fragment.sendPushCountBroadcast();
        fragment.sendAction("action.askUnreadClear");
    }
}
