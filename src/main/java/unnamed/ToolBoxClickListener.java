/*
 * Click handler for ToolBoxActivity that opens search results for the tapped view's String tag,
 * passing the activity as the context.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.ToolBoxActivity;

public class ToolBoxClickListener implements View.OnClickListener {
    final ToolBoxActivity activity;

    public ToolBoxClickListener(ToolBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        AppNavigator.startSearchResult(this.activity, tag);
    }
}
