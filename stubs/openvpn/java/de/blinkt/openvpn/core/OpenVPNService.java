// Stand-in for the OpenVPN engine library's VPN service (a plain class, nothing runs here).
package de.blinkt.openvpn.core;

import android.app.Activity;

/**
 * A plain class here; the library's OpenVPNService extends Android's VpnService.
 */
public class OpenVPNService {

    /** The activity the service's notification opens. */
    public static Class<? extends Activity> I;

    public OpenVPNService() {
    }
}
