/*
 * Stores a list of package entries as a JSON array in a fixed file under the app's files
 * directory. save turns each ServiceRecord into a CsAuthEntry that carries only the package name
 * and its hash code as id, then overwrites the file. load parses that array back and puts each
 * entry into the caller's map, keyed by package name. I/O and JSON errors are logged and
 * swallowed, so a missing or unparseable file leaves the map unchanged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStore {
    public static final void load(final Context ctx,
            final Map<String, CsAuthEntry> out) {
        final File f = new File(ctx.getFilesDir().getPath()
                + "/qihoo360_accounts_cs_auth.dat");
        if (f.exists()) {
            try {
                final FileInputStream in = new FileInputStream(f);
                final byte[] b = new byte[in.available()];
                in.read(b);
                in.close();
                // Decoded with the platform default charset, the same one getBytes() uses in save.
                final String s = new String(b);
                final JSONArray jsonArr = new JSONArray(s);
                final int size = jsonArr.length();
                for (int i = 0; i < size; i++) {
                    final JSONObject jsonEntry = jsonArr.optJSONObject(i);
                    final CsAuthEntry entry = CsAuthEntry.fromJson(jsonEntry);
                    // A later entry with the same package name replaces an earlier one in the map.
                    out.put(entry.packageName, entry);
                }
            } catch (IOException e) {
                if (LogConfig.enableError) {
                    Log.e("ACCOUNT.CsStore", e.getMessage(), e);
                }
            } catch (JSONException e) {
                if (LogConfig.enableError) {
                    Log.e("ACCOUNT.CsStore", e.getMessage(), e);
                }
            }
        }
    }

    public static final void save(final Context ctx,
            final ArrayList<ServiceRecord<ServiceDesc>> in) {
        // A null list writes nothing and leaves any existing file alone, while an empty list
        // writes "[]".
        if (in == null) {
            return;
        }
        final List<CsAuthEntry> pkgList = new ArrayList<CsAuthEntry>();
        for (int i = 0, size = in.size(); i < size; i++) {
            final ServiceRecord<ServiceDesc> r = in.get(i);
            final CsAuthEntry entry = new CsAuthEntry();
            entry.packageName = r.value.packageName;
            // Signature and version stay null, so toJson leaves them out and load reads them back
            // as empty strings.
            entry.id = r.value.packageName.hashCode();
            pkgList.add(entry);
        }
        final JSONArray jsonArr = new JSONArray();
        for (CsAuthEntry pkg : pkgList) {
            jsonArr.put(pkg.toJson());
        }
        final File f = new File(ctx.getFilesDir().getPath()
                + "/qihoo360_accounts_cs_auth.dat");
        FileOutputStream out = null;
        try {
            // Truncates and rewrites the whole file on each call; earlier contents are not merged.
            out = new FileOutputStream(f);
            out.write(jsonArr.toString().getBytes());
            out.flush();
        } catch (IOException e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.CsStore", e.getMessage(), e);
            }
        } finally {
            // Closing in finally releases the stream even when the write fails.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    if (LogConfig.enableError) {
                        Log.e("ACCOUNT.CsStore", e.getMessage(), e);
                    }
                }
            }
        }
    }
}
