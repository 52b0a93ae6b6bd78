/*
 * Builds a panel of search shortcuts. onCreateView inflates a container, and initViews stacks
 * several inflated label panels into it. bindLabels then wires each panel's TextViews so that a
 * tap opens search results for that label through QuickActionClickListener. Whether one of the
 * panels appears depends on the channel id in SharedStores. bindLabels reuses one textViews field,
 * so only the most recently bound panel stays referenced there.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QuickActionFragment extends BaseFragment {

    private static final String TAG = QuickActionFragment.class.getSimpleName();
    /**
     * These column counts decide which TextView ids bindLabels looks up.
     */
    private final int fullColumns = 6;
    private final int reducedColumns = 4;
    private LinearLayout container;
    /**
     * Set only when the hosting activity implements QuickActionHost; otherwise it stays null.
     */
    private QuickActionHost host;
    private TextView[] textViews;

    public QuickActionFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof QuickActionHost) {
            this.host = (QuickActionHost) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_action, container, false);
        this.initViews(view);
        return view;
    }

    private void initViews(View view) {
        // 1 获取各种各样的控件
        this.container = (LinearLayout) view.findViewById(R.id.search_content);
        // mContext is inherited from BaseFragment. These panels are inflated without a parent and
        // attached to the container below.
        View panelReduced = View.inflate(this.mContext, R.layout.item_quick_action_reduced, null);
        View panelYuecheyun = View.inflate(this.mContext, R.layout.item_quick_action_yuecheyun, null);
        View panelFullA = View.inflate(this.mContext, R.layout.item_quick_action_full_a, null);
        View panelFullB = View.inflate(this.mContext, R.layout.item_quick_action_full_b, null);
        // 将各个View加载到布局中
        this.container.addView(panelReduced);
        // The same channel check guards both adding and binding this panel, so it is only wired
        // when it is on screen.
        if (!SharedStores.pushCounter.getChannelId().equals("CID1004")) {
            this.container.addView(panelYuecheyun);
        }
        this.container.addView(panelFullA);
        this.container.addView(panelFullB);
        // 对每个View进行事件绑定
        this.bindLabels(panelReduced, fullColumns);
        this.bindLabels(panelFullA, fullColumns);
        this.bindLabels(panelFullB, fullColumns);
        if (!SharedStores.pushCounter.getChannelId().equals("CID1004")) {
            this.bindLabels(panelYuecheyun, fullColumns);
        }
    }

    private void bindLabels(View view, int columns) {
        // A fresh array replaces the previous one on each call. The listeners keep working because
        // each holds the fragment, not the array.
        this.textViews = new TextView[columns];
        if (fullColumns == columns) {
            this.textViews[0] = (TextView) view.findViewById(R.id.item_full_a1);
            this.textViews[1] = (TextView) view.findViewById(R.id.item_full_a2);
            this.textViews[2] = (TextView) view.findViewById(R.id.item_full_a3);
            this.textViews[3] = (TextView) view.findViewById(R.id.item_full_a4);
            this.textViews[4] = (TextView) view.findViewById(R.id.item_full_a5);
            this.textViews[5] = (TextView) view.findViewById(R.id.item_full_a6);
        } else if (reducedColumns == columns) {
            this.textViews[0] = (TextView) view.findViewById(R.id.item_full_a1);
            this.textViews[1] = (TextView) view.findViewById(R.id.item_full_a2);
            this.textViews[2] = (TextView) view.findViewById(R.id.item_full_a3);
            this.textViews[3] = (TextView) view.findViewById(R.id.item_full_a4);
        }

        // Each label's own text becomes its tag, which QuickActionClickListener reads back as the
        // search term. A column count other than four or six leaves the array empty, and this loop
        // then throws.
        for (int i = 0; i < columns; ++i) {
            this.textViews[i].setTag(this.textViews[i].getText());
            this.textViews[i].setOnClickListener(new QuickActionClickListener(this));
        }

    }
}
