package unnamed;

/**
 * One shared instance per parser, used by OrderApi and OrderServiceApi. None of these parsers
 * holds state between calls.
 */
public class OrderParsers {
    static final OrderTimeParser timeInfoCallback = new OrderTimeParser();
    static final OrderInfoParser orderInfoCallback = new OrderInfoParser();
    static final OrderStatParser orderStatusCallback = new OrderStatParser();
    static final SmsStatusParser orderSmsCallback = new SmsStatusParser();
    static final OrderCodeParser orderCodeCallback = new OrderCodeParser("authentiCode");
}
