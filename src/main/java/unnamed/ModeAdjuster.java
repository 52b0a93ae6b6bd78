/*
 * Adjusts a numeric mode under the key "mode_id". For CALL messages it moves the mode by exactly
 * one, and it hands every other message type to BaseAdjuster.
 */
package unnamed;

class ModeAdjuster extends BaseAdjuster {
    @Override
    public int shiftDown(MessageType type, int mode) {
        int result;
        switch (type) {
        case CALL: {
            // No bounds are applied, so shiftDown(CALL, 0) returns -1 and shiftUp(CALL, 3) returns
            // 4.
            result = mode - 1;
            break;
        }
        default: {
            result = super.shiftDown(type, mode);
            break;
        }
        }
        return result;
    }

    @Override
    public int shiftUp(MessageType type, int mode) {
        int result;
        switch (type) {
        case CALL: {
            result = mode + 1;
            break;
        }
        default: {
            result = super.shiftUp(type, mode);
            break;
        }
        }
        return result;
    }

    @Override
    public String getKey() {
        return "mode_id";
    }
}
