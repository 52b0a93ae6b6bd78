package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountFocusListener;
import unnamed.AccountItemClickListener;
import unnamed.AccountTextClickListener;
import unnamed.AccountTextWatcher;
import unnamed.LayoutIds;
import unnamed.LoginUtil;
import unnamed.Task;
import unnamed.ViewHost;

/**
 * The account field of the login and e-mail register pages: an auto-complete text with a clear
 * button. On the login page it offers the accounts that logged in here and the host's initial
 * account; picking one runs the selected callback. AccountTextWatcher rebuilds the drop-down as the
 * text changes; AccountTextClickListener clears the field, keeping the cleared account in the
 * drop-down.
 */
public class QAccountEditText extends RelativeLayout {
    private final AutoCompleteTextView inputView;
    private final Button clearButton;
    private Task selectedCallback;
    private boolean loginStat;
    // The login page's host, set by setContainer; null on the other pages.
    private ViewHost commitListener;
    private final List<String> accountItems = new ArrayList<String>();
    private ArrayAdapter adapter;
    // The text the drop-down was last built for, and the text last typed.
    private String filterText = "";
    private String savedText = "";
    private boolean dropDownWidthSet;

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new AutoCompleteTextView(context);
        inputView.setSingleLine();
        inputView.setThreshold(1);
        inputView.addTextChangedListener(new AccountTextWatcher(this, context));
        inputView.setOnFocusChangeListener(new AccountFocusListener(this));
        inputView.setOnItemClickListener(new AccountItemClickListener(this));
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        clearButton = new Button(context);
        clearButton.setText("×");
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(new AccountTextClickListener(this, context));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(clearButton, params);
    }

    // Accessors used by the listener classes.
    public static AutoCompleteTextView getInputView(QAccountEditText text) {
        return text.inputView;
    }

    public static Button getClearButton(QAccountEditText text) {
        return text.clearButton;
    }

    public static Task getItemClickAction(QAccountEditText text) {
        return text.selectedCallback;
    }

    // The page's callback also runs after the field is cleared.
    public static Task getClearTask(QAccountEditText text) {
        return text.selectedCallback;
    }

    public static boolean isAutoCompleteEnabled(QAccountEditText text) {
        return text.loginStat;
    }

    public static String getSavedText(QAccountEditText text) {
        return text.savedText;
    }

    public static void setSavedText(QAccountEditText text, String savedText) {
        text.savedText = savedText;
    }

    public static String getFilterText(QAccountEditText text) {
        return text.filterText;
    }

    public static void setFilterText(QAccountEditText text, String filterText) {
        text.filterText = filterText;
    }

    public static ViewHost getCommitListener(QAccountEditText text) {
        return text.commitListener;
    }

    /**
     * Keeps an account the user cleared in the drop-down, so it can be picked again.
     */
    public static void saveAccount(QAccountEditText text, String account) {
        if (!TextUtils.isEmpty(account) && !text.accountItems.contains(account)) {
            text.accountItems.add(account);
        }
    }

    public static List<String> getAccountItems(QAccountEditText text) {
        return text.accountItems;
    }

    public static ArrayAdapter getAdapter(QAccountEditText text) {
        return text.adapter;
    }

    public static void setDropDownAdapter(QAccountEditText text, ArrayAdapter adapter) {
        text.adapter = adapter;
    }

    public static boolean isDropDownWidthSet(QAccountEditText text) {
        return text.dropDownWidthSet;
    }

    public static void setDropDownWidthApplied(QAccountEditText text, boolean dropDownWidthSet) {
        text.dropDownWidthSet = dropDownWidthSet;
    }

    /**
     * Takes the drop-down's selected account, if any, as the text.
     */
    public void commitInput() {
        inputView.performCompletion();
    }

    public void setHintText(int resId) {
        inputView.setHint(resId);
    }

    public void setTextColor(int color) {
        inputView.setTextColor(color);
    }

    public void setSelectedCallback(Task callback) {
        selectedCallback = callback;
    }

    public Editable getText() {
        return inputView.getText();
    }

    public void setText(String text) {
        inputView.setText(text);
    }

    public AutoCompleteTextView getTextView() {
        return inputView;
    }

    public void setDropDownWidth(int width) {
        inputView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        inputView.setDropDownHeight(height);
    }

    public void setLoginStatBoolean(boolean loginStat) {
        this.loginStat = loginStat;
    }

    /**
     * Call after setLoginStatBoolean: only the login field gets the drop-down.
     */
    public void setContainer(ViewHost container) {
        if (loginStat) {
            commitListener = container;
            accountItems.addAll(LoginUtil.getAccounts(getContext()));
            saveAccount(this, container.getAccountName());
            adapter = new ArrayAdapter<String>(getContext(), LayoutIds.qihoo_accounts_qaet_item, accountItems);
            inputView.setAdapter(adapter);
        }
    }
}
