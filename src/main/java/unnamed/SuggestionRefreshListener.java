/*
 * Moves the three visible suggestions to the next window of three on each refresh click. The
 * checked button picks which list moves: the like-suggestions in the odd slots or the team
 * suggestions in the even slots. Each list's cycle counter lives on the adapter, and the new start
 * and end are written to that list's rand object, so the position carries over between clicks.
 * Afterwards all six slot layouts take their current text as tags for the suggestion click
 * listeners.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SuggestionRefreshListener implements View.OnClickListener {

	final MsgAdapter owner;
	final LinearLayout tabLayout;
	final RadioButton checkedButton;

	SuggestionRefreshListener(MsgAdapter owner, LinearLayout tabLayout,
			RadioButton checkedButton) {
		this.owner = owner;
		this.tabLayout = tabLayout;
		this.checkedButton = checkedButton;
	}

	@Override
	public void onClick(View v) {
		View tabView = tabLayout.getChildAt(1);
		RelativeLayout oddSuggestionOne = (RelativeLayout) tabView
				.findViewById(R.id.odd_suggestion1);
		RelativeLayout oddSuggestionTwo = (RelativeLayout) tabView
				.findViewById(R.id.odd_suggestion2);
		RelativeLayout oddSuggestionThree = (RelativeLayout) tabView
				.findViewById(R.id.odd_suggestion3);
		RelativeLayout evenSuggestionOne = (RelativeLayout) tabView
				.findViewById(R.id.even_suggestion1);
		RelativeLayout evenSuggestionTwo = (RelativeLayout) tabView
				.findViewById(R.id.even_suggestion2);
		RelativeLayout evenSuggestionThree = (RelativeLayout) tabView
				.findViewById(R.id.even_suggestion3);
		TextView oddSuggestionTextOne = (TextView) tabView
				.findViewById(R.id.message_suggestion_one);
		TextView oddSuggestionTextTwo = (TextView) tabView
				.findViewById(R.id.message_suggestion_two);
		TextView oddSuggestionTextThree = (TextView) tabView
				.findViewById(R.id.message_suggestion_three);
		TextView evenSuggestionTextOne = (TextView) tabView
				.findViewById(R.id.message_even_suggestion_one);
		TextView evenSuggestionTextTwo = (TextView) tabView
				.findViewById(R.id.message_even_suggestion_two);
		TextView evenSuggestionTextThree = (TextView) tabView
				.findViewById(R.id.message_even_suggestion_three);
		
		if (checkedButton.isChecked()) { // 相似问题
			// The counter goes up before use, so with a size of 10 the first click shows indexes
			// 0, 1, 2.
			owner.likeCycle += 1;
			int start;
			// end is the last index of the new window, taken modulo the list size, and is -1 when
			// 3 times the cycle is a multiple of the size: size 6, cycle 2 gives -1, and the else
			// branch gives start 3, so 3, 4, 5 show. A size of 0 throws on the modulo.
			int end = (owner.likeCycle * 3) % owner.likeSuggestRand.getSize() - 1;
			if (end >= 2) {
				start = end - 2;
			} else {
				// When end is below 2 the window wraps past the list's end: tmp counts slots
				// before index 0 and start steps back that far from the size. Size 7, cycle 3: end
				// = 9 % 7 - 1 = 1, tmp = 1, start = 6, so indexes 6, 0, 1 show.
				int tmp = 3 - (end + 1);
				start = ((owner.likeSuggestRand.getSize() - tmp) % owner.likeSuggestRand.getSize()
						+ owner.likeSuggestRand.getSize()) % owner.likeSuggestRand.getSize(); // 起始点
			}
			owner.likeSuggestRand.setCount(owner.likeCycle);
			owner.likeSuggestRand.setEnd(end);
			owner.likeSuggestRand.setStart(start);
			
			// Each slot takes the index modulo getSize so start + 1 and start + 2 wrap to the
			// head; a size below 3 repeats entries.
			oddSuggestionTextOne.setText(
					owner.likeSuggestions.get(start % owner.likeSuggestRand.getSize()).getQuery());
			oddSuggestionTextTwo.setText(
					owner.likeSuggestions.get((start + 1) % owner.likeSuggestRand.getSize()).getQuery());
			oddSuggestionTextThree.setText(
					owner.likeSuggestions.get((start + 2) % owner.likeSuggestRand.getSize()).getQuery());

			LogStatistics.incrementCount("0113", owner.mContext);
		} else { // 小费团队推荐

			// The team list follows the same arithmetic with its own counter and rand object.
			owner.suggestCycle += 1;
			int start;
			int end = (owner.suggestCycle * 3) % owner.suggestRand.getSize() - 1;
			if (end >= 2) {
				start = end - 2;
			} else {
				int tmp = 3 - (end + 1);
				start = ((owner.suggestRand.getSize() - tmp) % owner.suggestRand.getSize()
						+ owner.suggestRand.getSize()) % owner.suggestRand.getSize(); // 起始点
			}
			owner.suggestRand.setCount(owner.suggestCycle);
			owner.suggestRand.setEnd(end);
			owner.suggestRand.setStart(start);

			evenSuggestionTextOne.setText(owner.suggestions.get(start % owner.suggestRand.getSize())
					.getQuery());
			evenSuggestionTextTwo.setText(owner.suggestions.get((start + 1)
					% owner.suggestRand.getSize()).getQuery());
			evenSuggestionTextThree.setText(owner.suggestions.get((start + 2)
					% owner.suggestRand.getSize()).getQuery());

			LogStatistics.incrementCount("0116", owner.mContext);
		}
		
		//上报标示
		oddSuggestionOne.setTag(oddSuggestionTextOne.getText());
		oddSuggestionTwo.setTag(oddSuggestionTextTwo.getText());
		oddSuggestionThree.setTag(oddSuggestionTextThree.getText());
		// Slots of the list not refreshed are tagged again with their unchanged text.
		evenSuggestionOne.setTag(evenSuggestionTextOne.getText());
		evenSuggestionTwo.setTag(evenSuggestionTextTwo.getText());
		evenSuggestionThree.setTag(evenSuggestionTextThree.getText());

	}
}
