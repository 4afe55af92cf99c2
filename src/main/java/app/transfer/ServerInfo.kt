package app.transfer

/**
 * Null name, ip or country become empty strings; server must be non-null. All four stay mutable.
 */
class ServerInfo(name: String?, ip: String?, country: String?, server: String) {
    var name: String = name ?: ""
    var country: String = country ?: ""
    var ip: String = ip ?: ""
    var server: String = server
}
