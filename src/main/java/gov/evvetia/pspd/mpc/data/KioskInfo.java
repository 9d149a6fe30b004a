/*
 * Holds one kiosk's location and configuration record, which is stored as a Room row in
 * kiosk_info, filled from JSON through the Gson field names, and passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must keep the same field order, or
 * every later field reads the wrong bytes. Display helpers turn the port fields into a name and an
 * entry mode. Equality and hashing use kioskID alone, so records with different table ids but the
 * same kiosk ID count as one.
 */
package gov.evvetia.pspd.mpc.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import gov.evvetia.pspd.mpc.models.EntryMode;

import java.util.Date;
import java.util.Objects;

@Entity(tableName = "kiosk_info")
public class KioskInfo implements Parcelable
{
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Creator<KioskInfo> CREATOR = new Creator<KioskInfo>()
    {
        @Override
        public KioskInfo createFromParcel(Parcel in)
        {
            return new KioskInfo(in);
        }

        @Override
        public KioskInfo[] newArray(int size)
        {
            return new KioskInfo[size];
        }
    };

    /**
     * With autoGenerate, an id of 0 makes Room assign a new row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "tbl_id")
    public int id;

    @SerializedName("kioskId")
    @ColumnInfo(name = "kiosk_id")
    public String kioskID;

    @SerializedName("port")
    @ColumnInfo(name = "port")
    public String portCode;

    @SerializedName("portName")
    @ColumnInfo(name = "port_name")
    public String portName;

    @SerializedName("terminal")
    @ColumnInfo(name = "terminal")
    public String terminalCode;

    @SerializedName("terminalName")
    @ColumnInfo(name = "terminal_name")
    public String terminalName;

    @SerializedName("portType")
    @ColumnInfo(name = "port_type")
    public String portType;

    @SerializedName("baggageClaimUrl")
    @ColumnInfo(name = "baggage_url")
    public String baggageClaimUrl;

    @SerializedName("sendPhotoIndicator")
    @ColumnInfo(name = "send_photo")
    public String sendPhoto;

    /**
     * The Parcel constructor does not read this field, so a parceled copy holds the time of
     * unparceling rather than the stored value.
     */
    @SerializedName("updated_time")
    @ColumnInfo(name = "updated_time")
    public Date updatedTime = new Date();

    @SerializedName("surveyEnabled")
    @ColumnInfo(name = "survey_enabled")
    public String surveyEnabled;

    @SerializedName("preClearanceIndicator")
    public boolean preclearanceIndicator;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("radius")
    public float radius;

    @SerializedName("displayName")
    public String displayName;

    @SerializedName("cityName")
    public String cityName;

    public KioskInfo(int id, String kioskID, String portCode, String portName,
                     String terminalCode, String terminalName, String portType, String baggageClaimUrl,
                     String sendPhoto, Date updatedTime, String surveyEnabled)
    {
        this.id = id;
        this.kioskID = kioskID;
        this.portCode = portCode;
        this.portName = portName;
        this.terminalCode = terminalCode;
        this.terminalName = terminalName;
        this.portType = portType;
        this.baggageClaimUrl = baggageClaimUrl;
        this.sendPhoto = sendPhoto;
        this.updatedTime = updatedTime;
        this.surveyEnabled = surveyEnabled;
    }

    /**
     * Reads in exactly the order writeToParcel writes, including surveyEnabled last, after
     * cityName.
     */
    protected KioskInfo(Parcel in)
    {
        id = in.readInt();
        kioskID = in.readString();
        portCode = in.readString();
        portName = in.readString();
        terminalCode = in.readString();
        terminalName = in.readString();
        portType = in.readString();
        baggageClaimUrl = in.readString();
        sendPhoto = in.readString();
        preclearanceIndicator = in.readByte() != 0;
        longitude = in.readDouble();
        latitude = in.readDouble();
        radius = in.readFloat();
        displayName = in.readString();
        cityName = in.readString();
        surveyEnabled = in.readString();
    }

    /**
     * An empty displayName falls through to portName here, unlike toString, which returns it as
     * is.
     */
    public String getFriendlyPortName()
    {
        if (displayName != null && !displayName.isEmpty())
        {
            return displayName;
        }

        // Without a display name, use the part of the port name before "Terminal"
        String[] splitted = portName == null ? new String[0] : portName.split("Terminal");
        // The array is empty when portName is null, or when it holds only "Terminal" repeated,
        // since every piece is a trailing empty string.
        if (splitted.length > 0)
        {
            return splitted[0].trim();
        }

        return "Error: Port Name Missing";
    }

    public String getFriendlyTerminalName()
    {
        return terminalName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(id);
        parcel.writeString(kioskID);
        parcel.writeString(portCode);
        parcel.writeString(portName);
        parcel.writeString(terminalCode);
        parcel.writeString(terminalName);
        parcel.writeString(portType);
        parcel.writeString(baggageClaimUrl);
        parcel.writeString(sendPhoto);
        parcel.writeByte((byte) (preclearanceIndicator ? 1 : 0));
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeFloat(radius);
        parcel.writeString(displayName);
        parcel.writeString(cityName);
        parcel.writeString(surveyEnabled);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        if (displayName == null)
        {
            return portName;
        }
        return displayName;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof KioskInfo))
        {
            return false;
        }

        KioskInfo otherKiosk = (KioskInfo) obj;
        return Objects.equals(otherKiosk.kioskID, this.kioskID);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(kioskID);
    }

    /**
     * Each port-type check is false when portType is null or empty, and the codes are matched
     * case-sensitively.
     */
    public boolean isAirport()
    {
        return !TextUtils.isEmpty(portType) && (portType.equals("A"));
    }

    public boolean isSeaport()
    {
        return !TextUtils.isEmpty(portType) && (portType.equals("S"));
    }

    public boolean isLandPort()
    {
        return !TextUtils.isEmpty(portType) && (portType.equals("L"));
    }

    public boolean isSurveyEnabled()
    {
        return !TextUtils.isEmpty(surveyEnabled) && (surveyEnabled.equals("Y"));
    }

    /**
     * The checks are tried in order, and a portType that matches no code, or is missing, gives
     * NONE.
     */
    public EntryMode getEntryMode()
    {
        if (isAirport())
        {
            return EntryMode.US_AIRPORT;
        }
        else if (isSeaport())
        {
            return EntryMode.US_SEAPORT;
        }
        else if (isLandPort())
        {
            return EntryMode.US_LANDCROSSING;
        }
        else
        {
            return EntryMode.NONE;
        }
    }
}
