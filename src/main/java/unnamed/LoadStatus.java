package unnamed;

/**
 * Which of the loading, data and error views RemoteServiceFragment shows.
 */
enum LoadStatus {
	STATUS_LOADING, STATUS_GOT_DATA, STATUS_NO_NETWORK_OR_DATA
}
