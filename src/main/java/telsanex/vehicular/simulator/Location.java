package telsanex.vehicular.simulator;

/**
 * A point of the road map: the road's index in telsanex.map.object.RoadMap and the point's index
 * on that road.
 */
public class Location {

    /**
     * Both are 0-based, in the order of RoadMap.roads when used.
     */
    public int road, point;

    public Location(int road, int point) {
        this.road = road;
        this.point = point;
    }

    public String toString() {
        return "road " + road + " point " + point;
    }
}
