/*
 * Handles a click on the clear button of a QAccountEditText. It may commit the current input and
 * may save it, then empties the field and hides the button. Next it runs an optional clear task
 * and gives focus and the soft keyboard back to the input. The steps that read the text must come
 * before setText("") wipes it.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.qihoo360.accounts.ui.v.QAccountEditText;

/**
 * On click listener for the clear button
 */
public class AccountTextClickListener implements View.OnClickListener {
    final QAccountEditText text;
    final Context context;

    public AccountTextClickListener(QAccountEditText text, Context context) {
        this.text = text;
        this.context = context;
    }
    @Override
    public void onClick(View view) {
        if (QAccountEditText.isAutoCompleteEnabled(text)) {
            String newText = QAccountEditText.getInputView(text).getText().toString();
            // The input is committed only when autocomplete is on and the text still equals the
            // saved text that the text watcher recorded on the last change.
            if (QAccountEditText.getSavedText(text).equals(newText)) {
                text.commitInput();
            }
        }
        if (QAccountEditText.getCommitListener(text) != null) {
            QAccountEditText.saveAccount(text,QAccountEditText.getInputView(text).getText().toString());
        }
        QAccountEditText.getInputView(text).setText("");

        QAccountEditText.getClearButton(text).setVisibility(View.INVISIBLE);

        // 执行清空输入框的附加动作
        if (QAccountEditText.getClearTask(text) != null) {
            QAccountEditText.getClearTask(text).run();
        }

        LoginUtil.requestFocus(QAccountEditText.getInputView(text));
        LoginUtil.showSoftInput(context, QAccountEditText.getInputView(text));
    }
}
