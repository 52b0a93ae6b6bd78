package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SecondaryItemClickListener implements AdapterView.OnItemClickListener {
    final TwoLevelPickerDialog picker;

    SecondaryItemClickListener(TwoLevelPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The value is read from the row's list_label text. The listener must be set before any
        // click.
        this.picker.secondaryValue = ((TextView) view.findViewById(R.id.list_label)).getText().toString();
        this.picker.listener.onSecondarySelected(this.picker.secondaryValue, position);
    }
}
