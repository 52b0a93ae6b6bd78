/*
 * Translates between SIM slot indexes and subscription ids, with a fixed mapping only for the CALL
 * type and the value passed through unchanged for every other type.
 */
package unnamed;

class SubscriptionTypeMapper extends SimSlotConfig {
  SubscriptionTypeMapper() {
  }

  @Override
  public String getSubIdField() {
    return "subscription";
  }

  // For calls, slot 0 maps to subscription id 1 and slot 1 to id 4.
  @Override
  public int mapSubId(PhoneServiceType type, int slot) {
    switch (type) {
      case CALL:
        if (slot == 0) {
          return 1;
        }
        if (slot == 1) {
          return 4;
        }
        // Any other slot falls back to id 1, the same as slot 0.
        return 1;
      default:
        return slot;
    }
  }

  @Override
  public int mapSimSlot(PhoneServiceType type, int subId) {
    switch (type) {
      case CALL:
        if (subId == 1) {
          return 0;
        }
        if (subId == 4) {
          return 1;
        }
        // Unknown ids fall back to slot 0, so mapSimSlot(CALL, mapSubId(CALL, 5)) gives 0, not 5.
        return 0;
      default:
        return subId;
    }
  }
}
