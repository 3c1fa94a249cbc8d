/*
 * Carries a response made of an id, a numeric code and optional content, and implements Parcelable
 * so it can be written into a Parcel.
 */
package fr.garrivex.pilotings.service

import android.os.Parcel
import android.os.Parcelable

data class Response(val id : String, val code : Int, val content : String?) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: id, code, then content; a null id throws.
     */
    protected constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(code)
        dest.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds the static field it uses to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            return Response(parcel)
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }
}
