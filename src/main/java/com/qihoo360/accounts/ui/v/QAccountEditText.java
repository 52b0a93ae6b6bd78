package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import unnamed.LoginUtil;
import unnamed.Task;
import unnamed.ViewHost;

/**
 * The account field of the login and e-mail register pages: an auto-complete text with a clear
 * button. On the login page it offers the accounts that logged in here and the host's initial
 * account; picking one runs the selected callback.
 */
public class QAccountEditText extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private final AutoCompleteTextView inputView;
    private final Button clearButton;
    private Task selectedCallback;
    private boolean loginStat;

    public QAccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new AutoCompleteTextView(context);
        inputView.setSingleLine();
        inputView.setThreshold(1);
        inputView.addTextChangedListener(this);
        inputView.setOnFocusChangeListener(new AccountFocusListener(this));
        inputView.setOnItemClickListener(new AccountItemClickListener(this));
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        clearButton = new Button(context);
        clearButton.setText("×");
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(this);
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
            List<String> accounts = new ArrayList<String>(LoginUtil.getAccounts(getContext()));
            if (!TextUtils.isEmpty(container.getAccountName()) && !accounts.contains(container.getAccountName())) {
                accounts.add(container.getAccountName());
            }
            inputView.setAdapter(new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_dropdown_item_1line, accounts));
        }
    }

    /**
     * The clear button empties the field and keeps the keyboard on it.
     */
    @Override
    public void onClick(View v) {
        inputView.setText("");
        LoginUtil.requestFocus(inputView);
        LoginUtil.showSoftInput(getContext(), inputView);
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
