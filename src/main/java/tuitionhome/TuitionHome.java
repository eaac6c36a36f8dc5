package tuitionhome;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the screens whether the device is online.
 */
public class TuitionHome {

    public TuitionHome(Context context) {
    }

    /**
     * True when the device has an active network that is connected.
     */
    public boolean isConnected(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
