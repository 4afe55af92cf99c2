package app.transfer

/**
 * Only server is non-null; name, ip and country may be absent.
 */
class ServerInfo(
    var name: String?,
    var ip: String?,
    var country: String?,
    var server: String
)
