/*
 * Switches a message card's content area as its radio buttons change. The tab layout is read by
 * position: child 1 holds the odd and even suggestion pagers, child 2 holds the URL view. The
 * suggest and solution buttons both show child 1 with one pager each and hide child 2. The URL
 * button hides child 1 and shows child 2, and each switch bumps its own counter.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SolutionTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MsgAdapter owner;
	final RadioButton suggestButton;
	final LinearLayout tabLayout;
	final RadioButton solutionButton;
	final RadioButton urlButton;

	SolutionTypeCheckListener(MsgAdapter owner, RadioButton suggestButton,
			LinearLayout tabLayout, RadioButton solutionButton,
			RadioButton urlButton) {
		this.owner = owner;
		this.suggestButton = suggestButton;
		this.tabLayout = tabLayout;
		this.solutionButton = solutionButton;
		this.urlButton = urlButton;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == suggestButton.getId()) {

			// Child indexes are fixed, so the layout needs at least three children with both
			// pagers inside child 1, or this throws.
			View subTabView = tabLayout.getChildAt(1);

			LinearLayout oddSuggestViewPagging = (LinearLayout) subTabView
					.findViewById(R.id.odd_suggestion_viewpagging);
			LinearLayout evenSuggestViewPagging = (LinearLayout) subTabView
					.findViewById(R.id.even_suggestion_viewpagging);
			
			subTabView.setVisibility(View.VISIBLE);
			oddSuggestViewPagging.setVisibility(View.VISIBLE);
			// Only one pager shows at a time; the suggest tab picks the odd one, the solution tab
			// the even one.
			evenSuggestViewPagging.setVisibility(View.GONE);

			tabLayout.getChildAt(2).setVisibility(View.GONE);
			
			LogStatistics.incrementCount("0112", owner.mContext);

		} else if (checkedId == solutionButton.getId()) {
			
			View subTabView = tabLayout.getChildAt(1);

			LinearLayout oddSuggestViewPagging = (LinearLayout) subTabView
					.findViewById(R.id.odd_suggestion_viewpagging);
			LinearLayout evenSuggestViewPagging = (LinearLayout) subTabView
					.findViewById(R.id.even_suggestion_viewpagging);
			
			subTabView.setVisibility(View.VISIBLE);
			oddSuggestViewPagging.setVisibility(View.GONE);
			evenSuggestViewPagging.setVisibility(View.VISIBLE);

			tabLayout.getChildAt(2).setVisibility(View.GONE);
			
			LogStatistics.incrementCount("0115", owner.mContext);

		} else if (checkedId == urlButton.getId()) {
			View subTabView = tabLayout.getChildAt(1);
			View subTabUrlView = tabLayout.getChildAt(2);
			
			// The pagers inside child 1 are left as they were; the suggestion branches set them
			// again on return.
			subTabView.setVisibility(View.GONE);
			subTabUrlView.setVisibility(View.VISIBLE);
			
			LogStatistics.incrementCount("0118", owner.mContext);
		}
	}
}
