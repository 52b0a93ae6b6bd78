package unnamed;

// No key names or slot mapping of its own are known for this model: DeviceAdapter's apply.
class KTouchW806Adapter extends DeviceAdapter {
}
