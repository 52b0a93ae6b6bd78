/*
 * A lazily created singleton that supplies fixed key strings for subscription, slot and phone-id
 * values. Its id mapping methods return the given index unchanged for every service type.
 * getPhoneIdKey and getPhoneIdExtraKey both return "phone_id".
 */
package unnamed;

public class SubscriptionKeys {
    private static SubscriptionKeys instance;

    public static SubscriptionKeys getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new SubscriptionKeys();
        return instance;
    }

    private SubscriptionKeys() {

    }

    public int getSubId(PhoneServiceType type, int i) {
        return i;
    }

    public String getSubIdKey() {
        return "subs_id";
    }

    public int getSlotId(PhoneServiceType type, int i) {
        return i;
    }

    public String getSubSlotCardKey() {
        return "subslotcard";
    }

    public String getPhoneIdKey() {
        return "phone_id";
    }

    public String getSubscriptionLabel() {
        return "Subscription";
    }

    public String getPhoneIdExtraKey() {
        return "phone_id";
    }

    public String getSubscriptionKey() {
        return "subscription";
    }
}
