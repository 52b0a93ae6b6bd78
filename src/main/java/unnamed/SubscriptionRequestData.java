/*
 * A BaseAdjuster whose getType returns "subscription".
 */
package unnamed;

class SubscriptionRequestData extends BaseAdjuster {

	SubscriptionRequestData() {
		super();
	}

	@Override
	public String getType() {
		return "subscription";
	}
}
