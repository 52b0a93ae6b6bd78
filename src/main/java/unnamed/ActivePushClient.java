/*
 * A push client whose isEnabled always returns true, so start never stops early at the enabled
 * check.
 */
package unnamed;

import android.content.Context;

public class ActivePushClient extends PushClientBase {


    public ActivePushClient(Context context) {
        super(context);
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }


}
