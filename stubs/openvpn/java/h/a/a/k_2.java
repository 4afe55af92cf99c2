// Stand-in for the OpenVPN engine library's string ids (under their shrunk name).
package h.a.a;

public class k_2 {
    public static final int no_error_found = R.string.no_error_found;
}
