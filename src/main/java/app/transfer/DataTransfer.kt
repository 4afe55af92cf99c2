/*
 * One transfer snapshot: a numeric time, with duration, last packet and byte counts held as
 * strings.
 */
package app.transfer

data class DataTransfer(

    val time: Long,
    val duration: String,
    val lastPacketReceive: String,
    val byteIn: String,
    val byteOut: String
)
