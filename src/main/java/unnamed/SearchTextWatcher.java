package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo360.pe.ui.BangGroupFragment;

/**
 * The clear button shows only while there is text; emptied text closes the suggestions. Every
 * change asks for new suggestions.
 */
public class SearchTextWatcher implements TextWatcher {
    final BangGroupFragment fragment;

    public SearchTextWatcher(BangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        BangGroupFragment.getClearButton(fragment).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        if (s.length() == 0) {
            BangGroupFragment.getSuggestionPopup(fragment).dismiss();
        }
        fragment.onKeywordChanged();
    }
}
