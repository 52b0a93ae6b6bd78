/*
 * The constructors prepare parameters differently. The no-arg one adds device and location fields,
 * and the boolean one calls prepare only when asked. The two-argument one adds user id, model and
 * version name.
 */
package unnamed;

/**
 * Helper subclass of {@link RequestParams} that can inject common device
 * information such as model, ROM version and location.
 */
public class CommonRequestParams extends RequestParams {

    public CommonRequestParams() {
        addDeviceInfo();
    }

    public CommonRequestParams(boolean prepareNow) {
        if (prepareNow) {
            prepare();
        }
    }

    public CommonRequestParams(boolean prepareNow, String sessionToken) {
        put("userId", AccountManager.getInstance().getQid());
        // Here the model is lowercased and URL-encoded, while addDeviceInfo puts it lowercased but
        // not encoded.
        put("model", StringUtils.urlEncode(AppDataHolder.appData.getModel().toLowerCase()));
        put("verName", AppDataHolder.appData.getVersionName());
    }

    private void addDeviceInfo() {
        putInt("osver", AppDataHolder.appData.getSdkVersion());
        put("model", AppDataHolder.appData.getModel().toLowerCase());
        put("romver", AppDataHolder.appData.getSysVersion());
        put("city", AppDataHolder.appData.getCity());
        put("district", AppDataHolder.appData.getDistrict());
        put("version", AppDataHolder.appData.getVersionName());
        putNumber("latit", AppDataHolder.appData.getLatitude());
        putNumber("lon", AppDataHolder.appData.getLongitude());
    }

    public void prepare() {
    }
}
