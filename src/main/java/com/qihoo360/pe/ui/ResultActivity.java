/*
 * Shows the solutions found for one search query. onCreate reads the query from the launching
 * intent, sets the title and runs a LoadSolutionsTask on a TaskRunner while a loading dialog is
 * shown. Helper classes reach this activity's private state through the static accessors:
 * setBusiness stores the loaded result, and displaySolutions builds the page from it. The page has
 * tool rows, then link rows, then an HTML answer in a WebView. Tool taps reach handleTool through
 * dispatchTool, which picks a launcher from the tool's description code. The tool launcher is
 * bound in onStart and unbound in onStop, so internal tool launches expect the activity to be
 * started.
 */
package com.qihoo360.pe.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.entity.Business;
import com.qihoo360.pe.entity.Tool;
import com.qihoo360.pe.entity.ToolIdDrawable;
import com.qihoo360.pe.entity.UpdateDetail;
import com.qihoo360.pe.entity.Url;

import java.net.URLDecoder;
import java.util.Collections;

import unnamed.SearchApi;
import unnamed.ScreenUtil;
import unnamed.LoadSolutionsTask;
import unnamed.LoadingDialog;
import unnamed.PackageUtil;
import unnamed.ResultToolClickListener;
import unnamed.ResultWebViewClient;
import unnamed.SettingsNavigator;
import unnamed.TaskRunner;
import unnamed.UiUtils;
import unnamed.UiAdapterConnector;
import unnamed.UpdateManager;
import unnamed.UrlConfig;
import unnamed.UrlItemClickListener;

public class ResultActivity extends Activity implements View.OnClickListener {

    private static final String TAG = ResultActivity.class.getSimpleName();

    /**
     * Created and bound in onStart and unbound in onStop. launchTool calls it directly, so it is
     * null before the first onStart.
     */
    private UiAdapterConnector toolLauncher = null;

    /**
     * Created in onStart and used by handleTool for tools whose description code is "2".
     */
    private SettingsNavigator externalToolLauncher = null;

    private Context mContext;

    public LoadingDialog loadingDialog;

    /**
     * Starts as an empty Business so showSolutions has something to read before a load finishes.
     * Helpers replace it through setBusiness.
     */
    private Business business = new Business();

    /**
     * Maps tool ids to drawable resource ids for row icons.
     */
    private ToolIdDrawable toolIdDrawable = new ToolIdDrawable();

    private UpdateManager confirmDialog;

    /**
     * Replaced in onCreate by the intent extra or the default query. Helpers read it through
     * getQuery.
     */
    private String query = "";

    private ImageButton backButton;

    private TextView queryTitle;

    private SearchApi toolDataHolder = new SearchApi();

    public LinearLayout resultListLayout;

    public WebView bbsWebView;

    private TaskRunner taskRunner = new TaskRunner();

    // 供辅助类访问的静态方法
    public static Business setBusiness(ResultActivity activity, Business business) {
        // Stores the business and returns the same object, so a caller can assign and use it in
        // one expression.
        activity.business = business;
        return business;
    }

    public static SearchApi getToolDataHolder(ResultActivity activity) {
        return activity.toolDataHolder;
    }

    public static void dispatchTool(ResultActivity activity, Tool tool) {
        activity.handleTool(tool);
    }

    public static void displaySolutions(ResultActivity activity) {
        activity.showSolutions();
    }

    public static Context getContext(ResultActivity activity) {
        return activity.mContext;
    }

    public static Business getBusiness(ResultActivity activity) {
        return activity.business;
    }

    public static String getQuery(ResultActivity activity) {
        return activity.query;
    }

