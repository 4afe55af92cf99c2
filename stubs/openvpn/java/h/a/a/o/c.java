// Stand-in for the OpenVPN engine library's config parser.
package h.a.a.o;

import h.a.a.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class c {

    /** Thrown for a malformed config. */
    public static class a extends Exception {
        public a(String message) {
            super(message);
        }
    }

    private final VpnProfile profile = new VpnProfile();

    public c() {
    }

    /** Reads the config's directives and inline blocks into the profile. */
    public void a(Reader reader) throws IOException, a {
        BufferedReader in = new BufferedReader(reader);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1).trim();
                profile.inline.put(tag, readBlock(in, tag));
                continue;
            }
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "remote":
                    if (args.length > 1) {
                        profile.remotes.add(new VpnProfile.Remote(args[1],
                                args.length > 2 ? args[2] : null,
                                args.length > 3 ? args[3] : null));
                    }
                    break;
                case "proto":
                    if (args.length > 1) {
                        profile.proto = args[1];
                    }
                    break;
                case "port":
                    if (args.length > 1) {
                        profile.port = args[1];
                    }
                    break;
                // All other directives are dropped in this stub and none is rejected as
                // unsupported; the library's parser also reads directives such as dev, cipher and
                // auth into the profile.
                default:
                    break;
            }
        }
    }

    private static String readBlock(BufferedReader in, String tag) throws IOException, a {
        String end = "</" + tag + ">";
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().equals(end)) {
                return body.toString();
            }
            body.append(line).append('\n');
        }
        throw new a("No closing tag found for <" + tag + ">");
    }

    /** The parsed profile. */
    public VpnProfile a() {
        return profile;
    }
}
