/*
 * Holds a signed-in 360 account and moves it between forms. One form is JSON with the keys
 * account, qid, q, t and extras, read by the JSONObject constructor and written by toJson. The
 * other is a Parcel, written by writeToParcel and read by CREATOR. Extras live in a private Bundle
 * copy, and identity rests on qid alone, which equals and hashCode both use.
 */
package com.qihoo360.accounts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A 360 account: the name it was signed in with, its qid, the Q and T cookies, and the profile
 * values under the key_* names (key_username, key_nickname, key_avatorurl ...). Two accounts with
 * the same qid are the same account.
 */
public class QihooAccount implements Parcelable {
    public final String accountName;
    public final String qid;
    public final String loginToken;
    public final String sessionToken;
    /** Whether the package that asked for the list is attached to this account. */
    public boolean attached;
    private final Bundle extras;

    public QihooAccount(String accountName, String qid, String loginToken, String sessionToken, boolean attached,
            Bundle extras) {
        this.accountName = accountName;
        this.qid = qid;
        this.loginToken = loginToken;
        this.sessionToken = sessionToken;
        this.attached = attached;
        // Copying the bundle keeps later changes made by the caller, or by the account this one
        // was copied from, out of this account. A null bundle becomes an empty one, so later reads
        // need no null check.
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public QihooAccount(QihooAccount other) {
        this(other.accountName, other.qid, other.loginToken, other.sessionToken, other.attached, other.extras);
    }

    public QihooAccount(JSONObject json) {
        // optString turns a missing key into an empty string, not null. An account read from JSON
        // always starts unattached, because toJson does not store attached.
        this(json.optString("account"), json.optString("qid"), json.optString("q"), json.optString("t"), false, null);
        JSONObject ext = json.optJSONObject("extras");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext();) {
                String key = keys.next();
                // Every extra is stored as a string, so toJson can read each value back with
                // getString.
                extras.putString(key, ext.optString(key));
            }
        }
    }

    public String getAvatarUrl() {
        return extras.getString("key_avatorurl");
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("account", accountName);
            json.put("qid", qid);
            json.put("q", loginToken);
            json.put("t", sessionToken);
            JSONObject ext = new JSONObject();
            for (String key : extras.keySet()) {
                ext.put(key, extras.getString(key));
            }
            json.put("extras", ext);
        } catch (JSONException e) {
            // only non-finite numbers make put fail; every value here is a string
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // String.valueOf keeps a null qid from throwing. hashCode converts the qid the same way,
        // so equal accounts share a hash.
        return o instanceof QihooAccount && String.valueOf(qid).equals(((QihooAccount) o).qid);
    }

    @Override
    public int hashCode() {
        return String.valueOf(qid).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(qid);
        dest.writeString(loginToken);
        dest.writeString(sessionToken);
        dest.writeInt(attached ? 1 : 0);
        dest.writeBundle(extras);
    }

    public static final Parcelable.Creator<QihooAccount> CREATOR = new Parcelable.Creator<QihooAccount>() {
        @Override
        public QihooAccount createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads follow the order
            // writeToParcel writes: name, qid, the two tokens, attached as 1 or 0, then the
            // extras.
            return new QihooAccount(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0, in.readBundle(QihooAccount.class.getClassLoader()));
        }

        @Override
        public QihooAccount[] newArray(int size) {
            return new QihooAccount[size];
        }
    };
}
