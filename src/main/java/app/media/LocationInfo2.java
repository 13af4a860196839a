package app.media;

/**
 * The last location fix that {@link LocationManager2} keeps and hands its callbacks: the position,
 * its accuracy and time, and the address the fix came with.
 */
public class LocationInfo2 {
    public boolean located;
    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public long time;
    public String country;
    public String province;
    public String cityCode;
    public String city;
    public String district;
    public String address;
    public String adCode;
    public String cityAdCode;
    public String street;
    public String streetNum;
    public String poiName;
}
