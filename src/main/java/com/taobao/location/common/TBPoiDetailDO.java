/*
 * A Parcelable value object for a point of interest: its name, type, phone, distance, direction,
 * address and coordinates. CREATOR rebuilds instances through the private constructor, which hands
 * off to readFromParcel, while writeToParcel writes the same eight fields. Most methods first
 * check $ipChange and, when it is set, forward their arguments with a signature string instead of
 * running their own body.
 */
package com.taobao.location.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TBPoiDetailDO implements Parcelable
{
  // hot-patch hook: when set, calls are dispatched to the loaded patch
  public static transient volatile IpChange $ipChange;

  /**
   * createFromParcel and newArray only delegate to fromParcel and newTypedArray, so any
   * redirection through $ipChange happens in those two; the raw Creator type makes the outer pair
   * return Object.
   */
  public static final Creator<TBPoiDetailDO> CREATOR = new Creator()
  {
    public static transient volatile IpChange $ipChange;

    @Override
    public Object createFromParcel(Parcel parcel)
    {
      return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
      return newTypedArray(size);
    }

    public TBPoiDetailDO fromParcel(Parcel parcel)
    {
      IpChange change = $ipChange;
      return change != null
          ? (TBPoiDetailDO) change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/location/common/TBPoiDetailDO;", new Object[] { this, parcel })
          : new TBPoiDetailDO(parcel);
    }

    public TBPoiDetailDO[] newTypedArray(int size)
    {
      IpChange change = $ipChange;
      return change != null
          ? (TBPoiDetailDO[]) change.ipc$dispatch("a.(I)[Lcom/taobao/location/common/TBPoiDetailDO;", new Object[] { this, new Integer(size) })
          : new TBPoiDetailDO[size];
    }
  };
  public String address;
  public String direction;
  public float distance;
  /**
   * Coordinates are held and parcelled as strings, not numbers.
   */
  public String latitude;
  public String longitude;
  public String name;
  public String tel;
  public String type;

  public TBPoiDetailDO()
  {
  }

  /**
   * Reached only through CREATOR; other code builds an empty instance with the public constructor
   * and sets the public fields.
   */
  private TBPoiDetailDO(Parcel parcel)
  {
    readFromParcel(parcel);
  }

  @Override
  public int describeContents()
  {
    IpChange change = $ipChange;
    // Returns 0 because the parcel carries no file descriptors.
    return change != null ? ((Number) change.ipc$dispatch("describeContents.()I", new Object[] { this })).intValue() : 0;
  }

  public void readFromParcel(Parcel parcel)
  {
    IpChange change = $ipChange;
    if (change != null)
    {
      change.ipc$dispatch("readFromParcel.(Landroid/os/Parcel;)V", new Object[] { this, parcel });
      return;
    }
    // Parcel reads are positional, so this order must match writeToParcel exactly, with distance
    // fourth as a float; a field added to only one side shifts every later value.
    this.name = parcel.readString();
    this.type = parcel.readString();
    this.tel = parcel.readString();
    this.distance = parcel.readFloat();
    this.direction = parcel.readString();
    this.address = parcel.readString();
    this.longitude = parcel.readString();
    this.latitude = parcel.readString();
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    IpChange change = $ipChange;
    if (change != null)
    {
      change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[] { this, parcel, new Integer(flags) });
      return;
    }
    parcel.writeString(this.name);
    parcel.writeString(this.type);
    parcel.writeString(this.tel);
    parcel.writeFloat(this.distance);
    parcel.writeString(this.direction);
    parcel.writeString(this.address);
    parcel.writeString(this.longitude);
    parcel.writeString(this.latitude);
  }
}
