package unnamed;

// No column names or slot mapping of its own are known for this model: SimSlotConfig's apply.
class SubscriptionSlotMapper extends SimSlotConfig {
}
