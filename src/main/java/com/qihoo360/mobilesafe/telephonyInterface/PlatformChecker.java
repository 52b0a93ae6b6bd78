/*
 * Decides which platform adaption package name and pac code the telephony layer uses, and caches
 * both in static fields. init reads an encrypted INI asset and passes it to choosePlatform.
 * choosePlatform classifies the device by probing TelephonyManager through reflection, reading a
 * sysfs machine file, and matching the /proc/cpuinfo hardware line and Build.MODEL against each
 * section; it falls back to SIM-type detection. init then reads the chosen section's pe_pkg and
 * pac_code. notifyPlatformError writes a crash flag to the default SharedPreferences, and
 * clearCrashState removes it when its stored version differs from VERSION_STRING; while the flag
 * is set, init picks the default package.
 */
package com.qihoo360.mobilesafe.telephonyInterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo360.mobilesafe.adaption.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Iterator;

import unnamed.AssetCipherProvider;
import unnamed.IniParser;
import unnamed.SimTypeDetector;

public class PlatformChecker {

    public static final String VERSION_STRING = "4.0.1.4507";

    /**
     * Cached result of init. It stays null until init sets it, and while it is null
     * getPlatformPkgname runs init lazily.
     */
    private static String platformPkgName = null;
    public static final String LOAD_CRASH = "key_load_crash";
    public static final String LOAD_CRASH_VERSION = "key_load_crash_version";

    /**
     * Starts at 100000 and keeps its previous value when a section's pac_code is missing or not an
     * integer.
     */
    public static int sPacCode = 100000;

    private static final String defaultPic = "default";

    // Package name used when no platform-specific adaption applies
    private static final String DEFAULT_PKG_NAME = "telephonydefault";

