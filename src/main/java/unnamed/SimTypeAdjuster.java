/*
 * Device adapter with sub-id alias "simtype" that offsets only CALL values by 3. For CALL,
 * resolveSlot subtracts 3 and resolveSubId adds 3, so 4 gives slot 1 and slot 1 gives 4. Other
 * service types pass through unchanged.
 */
package unnamed;

class SimTypeAdjuster extends DeviceAdapter {
    @Override
    public String getSubIdAlias() {
        return "simtype";
    }

    @Override
    public int resolveSlot(PhoneServiceType serviceType, int user) {
        int slot = user;
        if (serviceType.equals(PhoneServiceType.CALL)) {
            slot -= 3;
        }
        return slot;
    }

    @Override
    public int resolveSubId(PhoneServiceType serviceType, int slot) {
        int subId = slot;
        if (serviceType.equals(PhoneServiceType.CALL)) {
            subId += 3;
        }
        return subId;
    }
}
