// Stand-in for the OpenVPN engine library's profile class (a parsed client config).
package h.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VpnProfile {

    /** One `remote host [port] [proto]` line; port and proto are null when the line omits them. */
    public static class Remote {
        public final String host;
        public final String port;
        public final String proto;

        public Remote(String host, String port, String proto) {
            this.host = host;
            this.port = port;
            this.proto = proto;
        }

        @Override
        public String toString() {
            return host + (port != null ? " " + port : "") + (proto != null ? " " + proto : "");
        }
    }

    /** Profile name. */
    public String c;
    /** Package allowed to control the tunnel. */
    public String d0;
    public String B;
    public String A;
    public boolean b0;

    /** Filled by the parser from the config text. */
    public final List<Remote> remotes = new ArrayList<>();
    public String proto;
    public String port;
    /** Inline blocks (ca, cert, key, tls-auth...) by tag name. */
    public final Map<String, String> inline = new LinkedHashMap<>();

    /** Checks the profile; returns a string resource id, no_error_found when it is usable. */
    public int a(Context context) {
        // This stub rejects only an empty remote list and ignores the context; the library's
        // profile check also tests other settings before returning no_error_found.
        if (remotes.isEmpty()) {
            return R.string.no_remote_found;
        }
        return R.string.no_error_found;
    }

    @Override
    public String toString() {
        return "VpnProfile{name=" + c + ", proto=" + proto + ", port=" + port
                + ", remotes=" + remotes + ", inline=" + inline.keySet() + "}";
    }
}
