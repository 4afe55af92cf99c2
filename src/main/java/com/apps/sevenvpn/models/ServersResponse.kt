/*
 * A list of server entries, each carrying a country, region, icon, id, default flag and a list of
 * clients with tcp and udp strings. Each entry and each client flattens itself into a Parcel. An
 * entry writes its client count, then every client inline, then its own fields, and its CREATOR
 * reads them back in exactly that order, calling Client's CREATOR once per client. The outer list
 * itself does not implement Parcelable.
 */
package com.apps.sevenvpn.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

class ServersResponse : ArrayList<ServersResponse.ServersResponseItem>() {

    @Keep
    data class ServersResponseItem(
        val clients: List<Client> = emptyList(),
        val country: String = "",
        val default: Boolean = false,
        val icon: String = "",
        val id: Int = 0,
        val region: String = ""
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Client count followed by each client written inline
            parcel.writeInt(clients.size)
            clients.forEach { it.writeToParcel(parcel, 0) }
            parcel.writeString(country)
            // The Boolean is stored as an int, and the read side treats any nonzero value as true.
            parcel.writeInt(if (default) 1 else 0)
            parcel.writeString(icon)
            parcel.writeInt(id)
            parcel.writeString(region)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ServersResponseItem> {
            override fun createFromParcel(parcel: Parcel): ServersResponseItem {
                var count = parcel.readInt()
                val clients = ArrayList<Client>(count)
                // Reads exactly the written number of clients before moving on; for example, a
                // count of 2 consumes two records of int, string and string before country is
                // read, and a count of 0 leaves the list empty.
                while (count != 0) {
                    clients.add(Client.CREATOR.createFromParcel(parcel))
                    count--
                }
                return ServersResponseItem(
                    clients,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ServersResponseItem?> {
                return arrayOfNulls(size)
            }
        }

        @Keep
        data class Client(
            val id: Int = 0,
            val tcp: String = "",
            val udp: String = ""
        ) : Parcelable {
            /**
             * The id, tcp, udp order must match createFromParcel below, because these records sit
             * inline inside an entry's parcel data and any shift misreads every field after them.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(tcp)
                parcel.writeString(udp)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Client> {
                override fun createFromParcel(parcel: Parcel): Client {
                    return Client(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Client?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
