/*
 * Each banner view carries its AskActionInfo as its tag. A click reads the link from that tag and
 * starts DetailUrlWebActivity from the fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.entity.AskActionInfo;
import com.qihoo360.pe.ui.DetailUrlWebActivity;
import com.qihoo360.pe.ui.QuestionFragment;

/**
 * Opens the link of the banner held in the clicked view's tag.
 */
public class BannerClickListener implements View.OnClickListener {
    final QuestionFragment fragment;

    public BannerClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DetailUrlWebActivity.class);
        // The view's tag must already hold an AskActionInfo when it is clicked, or this cast
        // throws.
        intent.putExtra("detailUrl", ((AskActionInfo) v.getTag()).getLink());
        fragment.startActivity(intent);
    }
}
