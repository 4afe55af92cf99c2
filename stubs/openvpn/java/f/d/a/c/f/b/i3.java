// Stand-in for the OpenVPN engine library's tunnel launcher (no tunnel device here).
package f.d.a.c.f.b;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import h.a.a.VpnProfile;
import h.a.a.o.o;

public class i3 {

    /** Creates the running engine for the profile and reports CONNECTED. */
    public static void a(VpnProfile profile, Context context) {
        o.i = new o(context, profile);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("connectionState").putExtra("state", "CONNECTED"));
    }
}
