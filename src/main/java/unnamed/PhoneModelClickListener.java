/*
 * Click handler for rows of PhoneSubTypeAdapter that opens PhoneScreenStateActivity with the
 * clicked item's model as the "phone_model" extra and counts the item's category in statistics.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.pe.ui.PhoneScreenStateActivity;

class PhoneModelClickListener implements View.OnClickListener {
    final PhoneSubTypeAdapter adapter;

    PhoneModelClickListener(PhoneSubTypeAdapter phoneSubTypeAdapter) {
        this.adapter = phoneSubTypeAdapter;
    }

    public void onClick(View view) {
        // Relies on getView having stored a PhoneModelItem as this view's tag; another tag type
        // throws ClassCastException.
        PhoneModelItem phoneModelItem = (PhoneModelItem) view.getTag();
        Intent intent = new Intent(this.adapter.activity, PhoneScreenStateActivity.class);
        intent.putExtra("phone_model", phoneModelItem.model);
        this.adapter.activity.startActivity(intent);
        LogStatistics.incrementCount(phoneModelItem.category, this.adapter.activity);
    }
}
