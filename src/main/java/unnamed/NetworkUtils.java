/*
 * Reports connectivity by delegating to ConnectionUtils.isConnected.
 */
package unnamed;

import android.content.Context;

public class NetworkUtils {

    public static boolean isOnline(Context context) {
        return ConnectionUtils.isConnected(context);
    }
}
