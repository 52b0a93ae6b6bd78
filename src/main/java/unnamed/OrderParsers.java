package unnamed;

/**
 * One shared instance per parser, used by OrderApi and OrderServiceApi. None of these parsers
 * holds state between calls.
 */
public class OrderParsers {
    static final OrderTimeParser timeInfoParser = new OrderTimeParser();
    static final OrderInfoParser orderInfoParser = new OrderInfoParser();
    static final OrderStatParser orderStatusParser = new OrderStatParser();
    static final SmsStatusParser orderSmsParser = new SmsStatusParser();
    static final OrderCodeParser orderCodeParser = new OrderCodeParser("authentiCode");
}
