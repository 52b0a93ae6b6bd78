/*
 * Turns each resolved service for a fixed start action into a ServiceDesc, or null when the
 * service should be skipped. parseServiceInfo overrides the base cache's hook and delegates to
 * parseService. parseService reads a two-part version value from the service's meta-data and
 * rejects values that don't parse or fall outside the accepted range. It also skips services whose
 * stop file exists and gathers install, APK-modify and service-file times. A failure in any time
 * lookup is logged and leaves that time at 0 rather than dropping the service.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class AccountServicesCache extends ServiceCacheBase<ServiceDesc> {
    @Override
    public ServiceDesc parseServiceInfo(final PackageManager mgr,
            final ResolveInfo info, final String packageName) {
        return parseService(mgr, info, packageName);
    }

    public AccountServicesCache(Context ctx) {
        // Hands the base cache the context together with this fixed action string.
        super(ctx, "com.qihoo360.accounts.action.START_SERVICE");
    }

    public ServiceDesc parseService(final PackageManager mgr,
            final ResolveInfo info, final String packageName) {
        ServiceDesc desc = null;

        String verStr = null;
        // Throwable is caught so that a service whose metaData is null is logged and then treated
        // as having an empty version.
        try {
            verStr = info.serviceInfo.metaData
                    .getString("com.qihoo360.accounts.service.VERSION");
        } catch (Throwable e) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.QihooServicesCache", e.getMessage(), e);
            }
        }

        if (TextUtils.isEmpty(verStr)) {
            if (LogConfig.enableError) {
                Log.e("ACCOUNT.QihooServicesCache", "service "
                        + info + " ver is empty, skip");
            }
        } else {
            // The value must split into exactly two dash-separated parts. For example, "3-1" gives
            // verSvc 3 and verRequired 1, while "3", "3-" and "3-1-2" are rejected.
            final String[] verous = verStr.split("-");
            if (verous == null || verous.length != 2) {
                if (LogConfig.enableError) {
                    Log.e("ACCOUNT.QihooServicesCache",
                            "service " + info + " invalid ver=" + verStr);
                }
            } else {
                int verSvc = 0;
                int verRequired = 0;
                // A non-numeric part, as in "a-1", throws here and the method returns null at
                // once.
                try {
                    verSvc = Integer.valueOf(verous[0]);
                    verRequired = Integer.valueOf(verous[1]);
                } catch (Throwable e) {
                    if (LogConfig.enableError) {
                        Log.e("ACCOUNT.QihooServicesCache", e.getMessage(),
                                e);
                    }
                    return desc;
                }

                if (LogConfig.enableDebug) {
                    Log.d("ACCOUNT.QihooServicesCache", "verSvc="
                            + verSvc + " verRequired=" + verRequired);
                }

                // A zero in either part fails first; then verSvc must be at least 1 and
                // verRequired at most 1. Because the split strips any minus sign, only values like
                // "5-1" get through, while "5-2" and "0-1" are rejected.
                if (verSvc == 0 || verRequired == 0) {
                    if (LogConfig.enableError) {
                        Log.e("ACCOUNT.QihooServicesCache",
                                "invalid versions");
                    }
                } else if (verSvc < 1) {
                    if (LogConfig.enableError) {
                        Log.e("ACCOUNT.QihooServicesCache",
                                "svc version too low");
                    }
                } else if (verRequired > 1) {
                    if (LogConfig.enableError) {
                        Log.e("ACCOUNT.QihooServicesCache",
                                "svc required version too high");
                    }
                } else {
                    PackageInfo pkgInfo = null;
                    long firstInstallTime = 0;
                    try {
                        pkgInfo = mgr.getPackageInfo(packageName, 0);
                        // The install time is read only on API level 10 and above; on older levels
                        // it stays 0.
                        if (Build.VERSION.SDK_INT >= 10) {
                            firstInstallTime = getFirstInstallTime(pkgInfo);
                            if (LogConfig.enableDebug) {
                                Log.d("ACCOUNT.QihooServicesCache",
                                        "firstInstallTime=" + firstInstallTime);
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A missing package leaves pkgInfo null, and the descriptor is still built
                        // below with all three times at 0.
                        if (LogConfig.enableError) {
                            Log.e("ACCOUNT.QihooServicesCache", e.getMessage(),
                                    e);
                        }
                    } catch (Throwable e) {
                        if (LogConfig.enableError) {
                            Log.e("ACCOUNT.QihooServicesCache", e.getMessage(),
                                    e);
                        }
                    }

                    // The stop-file check runs only for a package that was found; an existing stop
                    // file makes the method return null.
                    if (pkgInfo != null) {
                        final File stopFile = ServiceFiles.getStopFile(
                                mContext, info);
                        if (stopFile != null && stopFile.exists()) {
                            if (LogConfig.enableDebug) {
                                Log.d("ACCOUNT.QihooServicesCache",
                                        "service " + info + " stoped, skip");
                            }
                            return desc;
                        }
                    }

                    long firstCreateTime = 0;
                    long firstModifyTime = 0;
                    if (pkgInfo != null) {
                        try {
                            // The service file's modification time serves as the create time.
                            // lastModified gives 0 for an absent file, and a null file throws and
                            // is caught.
                            final File svcFile = ServiceFiles.getServiceFile(mContext,
                                    info);
                            firstCreateTime = svcFile.lastModified();
                        } catch (Throwable e) {
                            if (LogConfig.enableError) {
                                Log.e("ACCOUNT.QihooServicesCache", e.getMessage(),
                                        e);
                            }
                        }

                        if (LogConfig.enableDebug) {
                            Log.d("ACCOUNT.QihooServicesCache",
                                    "firstCreateTime=" + firstCreateTime);
                        }

                        try {
                            // The modification time of the application's source APK becomes the
                            // modify time.
                            final File f = new File(info.serviceInfo.applicationInfo.sourceDir);
                            firstModifyTime = f.lastModified();
                        } catch (Throwable e) {
                            if (LogConfig.enableError) {
                                Log.e("ACCOUNT.QihooServicesCache", e.getMessage(),
                                        e);
                            }
                        }

                        if (LogConfig.enableDebug) {
                            Log.d("ACCOUNT.QihooServicesCache",
                                    "firstModifyTime=" + firstModifyTime);
                        }
                    }

                    // Reached for every accepted version pair that isn't stopped, whether or not
                    // the package lookups succeeded.
                    desc = new ServiceDesc(packageName, verSvc, verRequired,
                            firstInstallTime, firstModifyTime, firstCreateTime);
                }
            }
        }

        return desc;
    }

    /**
     * Returns 0 for a null PackageInfo, an inaccessible or missing field, or a value that isn't a
     * Long.
     */
    private static final long getFirstInstallTime(final PackageInfo info) {
        long firstInstallTime = 0;
        if (info != null) {
            try {
                // read by reflection, the field is missing on older platforms
                final Object obj = info.getClass().getField("firstInstallTime")
                        .get(info);
                firstInstallTime = obj instanceof Long ? ((Long) obj).longValue()
                        : 0;
            } catch (Exception e) {
                if (LogConfig.enableError) {
                    Log.e("ACCOUNT.QihooServicesCache", e.getMessage(), e);
                }
            }
        }

        return firstInstallTime;
    }
}
