/*
 * Holds one shared instance of each object factory as a public static final field, so callers
 * reach a factory by name instead of creating one. Each field is assigned once, in the static
 * initializer below, which the JVM runs once on first use of the class and finishes before any
 * thread can read the fields. createNew() returns Object, so callers cast its result or call the
 * typed create method of the factories shown.
 */
package unnamed;

public class ServiceFactories {
    /**
     * Final, so each field keeps the instance set in the static block for as long as the class is
     * loaded.
     */
    public static final AskFactory askFactory;
    public static final PopupFactory popupFactory;
    public static final SearchFactory searchFactory;
    public static final HtmlOneBoxFactory htmlOneBoxFactory;
    public static final TipsFactory tipsFactory;
    public static final LifeFactory lifeFactory;
    public static final ToolFactory toolFactory;
    public static final ServiceCategoryFactory serviceCategoryFactory;
    public static final CommodityInfoFactory commodityInfoFactory;
    public static final BangShopInfoFactory bangShopInfoFactory;
    public static final PromoItemFactory promoItemFactory;
    public static final UrlFactory urlFactory;
    public static final WeatherFactory weatherFactory;
    public static final MapFactory mapFactory;
    public static final CalcFactory calcFactory;
    public static final HistoryFactory historyFactory;
    public static final TranslateFactory translateFactory;
    public static final MovieFactory movieFactory;
    public static final ExpressFactory expressFactory;
    public static final ServiceNoteFactory serviceNoteFactory;
    public static final ServiceSettingFactory serviceSettingFactory;
    public static final ButtonInfoFactory buttonInfoFactory;
    public static final ServiceItemFactory serviceItemFactory;

    static {
        // The factories shown keep no fields and return a new object from each createNew(), so one
        // instance serves all callers.
        askFactory = new AskFactory();
        popupFactory = new PopupFactory();
        searchFactory = new SearchFactory();
        htmlOneBoxFactory = new HtmlOneBoxFactory();
        tipsFactory = new TipsFactory();
        lifeFactory = new LifeFactory();
        toolFactory = new ToolFactory();
        serviceCategoryFactory = new ServiceCategoryFactory();
        commodityInfoFactory = new CommodityInfoFactory();
        // For example, bangShopInfoFactory.createBangShopInfo() returns a new BangShopInfo typed
        // as such, while createNew() returns the same kind of object as Object.
        bangShopInfoFactory = new BangShopInfoFactory();
        promoItemFactory = new PromoItemFactory();
        urlFactory = new UrlFactory();
        weatherFactory = new WeatherFactory();
        mapFactory = new MapFactory();
        calcFactory = new CalcFactory();
        historyFactory = new HistoryFactory();
        translateFactory = new TranslateFactory();
        movieFactory = new MovieFactory();
        expressFactory = new ExpressFactory();
        serviceNoteFactory = new ServiceNoteFactory();
        serviceSettingFactory = new ServiceSettingFactory();
        // buttonInfoFactory yields ButtonInfo objects whose label, value, hint and placeholder
        // start empty.
        buttonInfoFactory = new ButtonInfoFactory();
        serviceItemFactory = new ServiceItemFactory();
    }
}
