package app.core;

/**
 * 地理信息初步解析类
 */
public final class GeoUtils2 {

	/**
	 * In kilometres; the result is multiplied by 1000 to give metres.
	 */
	public static final double EARTH_RADIUS = 6371;
	public static final double PI = Math.PI;

	/**
	 * 计算两点间的距离
	 *
	 * @param lat0 第一个点的纬度
	 * @param lng0 第一个点的经度
	 * @param lat1 第二个点的纬度
	 * @param lng1 第二个点的经度
	 * @return 两点间距离(m)
     */
	public static int distanceMeters(double lat0, double lng0, double lat1, double lng1) {

		// 根据半径，计算经纬度的距离
		double lat0Rad = (PI * lat0) / 180;
		double lat1Rad = (PI * lat1) / 180;
		double lng0Rad = (PI * lng0) / 180;
		double lng1Rad = (PI * lng1) / 180;
		double acosD = Math.cos(lat0Rad) * Math.cos(lat1Rad) * Math.cos(lng0Rad - lng1Rad) + Math.sin(lat0Rad) * Math.sin(lat1Rad);
		// For identical points rounding can push acosD just above 1; acos then gives NaN, and
		// Math.round(NaN) returns 0.
		double distance = EARTH_RADIUS * Math.acos(acosD);

		return (int) Math.round(distance * 1000);
	}
}
