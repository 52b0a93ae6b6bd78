/*
 * Holds one shared instance of each serializer listed, created once when the class is initialized
 * and used by any code that reads these package-private fields.
 */
package unnamed;

public class QaParsers {

    /**
     * The field names do not mirror the type names, so find a parser by its type when changing
     * one.
     */
    static final SuggestionSerializer sceneParser = new SuggestionSerializer();
    static final LifeSerializer hostParser = new LifeSerializer();
    static final ToolSerializer tipParser = new ToolSerializer();
    static final HtmlOneBoxSerializer qaParser = new HtmlOneBoxSerializer();
    static final UrlSerializer linkParser = new UrlSerializer();
    static final AskParser askParser = new AskParser();
    static final SearchSerializer faqParser = new SearchSerializer();
    static final BusinessSerializer bannerParser = new BusinessSerializer();
    static final UpdateInfoSerializer stepParser = new UpdateInfoSerializer();
    static final ModelInfoSerializer cardParser = new ModelInfoSerializer();
    static final QuerySerializer topicParser = new QuerySerializer();
    static final SearchSuggestionSerializer replyParser = new SearchSuggestionSerializer();
}
