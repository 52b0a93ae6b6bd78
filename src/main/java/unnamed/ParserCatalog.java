/*
 * Holds one shared instance of each mapper and parser in static final fields, so code in the same
 * package can pass them as binders without creating new ones on each call.
 */
package unnamed;

/**
 * Holds reusable parser instances for common API results.
 */
public class ParserCatalog {

    static final SuggestionMapper suggestionMapper = new SuggestionMapper();
    static final LifeMapper lifeMapper = new LifeMapper();
    static final ToolMapper toolMapper = new ToolMapper();
    static final HtmlOneBoxMapper htmlOneBoxMapper = new HtmlOneBoxMapper();
    static final UrlMapper urlMapper = new UrlMapper();
    /**
     * AskParser keeps no fields, so one instance can serve every caller.
     */
    static final AskParser askParser = new AskParser();
    static final SearchMapper searchMapper = new SearchMapper();
    static final BusinessMapper businessMapper = new BusinessMapper();
    static final UpdateInfoMapper updateInfoMapper = new UpdateInfoMapper();
    static final ModelInfoMapper modelInfoMapper = new ModelInfoMapper();
    static final SocomMapper socomMapper = new SocomMapper();
    static final SuggestQueryMapper suggestQueryMapper = new SuggestQueryMapper();
}
