/*
 * Keeps the drop-down of a QAccountEditText in step with typing. On each text change that differs
 * from the last filter text, it stores the text, rebuilds the suggestion adapter from the account
 * items and updates the clear button. Only onTextChanged does any work; the before and after hooks
 * are empty.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.qihoo360.accounts.ui.v.QAccountEditText;

public class AccountTextWatcher implements TextWatcher {
    final QAccountEditText text;
    final Context context;

    public AccountTextWatcher(QAccountEditText text, Context context) {
        this.text = text;
        this.context = context;
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String val = QAccountEditText.getInputView(text).getText().toString();

        // 因为内容有变化，所以要更新下拉列表的内容
        if (!val.equals(QAccountEditText.getFilterText(text))) {
            // Recording the value as the filter text makes a later call with the same text skip
            // the whole rebuild.
            QAccountEditText.setFilterText(text, val);
            QAccountEditText.setSavedText(text, val);

            QAccountEditText.setDropDownAdapter(text,new ArrayAdapter(context, LayoutIds.qihoo_accounts_qaet_item,
                    QAccountEditText.getAccountItems(text)));
            QAccountEditText.getInputView(text).setAdapter(QAccountEditText.getAdapter(text));
            if (!QAccountEditText.isDropDownWidthSet(text)) {
                // The drop-down width is set only once, to the measured width plus 4 pixels (for
                // example, 300 becomes 304); the flag stops later changes from setting it again.
                QAccountEditText.getInputView(text).setDropDownWidth(QAccountEditText.getInputView(text).getMeasuredWidth() + 4);
                QAccountEditText.setDropDownWidthApplied(text,true);
            }
            QAccountEditText.getClearButton(text).setVisibility(val.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
