// Stand-in for the OpenVPN engine library's running engine.
package h.a.a.o;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import h.a.a.VpnProfile;

public class o {

    /** The running engine, null when none. */
    public static o i;
    /** Its process; stays null here, there is no real tunnel. */
    public static Process h_3;

    private Context context;
    private VpnProfile profile;

    public o() {
    }

    public o(Context context, VpnProfile profile) {
        this.context = context.getApplicationContext();
        this.profile = profile;
    }

    /** Stops the engine and reports DISCONNECTED. */
    public void j() {
        i = null;
        if (context != null) {
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("connectionState").putExtra("state", "DISCONNECTED"));
        }
    }
}
