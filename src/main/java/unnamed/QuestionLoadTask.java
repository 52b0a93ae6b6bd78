/*
 * Fetches questions into its own list through the fragment's AskApi; on success it sorts that list
 * and makes it the fragment's questions before updateList redraws.
 */
package unnamed;

import com.qihoo360.pe.entity.AskQuestionInfo;

import java.util.ArrayList;
import java.util.List;

class QuestionLoadTask implements TaskCallback {
	
	final AskListFragment fragment;
	List<AskQuestionInfo> results;
	
	QuestionLoadTask(AskListFragment fragment){
		this.fragment = fragment;
		results = new ArrayList<AskQuestionInfo>();
	}

	@Override
	public BusinessResult compute() {
		return fragment.repository.getQuestions(results);
	}
	
	@Override
	public void onResult(BusinessResult result) {
		if (result.isSuccess()) {
			// An empty or failed load keeps the questions shown; the empty view appears only if
			// the adapter has nothing, and failure adds a fixed retry toast whatever the error
			// code.
			if (results != null && results.size() > 0) {
				fragment.sortQuestions(results);
				fragment.questions = results;
				fragment.updateList();
				
			} else {
				fragment.listView.onRefreshComplete();
				if (fragment.adapter.getCount() == 0) {
					fragment.showEmptyView();
				}
			}

		} else {
			fragment.listView.onRefreshComplete();
			if (fragment.adapter.getCount() == 0) {
				fragment.showEmptyView();
			}

			int errCode = result.getErrCode();
			UiUtils.showToast(fragment.mContext, "网络问题，请重新尝试");
		}
	}

}
