package unnamed;

/**
 * Shared factory; each create() returns a new, empty ServiceSetting.
 */
class ServiceSettingFactory implements ObjectFactory {
    @Override
    public Object create() {
        return createServiceSetting();
    }

    public ServiceSetting createServiceSetting() {
        return new ServiceSetting();
    }
}
