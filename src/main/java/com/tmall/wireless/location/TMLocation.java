/*
 * A location fix made of longitude, latitude and altitude, plus an error code for failed fixes;
 * equality and hashing use only the three coordinates.
 */
package com.tmall.wireless.location;

public class TMLocation
{
  public double altitude = 0.0D;

  @Deprecated
  public LocationError error;
  public double longitude;
  public double latitude;
  public int errorCode;

  @Override
  public boolean equals(Object obj)
  {
    // Two locations are equal when all three coordinates compare equal with ==, so 0.0 matches
    // -0.0 and NaN never matches; otherwise object identity decides.
    if ((obj != null) && (((obj instanceof TMLocation))))
    {
      TMLocation newLoc = (TMLocation) obj;
      if ((newLoc.altitude == altitude) && (newLoc.latitude == latitude) && (newLoc.longitude == longitude))
      {
        return true;
      }
    }
    return super.equals(obj);
  }

  @Override
  public int hashCode()
  {
    // adding 0.0 maps -0.0 to 0.0 so values that compare equal hash alike
    long bits = Double.doubleToLongBits(altitude + 0.0D);
    bits = bits * 31 + Double.doubleToLongBits(latitude + 0.0D);
    bits = bits * 31 + Double.doubleToLongBits(longitude + 0.0D);
    return (int) (bits ^ (bits >>> 32));
  }

  @Deprecated
  public static enum Provider
  {
    /**
     * toString returns the provider string, for example "gps" for GPS_PROVIDER.
     */
    GPS_PROVIDER("gps"), 
    NETWORK_PROVIDER("network"), 
    MIXED_PROVIDER("lbs");

    private String provide;

    private Provider(String toString)
    {
      this.provide = toString;
    }

    @Override
    public String toString()
    {
      return this.provide;
    }
  }
}
