/*
 * Shows a two-column picker in a dialog: the first list holds primary entries, and the second
 * holds the group of entries under the selected primary row. The constructor sets the initial
 * state, then buildDialog inflates the layout, fills both lists through setData, sizes and places
 * the window, and attaches click and dismiss listeners. Those listener classes read and write this
 * object's package-private fields. They call back through the PickerCallback given to setListener,
 * so it must be set before any tap or dismissal.
 */
package unnamed;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class TwoLevelPickerDialog {
    /**
     * These hold the last chosen labels, written by the click listeners just before they call the
     * callback.
     */
    String primaryValue;
    String secondaryValue;
    SelectableListAdapter primaryAdapter;
    ListView secondaryListView;
    /**
     * Holds one flag per primary row, true when that row's group has entries;
     * PrimaryItemClickListener and refreshSelection read it.
     */
    List<Boolean> hasSubItems;
    PickerCallback listener;
    private SelectableListAdapter secondaryAdapter;
    private Context mContext;
    private List<String> primaryItems;
    private List<String> secondaryItems;
    private List<List<String>> groupedItems;
    private Dialog dialog;
    private ListView primaryListView;
    private int primarySelection;
    private int secondarySelection;
    /**
     * The dialog's top position in pixels; buildDialog subtracts the status bar height from it
     * before use.
     */
    private int offset;

    public TwoLevelPickerDialog(Context context, List<String> primaryItems, List<List<String>> groupedItems, int primarySelection, int secondarySelection, int offset) {
        this.mContext = context;
        // initData must run first. It creates the adapters and flag list that buildDialog and
        // setData use, and the assignments after it replace its empty lists with the caller's.
        this.initData();
        this.primaryItems = primaryItems;
        this.groupedItems = groupedItems;
        this.primarySelection = primarySelection;
        this.secondarySelection = secondarySelection;
        this.offset = offset;
        this.buildDialog();
    }

    private void initData() {
        this.primaryAdapter = new SelectableListAdapter(this.mContext, 1);
        this.secondaryAdapter = new SelectableListAdapter(this.mContext, 2);
        this.primaryItems = new ArrayList();
        this.secondaryItems = new ArrayList();
        this.hasSubItems = new ArrayList();
        this.groupedItems = new ArrayList();

        for (int i = 0; i < this.groupedItems.size(); ++i) {
            ArrayList group = new ArrayList();
            this.groupedItems.add(group);
        }

    }

    private void buildDialog() {
        View view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_matrix_picker, null);
        this.primaryListView = (ListView) view.findViewById(R.id.lv_dm_province);
        this.secondaryListView = (ListView) view.findViewById(R.id.lv_dm_concity);
        // setData needs both list views found above, since it sets their adapters and visibility.
        this.setData(this.primaryItems, this.groupedItems, this.primarySelection, this.secondarySelection);
        this.dialog = new Dialog(this.mContext, R.style.TwoLevelPickerDialog);
        // requestWindowFeature must be called before setContentView, as the platform requires.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(view);
        WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
        Window window = this.dialog.getWindow();
        int widthPixels = this.mContext.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.mContext.getResources().getDisplayMetrics().heightPixels;
        // attributes.y is measured down from the top.
        window.setGravity(Gravity.TOP);
        // Gravity is TOP, so y counts down from the top edge. For example, offset 300 with a
        // 75-pixel status bar gives y = 225.
        attributes.y = this.offset - this.getStatusBarHeight();
        // Leaves a 10 dp margin on each side. If 10 dp converts to 30 px, a 1080-pixel-wide screen
        // gives 1080 - 60 = 1020.
        attributes.width = widthPixels - ScreenUtil.dpToPx(this.mContext, 10.0F) * 2;
        // Integer math multiplies before dividing, so a height of 1920 gives 1280. The view's
        // minimum height is set to the same value.
        attributes.height = heightPixels * 2 / 3;
        view.setMinimumHeight(heightPixels * 2 / 3);
        this.dialog.getWindow().setAttributes(attributes);
        this.dialog.getWindow().setWindowAnimations(R.style.dialog_top_to_bottom);
        this.secondaryListView.setOnItemClickListener(new SecondaryItemClickListener(this));
        this.primaryListView.setOnItemClickListener(new PrimaryItemClickListener(this));
        this.dialog.setOnDismissListener(new PickerDismissListener(this));
    }

    public int getStatusBarHeight() {
        Context context = this.mContext;
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no status_bar_height resource exists. In that case the
        // height falls back to 25 dp, converted by ScreenUtil.
        return identifier > 0 ? this.mContext.getResources().getDimensionPixelSize(identifier) : ScreenUtil.dpToPx(this.mContext, 25.0F);
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * groupedItems needs one group per primary item, and primarySelection must be a valid index
     * into it, or get throws.
     */
    public void setData(List<String> primaryItems, List<List<String>> groupedItems, int primarySelection, int secondarySelection) {
        this.groupedItems = groupedItems;
        this.primaryItems = primaryItems;
        this.primaryAdapter.setList(primaryItems);
        this.primaryAdapter.setSelectedIndex(primarySelection);
        this.secondaryItems = (List) groupedItems.get(primarySelection);

        // For groups of sizes 3, 0 and 2, this records the flags true, false, true.
        for (int i = 0; i < groupedItems.size(); ++i) {
            if (((List) groupedItems.get(i)).size() > 0) {
                this.hasSubItems.add(i, true);
            } else {
                this.hasSubItems.add(i, false);
            }
        }

        this.primaryAdapter.setCheckedFlags(this.hasSubItems);
        // INVISIBLE rather than GONE keeps the second list's space in the layout when the selected
        // row has no group.
        if (this.secondaryItems.size() > 0) {
            this.secondaryAdapter.setList(this.secondaryItems);
            this.secondaryAdapter.setSelectedIndex(secondarySelection);
            this.secondaryListView.setVisibility(View.VISIBLE);
        } else {
            this.secondaryListView.setVisibility(View.INVISIBLE);
        }

        this.primaryListView.setAdapter(this.primaryAdapter);
        this.primaryAdapter.notifyDataSetChanged();
        this.secondaryListView.setAdapter(this.secondaryAdapter);
        this.secondaryAdapter.notifyDataSetChanged();
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * This changes only the highlights and the second list's visibility; the second adapter keeps
     * the list set by setData. primaryIndex must be within hasSubItems.
     */
    public void refreshSelection(int primaryIndex, int secondaryIndex) {
        if (this.hasSubItems.get(primaryIndex)) {
            this.secondaryListView.setVisibility(View.VISIBLE);
        } else {
            this.secondaryListView.setVisibility(View.INVISIBLE);
        }

        this.primaryAdapter.setSelectedIndex(primaryIndex);
        this.primaryAdapter.notifyDataSetChanged();
        this.secondaryAdapter.setSelectedIndex(secondaryIndex);
        this.secondaryAdapter.notifyDataSetChanged();
    }
}
