package unnamed;

// No key names or slot mapping of its own are known for this model: SimIdProvider's apply.
class SimIdProviderGtI9082 extends SimIdProvider {
}
