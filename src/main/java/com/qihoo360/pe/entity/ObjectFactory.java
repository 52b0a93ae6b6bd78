/*
 * Holds one shared instance of each entity factory as a public static final field, built once when
 * the class is first initialized. Each factory implements createNew, which returns a fresh, empty
 * entity, so callers that fill lists or parse responses reach a factory through these fields
 * instead of constructing it. Because every caller shares the same instance, any state a factory
 * kept would be seen by all of them. The factory classes implement a different ObjectFactory
 * interface from the unnamed package; their single-type imports pick that interface over this
 * class.
 */
package com.qihoo360.pe.entity;

public class ObjectFactory {
	public static final SolutionFactory solutionFactory = new SolutionFactory();
	public static final PopupFactory popupFactory = new PopupFactory();
	public static final ToolFactory toolFactory = new ToolFactory();
	public static final HtmlOneBoxFactory htmlOneBoxesFactory = new HtmlOneBoxFactory();
	public static final UrlFactory urlFactory = new UrlFactory();
	public static final SuggestionFactory suggestionFactory = new SuggestionFactory();

	/**
	 * The field name is spelled the same as its type, ShopListFactory; within this class that
	 * simple name refers to this field wherever a variable is expected.
	 */
	public static final ShopListFactory ShopListFactory = new ShopListFactory();
	public static final BangShopCatFactory bangShopCatFactory = new BangShopCatFactory();
	public static final CommodityListFactory commodityListFactory = new CommodityListFactory();
	public static final BangShopInfoListFactory bangShopInfoListFactory = new BangShopInfoListFactory();
	public static final OrderTimeListFactory orderTimeListFactory = new OrderTimeListFactory();

	public static final AskConverInfoListFactroy askConverInfoListFactroy = new AskConverInfoListFactroy();
	public static final AskSessionListFactory askSessionListFactory = new AskSessionListFactory();
	public static final AskQuestionListFactory askQuestionListFactory = new AskQuestionListFactory();
	public static final AskBandListFactory askBandListFactory = new AskBandListFactory();
	public static final AskActionFactory askActionFactory = new AskActionFactory();

	public static final AskSessionListFactory2 askSessionListFactory2 = new AskSessionListFactory2();
	public static final AskQuestionListFactory2 askQuestionListFactory2 = new AskQuestionListFactory2();
	public static final AskMyReplyListFactory askMyReplyListFactory = new AskMyReplyListFactory();

	public static final PcUninstallListFactory pcUninstallListFactory = new PcUninstallListFactory();
	public static final PcBootListFactory pcBootListFactory = new PcBootListFactory();
	public static final PcBindInfoListFactory pcBindInfoListFactory = new PcBindInfoListFactory();

	public static final BangServiceListFactory bangServiceListFactory = new BangServiceListFactory();

}
