/*
 * Dialog that shows a grid of eight fixed tool entries, all with the same icon. The grid is built
 * in onCreate, so it exists only once the dialog has been created, typically on first show. Taps
 * on grid items go to ToolItemClickListener, which compares the label texts, and any touch
 * reaching the dialog's own onTouchEvent dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.GridView;

import com.qihoo360.pe.entity.ToolGridInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class ToolGridDialog extends Dialog {

    Context context;

    private GridView gridView;

    private ToolGridAdapter adapter;

    private List<ToolGridInfoEntity> list;

    public ToolGridDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_call_home_store_tool_gird);

        gridView = (GridView) findViewById(R.id.gvTools);

        list = new ArrayList<ToolGridInfoEntity>();
        list = new ArrayList<ToolGridInfoEntity>();
        // These labels must match exactly the strings ToolItemClickListener compares, or taps on
        // them fall through to its toast branch.
        list.add(new ToolGridInfoEntity("铃声设置", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("手机不能上网", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("连不上电脑", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("手机维修", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("话费充值", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("通讯录备份", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("话费查询", R.drawable.icon_add));
        list.add(new ToolGridInfoEntity("添加", R.drawable.icon_add));

        // The adapter is given the context saved in the constructor, and the same context later
        // sends the tool broadcasts.
        adapter = new ToolGridAdapter(context);
        adapter.setList(list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ToolItemClickListener(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent only receives touches that no view consumed, such as taps outside
        // the window, and each of them closes the dialog.
        dismiss();
        return true;
    }

}
