/*
 * Handles a tap in the picker's first list. It marks that row selected, then either reveals the
 * second list or reports the row's label as the final choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PrimaryItemClickListener implements AdapterView.OnItemClickListener {
    final TwoLevelPickerDialog picker;

    PrimaryItemClickListener(TwoLevelPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.picker.primaryAdapter.setSelectedIndex(position);
        this.picker.primaryAdapter.notifyDataSetChanged();
        // hasSubItems is indexed by row, so it needs an entry for every primary row. A row whose
        // group is empty reports at once: tapping row 2 with an empty group calls
        // onPrimarySelected(label, 2).
        if (this.picker.hasSubItems.get(position)) {
            this.picker.secondaryListView.setVisibility(View.VISIBLE);
        } else {
            this.picker.primaryValue = ((TextView) view.findViewById(R.id.list_label)).getText().toString();
            this.picker.listener.onPrimarySelected(this.picker.primaryValue, position);
        }

    }
}
