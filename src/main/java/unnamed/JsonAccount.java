/*
 * Holds one account together with the installed packages linked to it and a bounded cache of
 * key/value user data, and converts all three to and from JSON. When read from JSON, a package is
 * kept only if an installed package has the same name and uid. When written, each package is
 * stored with its current uid, so uninstalled packages drop out. Equality and hashing use the
 * account alone.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonAccount {
	private QihooAccount account;
	private final ArrayList<String> packages;
	/**
	 * PriorityBlockingQueue has no size limit, and 64 is only its initial capacity. The cap of 64
	 * entries is enforced by putUserData and loadUserData.
	 */
	private final PriorityBlockingQueue<UserDataEntry> userData =
			new PriorityBlockingQueue<UserDataEntry>(64);

	public JsonAccount(final QihooAccount account, final String pkgName) {
		this.account = account;
		final ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(pkgName)) {
			list.add(pkgName);
		}
		packages = list;
	}

	public JsonAccount(final List<PackageInfo> infoList, final JSONObject jObj) {
		account = new QihooAccount(jObj);
		// cache
		loadUserData(jObj.optJSONArray("userdata"));
		// packages
		final ArrayList<String> list = new ArrayList<String>();
		// The set drops duplicate package entries, so the list's order follows set iteration
		// rather than the JSON order.
		final HashSet<String> set = new HashSet<String>();
		if (infoList != null) {
			final JSONArray jPkgs = jObj.optJSONArray("packages");
			JSONObject jPkg;
			if (jPkgs != null) {
				for (int i = 0; i < jPkgs.length(); i++) {
					jPkg = jPkgs.optJSONObject(i);
					if (jPkg != null) {
						final String pkgName = jPkg.optString("pkg");
						// A missing uid reads as 0.
						final int uid = jPkg.optInt("uid");
						if (!TextUtils.isEmpty(pkgName)) {
							if (infoList != null) {
								for (final PackageInfo info : infoList) {
									// Example: an entry with pkg "a.b" and uid 10050 is kept only
									// if an installed a.b has applicationInfo.uid 10050. The same
									// name with a different uid is dropped.
									if (pkgName.equals(info.packageName) && (info.applicationInfo != null)
											&& (info.applicationInfo.uid == uid)) {
										set.add(pkgName);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		list.addAll(set);
		packages = list;
	}

	@Override
	public boolean equals(final Object val) {
		if (val == this) {
			return true;
		} else if (val instanceof QihooAccount) {
			return account.equals(val);
		} else if (val instanceof JsonAccount) {
			return account.equals(((JsonAccount) val).account);
		} else {
			return false;
		}
	}

	public final QihooAccount getAccount() {
		return account;
	}

	public final int getPackageCount() {
		return packages.size();
	}

	public final boolean hasPackage(final String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			for (int i = 0; i < packages.size(); i++) {
				if (packages.get(i).equals(pkgName)) {
					return true;
				}
			}
		}
		return false;
	}

	public final void setAccount(final QihooAccount acct) {
		account = acct;
	}

	@Override
	public int hashCode() {
		// Equal accounts give equal hashes, matching equals. For an account hash of 3 the result
		// is 530.
		return 527 + account.hashCode();
	}

	public final void addPackage(final String pkgName) {
		// Empty names and names already present are ignored, so the list holds no duplicates.
		if ((!TextUtils.isEmpty(pkgName)) && (!hasPackage(pkgName))) {
			packages.add(pkgName);
		}
	}

	public final boolean removePackage(final String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			for (int i = 0; i < packages.size(); i++) {
				if (packages.get(i).equals(pkgName)) {
					packages.remove(i);
					return true;
				}
			}
		}
		return false;
	}

	public final JSONObject toJsonObject(final List<PackageInfo> infoList) {
		final JSONObject jObj = account.toJson();
		try {
			// userdata
			jObj.put("userdata", toJsonArray(userData));
			// packages
			final JSONArray jPkgs = new JSONArray();
			JSONObject jObj2;
			String pkgName;
			for (final String s : packages) {
				pkgName = s;
				// infoList must not be null here. A package with no installed match writes
				// nothing, so packages uninstalled since loading are left out of the JSON.
				for (final PackageInfo info : infoList) {
					if (pkgName.equals(info.packageName) && (info.applicationInfo != null)) {
						jObj2 = new JSONObject();
						jObj2.put("pkg", pkgName);
						jObj2.put("uid", info.applicationInfo.uid);
						jPkgs.put(jObj2);
					}
				}
			}
			jObj.put("packages", jPkgs);
		} catch (final JSONException e) {
			// On a JSONException the partly filled object is still returned.
			if (LogConfig.LOG_ERROR) {
				Log.e("ACCOUNT.JsonAccount", e.getMessage(), e);
			}
		}
		return jObj;
	}

	private JSONArray toJsonArray(final PriorityBlockingQueue<UserDataEntry> vector) throws JSONException {
		final JSONArray array = new JSONArray();
		if (vector != null) {
			// The queue's iterator does not follow priority order, so the array order is
			// unspecified.
			for (final UserDataEntry e : vector) {
				array.put(e.toJson());
			}
		}
		return array;
	}

	public void putUserData(final String key, final String val) {
		final UserDataEntry e = new UserDataEntry(key, val);
		// An entry equal to the new one under UserDataEntry's equality is removed first, so a key
		// appears only once.
		if (userData.contains(e)) {
			userData.remove(e);
		}
		// With 64 entries already present, the head of the queue (the first under UserDataEntry's
		// ordering) is dropped to make room.
		if (userData.size() >= 64) {
			userData.poll(); // 删除最旧的
		}
		userData.offer(e);
	}

	/**
	 * 根据key获取已保存的value.
	 */
	public String getUserData(final String key) {
		if (key != null) {
			UserDataEntry e = null;
			// Linear scan in which the first entry with a matching key wins.
			for (final UserDataEntry ce : userData) {
				if (key.equals(ce.key)) {
					e = ce;
					break;
				}
			}
			if (e != null) {
				// 先从队列中删除，再重新放入，以便刷新
				// 这是一个自己实现的LRU栈
				userData.remove(e);
				// The entry stays out of the queue while touch changes it, because a priority
				// queue does not reorder an element changed in place.
				e.touch();
				userData.offer(e);
				return e.mValue;
			}
		}
		return null;
	}

	private void loadUserData(final JSONArray jArray) {
		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++) {
				try {
					final JSONObject jObj = jArray.getJSONObject(i);
					final UserDataEntry e = new UserDataEntry(jObj);
					userData.offer(e);
				} catch (final JSONException e) {
					if (LogConfig.LOG_ERROR) {
						Log.e("ACCOUNT.JsonAccount", e.getMessage(), e);
					}
				}
			}
			// Trims a stored list longer than 64 entries down to 64 by removing from the head.
			while (userData.size() > 64) {
				userData.poll();
			}
		}
	}
}
