/*
 * Supplies fixed parameter and key names, and maps a caller's slot number to a SIM index for each
 * service type, with a separate fallback mapping.
 */
package unnamed;

class DefaultChannelSettings extends SimIdProvider {

	@Override
	public String getSimIdParamName() {
		return "simnum";
	}

	@Override
	public String getSimIdFieldName() {
		return "simnum";
	}

	@Override
	public String getSimIdParamKey() {
		return "phone";
	}

	@Override
	public String getSimIdKey() {
		return "band";
	}

	/**
	 * For CALL, which 2 gives 0 and any other value gives 1. SMS and MMS give 0 only for which 1.
	 * Any other service type returns which unchanged, so which 5 stays 5.
	 */
	@Override
	public int resolveSimIndex(PhoneServiceType serviceType, int which) {
		int simIndex = which;

		switch (serviceType) {
		case CALL:
			if (which == 2)
				simIndex = 0;
			else
				simIndex = 1;

			break;
		case SMS:
			// which=0 --> simIndex=1
			if (which == 1)
				simIndex = 0;
			else
				simIndex = 1;

			break;
		case MMS:
			// which=0 --> simIndex=1
			if (which == 1)
				simIndex = 0;
			else
				simIndex = 1;

			break;
		default:
			break;
		}
		return simIndex;
	}

	/**
	 * Differs from resolveSimIndex only for CALL: which 0 gives 2 and anything else gives 1. So
	 * which 2 maps to 1 here but to 0 in resolveSimIndex.
	 */
	@Override
	public int resolveSimIndexFallback(PhoneServiceType serviceType, int which) {
		int simIndex = which;

		switch (serviceType) {
		case CALL:
			if (which == 0)
				simIndex = 2;
			else
				simIndex = 1;
			break;
		case SMS:
			// simIndex=0 --> which=1
			if (which == 1)
				simIndex = 0;
			else
				simIndex = 1;

			break;
		case MMS:
			// simIndex=0 --> which=1
			if (which == 1)
				simIndex = 0;
			else
				simIndex = 1;

			break;
		default:
			break;
		}
		return simIndex;
	}
}
