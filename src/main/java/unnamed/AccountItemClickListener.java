/*
 * Runs the item-click action stored on a QAccountEditText when a drop-down list entry is clicked;
 * the position and row id are not used.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.accounts.ui.v.QAccountEditText;

// on item click listener for drop down list item
public class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final QAccountEditText text;

    public AccountItemClickListener(QAccountEditText text) {
        this.text = text;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {

        // 执行点击下拉列表项后的附加动作

        if (QAccountEditText.getItemClickAction(text) != null) {
            // When no action has been set, a click runs nothing extra.
            QAccountEditText.getItemClickAction(text).run();
        }
    }
}