    /**
     * Appends rows to resultListLayout in a fixed order: tools, a spacer, links, a spacer, then
     * the HTML answer. Each spacer is added only when a later section exists. For example, tools
     * plus an HTML answer and no links gives tool rows, one spacer, then the WebView. Each call
     * appends; the layout is not cleared first.
     */
    private void showSolutions() {
        // 展现pe方案
        if (business != null) {
            // A null or empty list counts as absent. The HTML answer counts only when the ask
            // object and its source are non-null and the source is non-empty.
            boolean hasTool = business.getTools() != null && business.getTools().size() != 0;
            boolean hasUrl = business.getUrls() != null && business.getUrls().size() != 0;
            boolean hasBbsAnswer = business.getAsk() != null
                    && business.getAsk().getAskHtmlSrc() != null
                    && !business.getAsk().getAskHtmlSrc().equals("");

            if (hasTool) {
                int len = business.getTools().size();
                for (int i = 0; i < len; i++) {
                    Tool t = (Tool) business.getTools().get(i);
                    View view = View.inflate(mContext, R.layout.tool_answer_item_for_page, null);

                    ImageView iconView = (ImageView) view.findViewById(R.id.iv_tool_answer_image);
                    TextView answerTv = (TextView) view.findViewById(R.id.tv_tool_answer_content);

                    answerTv.setText(t.getToolName());

                    // Picks a background so the rows look like one grouped block. One row gets the
                    // default background. Otherwise the first row gets the top background, the
                    // last gets the bottom background, and any rows between get the middle one.
                    // With four tools, index 0 is top, 1 and 2 are middle, and 3 is bottom.
                    if (len == 1) {
                        view.setBackgroundResource(R.drawable.list_bg_default);
                    } else if (len == 2) {
                        if (i == 0) {
                            view.setBackgroundResource(R.drawable.list_bg_top);
                        }
                        if (i == 1) {
                            view.setBackgroundResource(R.drawable.list_bg_bottom);
                        }
                    } else if (len > 2) {
                        if (i == 0) {
                            view.setBackgroundResource(R.drawable.list_bg_top);
                        } else if (i == len - 1) {
                            view.setBackgroundResource(R.drawable.list_bg_bottom);
                        } else {
                            view.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                    }

                    // 根据id, 获取对应的tool图标
                    if (toolIdDrawable.getTOOL_ID_DRAWABLE_MAP().containsKey(t.getToolId())) {
                        // The icon is set only for ids found in the map. Other tools keep whatever
                        // icon the item layout gives them.
                        int bt = (Integer) toolIdDrawable.getTOOL_ID_DRAWABLE_MAP().get(t.getToolId());
                        iconView.setBackgroundResource(bt);
                    }

                    // The tag is the index into business.getTools(), so the click listener can
                    // find the tapped tool.
                    view.setTag(i);
                    view.setOnClickListener(new ResultToolClickListener(this));
                    resultListLayout.addView(view);
                }

                if (hasUrl || hasBbsAnswer) {
                    // An empty view with a 6.6dp bottom margin gives the visual gap between
                    // sections.
                    View blankView = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(this, 6.6f));
                    blankView.setLayoutParams(layoutParams);
                    resultListLayout.addView(blankView);
                }
            }

            if (hasUrl) {
                int len = business.getUrls().size();
                for (int i = 0; i < len; i++) {
                    Url url = (Url) business.getUrls().get(i);
                    View view = View.inflate(mContext, R.layout.url_answer_item_for_page, null);

                    TextView answerTitle = (TextView) view
                            .findViewById(R.id.tv_url_answer_title);
                    TextView answerInfo = (TextView) view
                            .findViewById(R.id.tv_url_answer_details);

                    answerTitle.setText(url.getUrlName());
                    answerInfo.setText(url.getUrlDesc());

                    if (len == 1) {
                        view.setBackgroundResource(R.drawable.list_bg_default);
                    } else if (len == 2) {
                        if (i == 0) {
                            view.setBackgroundResource(R.drawable.list_bg_top);
                        }
                        if (i == 1) {
                            view.setBackgroundResource(R.drawable.list_bg_bottom);
                        }
                    } else if (len > 2) {
                        if (i == 0) {
                            view.setBackgroundResource(R.drawable.list_bg_top);
                        } else if (i == len - 1) {
                            view.setBackgroundResource(R.drawable.list_bg_bottom);
                        } else {
                            view.setBackgroundResource(R.drawable.list_bg_middle);
                        }
                    }

                    // The tag is the index into business.getUrls() for the tapped link row.
                    view.setTag(i);
                    view.setOnClickListener(new UrlItemClickListener(this));
                    resultListLayout.addView(view);
                }

                if (hasBbsAnswer) {
                    View blankView = new View(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, ScreenUtil.dpToPx(this, 6.6f));
                    blankView.setLayoutParams(layoutParams);
                    resultListLayout.addView(blankView);
                }
            }

            if (hasBbsAnswer) {
                // Runs after all rows are added. The WebView is a separate view, so it is not part
                // of resultListLayout's row order.
                loadHtml(bbsWebView, business.getAsk().getAskHtmlSrc().toString());
            }

            // The toast appears only when all three sections are absent. A non-null business with
            // empty lists still reaches this line.
            if (!hasTool && !hasUrl && !hasBbsAnswer) {
                UiUtils.showToast(mContext, "没有找到相关解决方案, 试试其他问题");
            }
        }

    }

    private void launchTool(int toolId) {
        toolLauncher.openFunction(toolId);
    }

