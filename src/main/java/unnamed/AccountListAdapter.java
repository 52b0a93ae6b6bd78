/*
 * Shows an array of accounts as a list of usernames and turns a row click into a selection on the
 * owning SelectAccountActivity. The same object serves as both the adapter and the item click
 * listener, so row positions from getView and onItemClick index the same array.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class AccountListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final SelectAccountActivity activity;
	private final QihooAccount[] accounts;

	public AccountListAdapter(final SelectAccountActivity activity, final QihooAccount[] accounts) {
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null array shows as an empty list.
		return accounts != null ? accounts.length : 0;
	}

	@Override
	public Object getItem(final int pos) {
		return accounts != null && pos < accounts.length ? accounts[pos] : null;
	}

	@Override
	public long getItemId(final int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup parent) {
		AccountItemHolder holder;
		// A row without a holder tag is inflated fresh. A recycled row reuses its holder, so the
		// username view is looked up only once per row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View.inflate(
					activity.getApplicationContext(),
					LayoutIds.qihoo_accounts_select_account_item, null);
			holder = new AccountItemHolder();
			holder.usernameView = (TextView) convertView.findViewById(IdRes.select_item_username_textview);
			convertView.setTag(holder);
		} else {
			holder = (AccountItemHolder) convertView.getTag();
		}
		holder.usernameView.setText(accounts[pos].accountName);
		return convertView;

	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		// The position is used directly as the array index, matching getItemId.
		final QihooAccount acc = accounts[pos];
		activity.returnSelectedAccount(acc);
	}
}