    /**
     * Does nothing once a non-empty name is stored; an empty or null name lets it run again. Stale
     * crash state from another version is cleared first, so a flag left by an older build does not
     * force the fallback.
     */
    public static void init(Context context) {
        if (!TextUtils.isEmpty(platformPkgName)) {
            return;
        }
        clearCrashState(context);
        // A recorded crash for this version skips the asset and pins the fallback package and
        // code.
        if (isLoadDefaultPac(context)) {
            sPacCode = 100101;
            platformPkgName = DEFAULT_PKG_NAME;
            return;
        }

        IniParser parser = new IniParser();

        InputStream in = null;
        try {
            in = AssetCipherProvider.getInstance(context)
                    .openEncryptedAsset("adaption_platform.dat");
            // A null stream is handled like a missing asset: the default package is used and
            // sPacCode is left unchanged.
            if (in != null) {
                parser.load(in);
                String platform = choosePlatform(context, parser);

                // For this one section-and-brand pair the section is not used. notifyPlatformError
                // sets the fallback and persists the crash flag, so later runs skip parsing too.
                if (isCoolpadQrd(platform)) {
                    notifyPlatformError(context);
                } else {
                    platformPkgName = parser.getSectionProperty(platform, "pe_pkg");
                    try {
                        // Integer.valueOf throws on null or non-numeric text, and the catch keeps
                        // the earlier sPacCode.
                        sPacCode = Integer.valueOf(parser.getSectionProperty(platform, "pac_code"));
                    } catch (Exception e) {
                    }
                }

            }
            else {
                platformPkgName = DEFAULT_PKG_NAME;
            }
        } catch (IOException e) {
            platformPkgName = DEFAULT_PKG_NAME;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns a section name of the parsed INI or a fixed label. Type 2 returns a fixed name and
     * type 1 returns the default label without SIM detection. Only type 0 matches sections and may
     * fall back to SimTypeDetector.
     */
    private static String choosePlatform(Context c, IniParser parser) {
        String platform = defaultPic;
        int plat = getPlatformType(c);

        if (plat == 2) {
            platform = "MTK";
        } else if (plat == 1) {
            platform = defaultPic;
        } else {
            // When the sysfs machine file reports the matching value, all section matching is
            // skipped.
            if (isSprdDevice()) {
                return "sp";
            }

            String cpuinfo = Build.MODEL;
            String hardware = getHardWare();

            // Among sections whose match_cpu or match_model lists contain the hardware or model
            // (compared case-insensitively), the lowest priority wins. Example: sections A with
            // priority 5 and B with priority 2 both match, so B is chosen; on a tie the section
            // seen first stays, because the test is strict. A missing or non-numeric priority
            // becomes Integer.MAX_VALUE, which never beats the starting value, so such a section
            // is never chosen.
            int priority = Integer.MAX_VALUE;
            int prop = 0;

            Iterator<String> iter = parser.sectionNames();
            if (null != iter) {
                while (iter.hasNext()) {
                    String section = iter.next();
                    String match_cpu = parser.getSectionProperty(section, "match_cpu");
                    if (!TextUtils.isEmpty(match_cpu) && !TextUtils.isEmpty(hardware)) {
                        String[] cpus = match_cpu.split(",");
                        for (String item : cpus) {

                            if (hardware.equalsIgnoreCase(item)) {
                                try {
                                    prop = Integer.valueOf(parser.getSectionProperty(section, "priority"));
                                } catch (Exception e) {
                                    prop = Integer.MAX_VALUE;
                                }
                                if (priority > prop) {
                                    priority = prop;
                                    platform = section;
                                }
                            }
                        }
                    }
                    String match_model = parser.getSectionProperty(section, "match_model");
                    if (!TextUtils.isEmpty(match_model) && !TextUtils.isEmpty(cpuinfo)) {
                        String[] models = match_model.split(",");
                        for (String item : models) {

                            if (cpuinfo.equalsIgnoreCase(item)) {
                                try {
                                    prop = Integer.valueOf(parser.getSectionProperty(section, "priority"));
                                } catch (Exception e) {
                                    prop = Integer.MAX_VALUE;
                                }
                                if (priority > prop) {
                                    priority = prop;
                                    platform = section;
                                }
                            }
                        }
                    }
                }
            }
            // No section matched, so the platform name comes from the detected SIM type. The raw
            // type is also stored in SimTypeDetector.counter.
            if (defaultPic.equals(platform)) {
                SimTypeDetector detector = new SimTypeDetector(c);
                byte simType = detector.detectSimType();
                platform = detector.getSimTypeName(simType);
                SimTypeDetector.counter = simType;
            }
        }
        return platform;
    }

    // 2: MTK dual-sim, 1: Gemini API without dual-sim support, 0: other
    private static int getPlatformType(Context context) {
        TelephonyManager tm = (TelephonyManager) Utils.getSystemService(context, Context.TELEPHONY_SERVICE);
        try {
            // getDeclaredMethod throws NoSuchMethodException when either hidden method is absent,
            // which lands in the catch and yields 0.
            Method idGemini = tm.getClass().getDeclaredMethod("getDeviceIdGemini",
                                                              new Class[] {
                                                                      int.class
                                                              });
            Method listenGemini = tm.getClass().getDeclaredMethod("listenGemini",
                                                                  new Class[] {
                                                                          PhoneStateListener.class,
                                                                          int.class,
                                                                          int.class
                                                                  });
            if (idGemini != null && listenGemini != null) {
                // Boolean.parseBoolean is true only for the text true in any letter case, so an
                // unset property gives 1.
                return Boolean.parseBoolean(SystemProperties.get("ro.mediatek.gemini_support")) ?
                       2 : 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Reads only the first line of the sysfs file. A missing file, a read failure or a null line
     * all give false.
     */
    private static boolean isSprdDevice() {
        boolean sprd = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/class/mach_class/mach_dev"));
            String mach = reader.readLine();
            sprd = "SPRD".equalsIgnoreCase(mach);
        } catch (Exception e) {
            sprd = false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return sprd;
    }

    /**
     * Matches only the qrd_cpu section, and only on devices whose brand property equals one exact,
     * case-sensitive value.
     */
    private static boolean isCoolpadQrd(String platform) {
        if ("qrd_cpu".equals(platform) && "Coolpad".equals(SystemProperties.get("ro.product.brand"))) {
            return true;
        }
        return false;
    }

    /**
     * Returns the lowercased, trimmed text after the first colon on the first line that contains
     * hardware; for example, the line Hardware : abc123 gives abc123, and text after a second
     * colon is dropped. Returns an empty string when no such line exists or reading fails, which
     * turns off match_cpu matching.
     */
    public static String getHardWare() {
        BufferedReader fileReader = null;
        String cpuName = "";
        try {
            fileReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line = null;

            while ((line = fileReader.readLine()) != null) {
                line = line.toLowerCase();
                if (line.contains("hardware")) {
                    String[] arrs = line.split(":");
                    if (null != arrs && arrs.length >= 2) {
                        cpuName = arrs[1].toLowerCase().trim();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            cpuName = "";
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException ignore) {
                }
            }
        }
        return cpuName;
    }

    /**
     * Triggers init only while the name is null; an empty name is returned as is.
     */
    public static String getPlatformPkgname(Context context) {
        if (null == platformPkgName)
            init(context);
        return platformPkgName;
    }

    /**
     * True once notifyPlatformError has stored the crash flag and clearCrashState has not yet
     * removed it.
     */
    public static boolean isLoadDefaultPac(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        return prefs.getBoolean(LOAD_CRASH, false);
    }

    public static boolean hasCrashed(Context c) {
        return isLoadDefaultPac(c);
    }

    /**
     * A missing version key defaults to VERSION_STRING, so nothing is removed when no crash was
     * recorded. Only a flag stored by another version is cleared, and commit writes synchronously.
     */
    public static void clearCrashState(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String version = prefs.getString(LOAD_CRASH_VERSION, VERSION_STRING);
        if (!VERSION_STRING.equals(version)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(LOAD_CRASH);
            editor.remove(LOAD_CRASH_VERSION);
            editor.commit();
        }
    }

    /**
     * Sets the fallback in memory and persists the crash flag tagged with VERSION_STRING, so init
     * uses the fallback on later starts until the version changes.
     */
    public static void notifyPlatformError(Context context) {
        sPacCode = 100101;
        platformPkgName = DEFAULT_PKG_NAME;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(LOAD_CRASH, true);
        editor.putString(LOAD_CRASH_VERSION, VERSION_STRING);
        editor.commit();
    }

}