    /**
     * Routes on the description code. "1" opens the tool through the bound adapter. "2" either
     * opens the tool's web link for id 1328, which is skipped when the link is null or empty, or
     * opens by id through the settings navigator. "3" maps two ids to activities inside the
     * benchmark package. Any other code, or any other id under "3", does nothing.
     */
    private void handleTool(Tool tool) {
        if ("1".equals(tool.getToolDesc())) {
            launchTool(tool.getToolId());
        } else if ("2".equals(tool.getToolDesc())) {
            if (tool.getToolId() == 1328) {
                if (tool.getToolLink() != null && !tool.getToolLink().equals("")) {
                    externalToolLauncher.openMoreWebPage(tool.getToolLink());
                }
            } else {
                externalToolLauncher.openByCode(tool.getToolId());
            }
        } else if ("3".equals(tool.getToolDesc())) {
            // 鲁大师
            if (tool.getToolId() == 3249) {
                launchBenchmark("com.ludashi.benchmark.VerifyActivity");
            } else if (tool.getToolId() == 3250) {
                launchBenchmark("com.ludashi.benchmark.AssessmentStep1Activity");
            }
        }
    }

    private void launchBenchmark(String activityName) {
        // When the package is installed, its splash activity is started with a "jumpto" extra
        // naming the target activity. A start failure is logged and shown as a toast instead of
        // crashing. When the package is missing, the UpdateDetail is marked as third-party and
        // given the download URL, and UpdateManager.checkUpdate presents the download prompt.
        if (PackageUtil.isPackageInstalled(mContext, "com.ludashi.benchmark")) {
            Intent intent = new Intent();
            intent.setClassName("com.ludashi.benchmark", "com.ludashi.benchmark.SplashActivity");
            intent.putExtra("jumpto", activityName);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "start benchmark activity failed", e);
                UiUtils.showToast(mContext, "无法打开鲁大师");
            }
        } else {
            UpdateDetail detail = new UpdateDetail();
            detail.setApkUrl(UrlConfig.ludashiApkUrl);
            detail.setContent(Collections.singletonList("此功能需要下载鲁大师才能使用哦,去下载吧～"));
            detail.setTitle("温馨提示");
            detail.setThirdpartyPackage(true);
            // Kept in a field so the prompt object outlives this method call.
            confirmDialog = new UpdateManager(this, detail);
            confirmDialog.checkUpdate();
        }

    }

    /**
     * Shows the WebView and gives it a transparent background so it blends with the page behind
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(WebView webView, String htmlStr) {
        webView.setVisibility(View.VISIBLE);
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // The answer source arrives URL-encoded. The single-argument URLDecoder.decode uses the
        // platform default charset.
        htmlStr = URLDecoder.decode(htmlStr);
        WebSettings ws = webView.getSettings();
        ws.setDefaultTextEncodingName("utf-8");
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);

        // Page navigation inside the answer is handled by ResultWebViewClient, which holds this
        // activity.
        webView.setWebViewClient(new ResultWebViewClient(this));

        // The base URL lets relative links and images in the HTML resolve against
        // UrlConfig.phoneExpertDir.
        webView.loadDataWithBaseURL(UrlConfig.phoneExpertDir, htmlStr, "text/html", "utf-8", null);

    }

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * result_view layout.
     */
    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.btn_detail_back);
        queryTitle = (TextView) findViewById(R.id.tv_query_title);
        resultListLayout = (LinearLayout) findViewById(R.id.ll_result_pe_list);
        bbsWebView = (WebView) findViewById(R.id.wv_result_bbs_view);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载方案中...");

        backButton.setOnClickListener(this);
    }

    private void loadSolutions(String query, String flag) {
        // The dialog is shown before the task starts, so the task or its helpers are expected to
        // dismiss it through the public loadingDialog field.
        loadingDialog.show();
        taskRunner.execute(new LoadSolutionsTask(this, query, flag));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detail_back: {
                finish();
            }
                break;

            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_view);

        mContext = this;
        initViews();

        Intent intent = getIntent();

        // The extra is null when the intent carries no "custom_query". Both null and empty fall
        // back to the built-in default query.
        query = intent.getStringExtra("custom_query");

        if (query == null || query.equals("")) {
            query = "铃声设置";
        }

        if (query != null && !query.equals("")) {
            queryTitle.setText(query + "的方案");
            // Passes the fixed flag "tab_query" along with the query to the loading task.
            loadSolutions(query, "tab_query");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new connector is created on every start, so each start has its own binding to release
        // in onStop.
        toolLauncher = new UiAdapterConnector(this);
        toolLauncher.bindAdapter();

        externalToolLauncher = new SettingsNavigator(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Releases the binding made in onStart.
        toolLauncher.unbindAdapter();
    }

}
