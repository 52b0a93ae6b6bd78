/*
 * Routes a grid tap by the tapped cell's title text. The first three labels defined in
 * ToolGridDialog each send their own broadcast action through the dialog's context, and any other
 * label shows a toast. The dialog is dismissed after every tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

class ToolItemClickListener implements AdapterView.OnItemClickListener {
    final ToolGridDialog dialog;

    ToolItemClickListener(ToolGridDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Routing depends on the displayed text rather than pos, so the labels in ToolGridDialog
        // and these comparisons have to change together.
        TextView tv = (TextView) view.findViewById(R.id.tool_title);
        String toolsName = tv.getText().toString();
        if (toolsName.equals("铃声设置")) {
            Intent mIntent = new Intent();
            mIntent.setAction("action.ringToneSetting");
            dialog.context.sendBroadcast(mIntent);
        } else if (toolsName.equals("连不上电脑")) {
            Intent mIntent = new Intent();
            mIntent.setAction("action.usbLink_Setting");
            dialog.context.sendBroadcast(mIntent);
        } else if (toolsName.equals("手机不能上网")) {
            Intent mIntent = new Intent();
            mIntent.setAction("action.apn.link.setting");
            dialog.context.sendBroadcast(mIntent);
        } else {
            Toast.makeText(dialog.context, "亲，请点击前三个工具设置!", Toast.LENGTH_SHORT).show();
        }
        // This runs after every branch, including the toast branch.
        dialog.dismiss();
    }
}
