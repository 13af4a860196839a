// Stand-in for the sensor collection SDK's position data (com.taobao.collection.dto.PositionData): the first and the last fix of a span, each a time and a coordinate.
package com.taobao.collection.dto;

public class PositionData {
    private final Point start;
    private final Point end;

    public PositionData(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public static class Point {
        private final long time;
        private final double latitude;
        private final double longitude;

        public Point(long time, double latitude, double longitude) {
            this.time = time;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public long getTime() {
            return time;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
