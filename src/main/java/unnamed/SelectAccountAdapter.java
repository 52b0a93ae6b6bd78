/*
 * Acts as both the list's adapter and its item-click listener, so the index it keeps decides which
 * row is drawn activated and which account getSelectedAccount returns. A click stores the
 * position, redraws the rows so the old one loses its highlight, and enables the activity's
 * confirm step.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.core.a.SelectAccountActivity;

/**
 * The accounts of the SDK's built-in select screen. A tap marks one account as selected and lets
 * the screen confirm it.
 */
public class SelectAccountAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    final SelectAccountActivity activity;
    private final QihooAccount[] accounts;
    /**
     * -1 means nothing has been selected yet; getSelectedAccount then returns null.
     */
    private int selected = -1;

    public SelectAccountAdapter(SelectAccountActivity activity, QihooAccount[] accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    public QihooAccount getSelectedAccount() {
        return selected >= 0 ? accounts[selected] : null;
    }

    @Override
    public int getCount() {
        return accounts.length;
    }

    @Override
    public Object getItem(int pos) {
        return accounts[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. Recycled rows are reused, so the name and activated
        // state below are set on every call, and a reused row never keeps another account's state.
        if (convertView == null) {
            convertView = View.inflate(activity, LayoutIds.qihoo_accounts_select_account_item, null);
        }
        ((TextView) convertView.findViewById(IdRes.select_item_username_textview)).setText(accounts[pos].accountName);
        convertView.setActivated(pos == selected);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        selected = pos;
        // Redrawing every row clears the activated state of the previously selected row.
        notifyDataSetChanged();
        SelectAccountActivity.setHasSelection(activity, true);
        SelectAccountActivity.updateConfirmEnabled(activity, true);
    }
}
