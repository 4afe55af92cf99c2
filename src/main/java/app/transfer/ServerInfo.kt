package app.transfer

/**
 * Null name, ip or country become empty strings; server must be non-null.
 */
class ServerInfo(name: String?, ip: String?, country: String?, server: String) {
    val name: String = name ?: ""
    val country: String = country ?: ""
    val ip: String = ip ?: ""
    val server: String = server
}
