/*
 * Static helpers for app and device values and for suggestion lists. The version name and code,
 * SDK level, Wi-Fi MAC and Android ID each fall back to null, 0 or an empty string when their
 * lookup throws. Suggestions are written and read as one semicolon-separated record per line, or
 * read from assets either as bare query words or as a device-model table. They can then be
 * filtered by type or ordered so that up to three pinned entries lead. Reading and writing
 * failures are swallowed, and callers get whatever was collected so far.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings.Secure;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class SuggestionIo {
    private static final String TAG = SuggestionIo.class.getSimpleName();

    /**
     * Returns null when the package lookup throws NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static int getSdkVersion() {
        int sdkVersion = 0;

        try {
            // Build.VERSION.SDK is the string form of the API level. A value that does not parse
            // leaves the result at 0.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return sdkVersion;
    }

    /**
     * Any exception, including a null Wi-Fi service, is caught and leaves the empty-string
     * default.
     */
    public static String getMacAddress2(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);

        String mac = "";
        try {
            mac = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";

        try {
            // Any exception here is caught, and the method then returns the empty string.
            androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * Overwrites the file with one line per suggestion, formatted as query;sType;isTop;sid
     * followed by a tab and a newline. For example, query wifi, type 2, top 1 and sid a give
     * "wifi;2;1;a\t\n". Any exception is swallowed, so a failure can leave a partial or empty
     * file.
     */
    public static void writeSuggestions(java.util.List<com.qihoo360.pe.entity.Suggestion> suggesList, java.lang.String out_file) {
        try {
            File outFile = new File(out_file);

            FileOutputStream fOut = new FileOutputStream(outFile, false);
            try {
            OutputStreamWriter outWriter = new OutputStreamWriter(fOut, "utf-8");
            BufferedWriter bwriter = new BufferedWriter(outWriter);

            for (com.qihoo360.pe.entity.Suggestion suggesEntity : suggesList) {
                String sugLine = suggesEntity.getQuery() + ";" + suggesEntity.getsType() + ";" + suggesEntity.getIsTop() + ";" + suggesEntity.getSid();
                bwriter.write(sugLine + "\t\n");
            }

            // Closing the buffered writer flushes its text before the finally block closes the
            // file stream; closing only the stream would lose the buffered lines.
            bwriter.close();
            outWriter.close();
            } finally {
                fOut.close();
            }

        } catch (Exception e) {
        }


    }

    /**
     * Mirrors the writeSuggestions layout, reading fields by position. A missing file or an
     * IOException partway through returns the records gathered up to that point, which may be an
     * empty list.
     */
    public static java.util.List<com.qihoo360.pe.entity.Suggestion> readSuggestions(java.lang.String in_file) {
        java.util.List<com.qihoo360.pe.entity.Suggestion> mSuggestionList = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        try {
            File fil = new File(in_file);
            FileInputStream fin = new FileInputStream(fil);
            InputStreamReader ir = new InputStreamReader(fin, "utf-8");
            BufferedReader reader = new BufferedReader(ir);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                String[] arr = StringUtils.splitNonEmpty(line, ";");
                // Lines that split into fewer than four pieces are skipped, and pieces beyond the
                // fourth are ignored.
                if (arr == null || arr.length < 4) {
                    continue;
                }

                String query = arr[0];
                int sType = StringUtils.parseIntOrDefault(arr[1]);
                int isTop = StringUtils.parseIntOrDefault(arr[2]);
                String sid = arr[3];

                mSuggestionList.add(new com.qihoo360.pe.entity.Suggestion(query, sType, isTop, sid));
            }
            reader.close();
            ir.close();
            fin.close();
        }
        catch (IOException e) {
        }
        return mSuggestionList;
    }


    /**
     * Each piece that a line splits into on semicolons becomes a query-only Suggestion, so one
     * line such as a;b;c yields three entries.
     */
    public static java.util.List<com.qihoo360.pe.entity.Suggestion> readSuggestionsFromAssets(android.content.Context context, java.lang.String in_file) {
        java.util.List<com.qihoo360.pe.entity.Suggestion> mSuggestionList = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream is = assetManager.open(in_file);
            InputStreamReader ir = new InputStreamReader(is, "utf-8");

            BufferedReader reader = new BufferedReader(ir);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                String[] arr = StringUtils.splitNonEmpty(line, ";");
                if (arr == null || arr.length < 1) {
                    continue;
                }

                for (int i = 0; i < arr.length; i++) {
                    mSuggestionList.add(new com.qihoo360.pe.entity.Suggestion(arr[i]));
                }
            }
            reader.close();
            ir.close();
        }
        catch (IOException e) {
        }
        return mSuggestionList;
    }


    /**
     * Reads an asset of tab-separated lines, each holding a model field and then a
     * semicolon-separated list of suggestions. Only the first line whose model field contains the
     * device model, compared without case, supplies suggestions. If no line matches, the list is
     * empty.
     */
    public static java.util.List<com.qihoo360.pe.entity.Suggestion> readSuggestionsForModel(android.content.Context context, java.lang.String in_file) {
        java.util.List<com.qihoo360.pe.entity.Suggestion> mSuggestionList = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        try {
            AssetManager assetManager = context.getResources().getAssets();
            InputStream is = assetManager.open(in_file);
            InputStreamReader ir = new InputStreamReader(is, "utf-8");

            BufferedReader reader = new BufferedReader(ir);
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                String[] arr = StringUtils.splitNonEmpty(line, "\t");
                if (arr == null || arr.length < 2) {
                    continue;
                }

                String model = SharedStores.pushCounter.getModel();
                // This is a substring test. A model of "mi 2" matches a first field of "MI 2S", so
                // a broader entry placed earlier wins over a more exact one placed later.
                if (arr[0].toLowerCase().contains(model.toLowerCase())) {
                    String[] sugs = StringUtils.splitNonEmpty(arr[1], ";");
                    for (int i = 0; i < sugs.length; i++) {
                        mSuggestionList.add(new com.qihoo360.pe.entity.Suggestion(sugs[i]));
                    }

                    // Reading stops at the first match.
                    break;
                }

            }
            reader.close();
            ir.close();
        }
        catch (IOException e) {
        }
        return mSuggestionList;
    }


    /**
     * Returns a new list of the entries whose sType equals s_type, in their original order, and
     * leaves the input untouched.
     */
    public static List<com.qihoo360.pe.entity.Suggestion> filterByType(List<com.qihoo360.pe.entity.Suggestion> suggesList, int s_type) {
        List<com.qihoo360.pe.entity.Suggestion> result = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        for(com.qihoo360.pe.entity.Suggestion sug : suggesList) {
            if (sug.getsType() == s_type) {
                result.add(sug);
            }
        }
        return result;
    }


    /**
     * Reorders the caller's list in place, so the input itself is changed. The returned list is a
     * new one.
     */
    public static List<com.qihoo360.pe.entity.Suggestion> sortTopSuggestions(List<com.qihoo360.pe.entity.Suggestion> suggesList) {

        List<com.qihoo360.pe.entity.Suggestion> resultList = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        List<com.qihoo360.pe.entity.Suggestion> restList = new ArrayList<com.qihoo360.pe.entity.Suggestion>();
        int tops = 0;

        for (int i=0; i < suggesList.size(); i++) {
            int is_top = suggesList.get(i).getIsTop();
            // Swapping each pinned entry into slot tops packs pinned entries at the front in their
            // original order. For example, [A0, B1, C0, D1] becomes [B, A, C, D] at i = 1 and [B,
            // D, C, A] at i = 3, leaving tops = 2.
            if (is_top == 1) {
                // move i to tops
                com.qihoo360.pe.entity.Suggestion tmpSug = suggesList.get(i);
                com.qihoo360.pe.entity.Suggestion tmpSug2 = suggesList.get(tops);
                suggesList.set(tops, tmpSug);
                suggesList.set(i, tmpSug2);

                // tops accounted
                tops++;
            }
        }

        // at most three tops lead, all remaining suggestions follow in random order
        int rest_needed = 0;
        int rest_total = suggesList.size();
        // A pinned entry past the third joins the shuffled remainder. With 5 pinned entries among
        // 10, the first 3 are kept in front and the other 7 are shuffled.
        if (tops >= 3) {
            rest_needed = suggesList.size() - 3;
            for (int k=0; k < 3; k++) {
                resultList.add(suggesList.get(k));
            }
            for (int k=3; k < suggesList.size(); k++) {
                restList.add(suggesList.get(k));
            }
            rest_total = suggesList.size() - 3;
        } else {
            rest_needed = suggesList.size() - tops;
            for (int k=0; k < tops; k++) {
                resultList.add(suggesList.get(k));
            }
            for (int k=tops; k < suggesList.size(); k++) {
                restList.add(suggesList.get(k));
            }
            rest_total = suggesList.size() - tops;
        }

        // rest_needed equals rest_total in both branches, so the whole remainder is appended. The
        // loop relies on randomDistinct returning at least that many indices, each below
        // restList.size().
        int[] randInts = RandomIntUtil.randomDistinct(rest_total, rest_needed);
        for (int i=0; i < rest_needed; i++) {
            resultList.add(restList.get(randInts[i]));
        }

        return resultList;
    }

}
