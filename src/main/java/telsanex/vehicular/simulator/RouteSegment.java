package telsanex.vehicular.simulator;

/**
 * A stretch of one road, from one of its point indices to another, in the direction of travel.
 */
public class RouteSegment {

    /**
     * from exceeds to when travel runs toward lower indices. from equal to to is a single point.
     */
    public int road, from, to;

    public RouteSegment(int road, int from, int to) {
        this.road = road;
        this.from = from;
        this.to = to;
    }

    public String toString() {
        return "road " + road + " points " + from + ".." + to;
    }
}
