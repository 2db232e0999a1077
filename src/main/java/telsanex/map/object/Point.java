package telsanex.map.object;

/**
 * A point of the map, in degrees of latitude and longitude.
 */
public class Point {

    double latitude, longitude;

    /**
     * Latitude comes first here, while CellInformation's setters take longitude first.
     */
    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
