package unnamed;

/**
 * Shared factory; each createNew() returns a new, empty ServiceSetting.
 */
class ServiceSettingFactory implements ObjectFactory {
    @Override
    public Object createNew() {
        return createServiceSetting();
    }

    public ServiceSetting createServiceSetting() {
        return new ServiceSetting();
    }
}
