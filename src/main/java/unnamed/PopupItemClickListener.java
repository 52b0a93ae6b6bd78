/*
 * On a popup row click, marks the row selected, redraws the list, stores the row's label text as
 * the owner's selected item and reports it with its position to the callback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PopupItemClickListener implements
        AdapterView.OnItemClickListener {
    final PopupListDialog owner;
    PopupItemClickListener(PopupListDialog dialog) {
        this.owner = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        owner.adapter.setSelectedIndex(position);
        owner.adapter.notifyDataSetChanged();
        owner.selectedItem = (String) ((TextView) view
                .findViewById(R.id.list_label)).getText().toString();
        owner.callback.onItemSelected(owner.selectedItem, position);
    }
}
