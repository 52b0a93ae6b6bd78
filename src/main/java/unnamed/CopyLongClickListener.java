/*
 * On long press, shows a one-item dialog built on the adapter's context that offers to copy the
 * text kept in the pressed view's tag. CopyDialogListener handles the choice, and a touch outside
 * the dialog cancels it.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {
    final AskConverAdapter adapter;

    CopyLongClickListener(AskConverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        String content = (String) view.getTag();
        CharSequence[] menus = {"复制"};
        AlertDialog alertDialog = new AlertDialog.Builder(adapter.mContext)
                .setTitle("操作选项")
                .setItems(menus, new CopyDialogListener(this, content))
                .create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        return false;
    }
}
