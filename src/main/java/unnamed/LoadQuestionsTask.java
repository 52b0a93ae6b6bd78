/*
 * Loads one page in a TaskCallback. The constructor fixes the band, the filter and whether bands
 * are needed. compute fetches bands first when needed and then questions from startOffset, and
 * onResult ends the refresh and merges the results into the fragment.
 */
package unnamed;

import com.qihoo360.pe.entity.AskBands;
import com.qihoo360.pe.ui.QuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of questions for the fragment's band and filter, and the bands too while the
 * fragment has none.
 */
public class LoadQuestionsTask implements TaskCallback {
    final QuestionFragment fragment;
    final long startOffset;
    final int bandId;
    final int filterId;
    final AskBands bands;
    final List questions = new ArrayList();

    public LoadQuestionsTask(QuestionFragment fragment, long startOffset) {
        this.fragment = fragment;
        this.startOffset = startOffset;
        bandId = QuestionFragment.getBandId(fragment);
        filterId = QuestionFragment.getFilterId(fragment);
        // Non-null only when the band adapter was empty at construction; compute and onResult both
        // test it, so the two steps agree even if the adapter fills meanwhile.
        bands = QuestionFragment.getBandAdapter(fragment).getCount() == 0 ? new AskBands() : null;
    }

    @Override
    public BusinessResult compute() {
        QuestionDataLoader loader = QuestionFragment.getDataLoader(fragment);
        if (bands != null) {
            BusinessResult result = loader.getBands(bands);
            if (!result.isSuccess()) {
                // A failed band fetch returns at once, so no questions are requested and onResult
                // takes the failure branch.
                return result;
            }
        }
        return loader.getQuestions(questions, bandId, filterId, startOffset);
    }

    @Override
    public void onResult(BusinessResult result) {
        QuestionFragment.setLoading(fragment, false);
        QuestionFragment.getQuestionList(fragment).onRefreshComplete();
        if (result.isSuccess()) {
            if (bands != null) {
                QuestionFragment.applyBandData(fragment, bands);
            }
            // Selecting a band starts a new load for it, which replaces these questions
            if (!QuestionFragment.isLoading(fragment)) {
                QuestionFragment.appendQuestions(fragment, questions);
            }
        } else if (QuestionFragment.getQuestionAdapter(fragment).getCount() == 0) {
            QuestionFragment.showStatus(fragment, QuestionFragment.Status.STATUS_NO_NETWORK_OR_DATA);
        } else {
            UiUtils.showToast(fragment.getActivity(), "网络问题，请重新尝试");
        }
    }
}
