/*
 * Carries a request with an id, a method, an optional content body and an optional URL, and
 * implements Parcelable so it can be written into a Parcel, for example inside Intent extras.
 */
package fr.garrivex.pilotings.service

import android.os.Parcel
import android.os.Parcelable

data class Request(val id : String, val method: String, val content: String?, val url : String?) :
    Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; the non-null assertions throw
     * if id or method was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(id)
        dest?.writeString(method)
        dest?.writeString(content)
        dest?.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static field it uses to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Request> {
        override fun createFromParcel(parcel: Parcel): Request {
            return Request(parcel)
        }

        override fun newArray(size: Int): Array<Request?> {
            return arrayOfNulls(size)
        }
    }

}
