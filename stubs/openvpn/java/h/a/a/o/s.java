// Stand-in for the OpenVPN engine library's profile store.
package h.a.a.o;

import android.content.Context;

import h.a.a.VpnProfile;

public class s {

    /** The current profile. */
    public static VpnProfile d;

    /** Keeps the profile as current and writes it to SharedPreferences "openvpn_profiles" under its name. */
    public static void a(Context context, VpnProfile profile, boolean b, boolean c) {
        d = profile;
        context.getSharedPreferences("openvpn_profiles", Context.MODE_PRIVATE)
                .edit()
                .putString(profile.c != null ? profile.c : "", profile.toString())
                .apply();
    }
}
