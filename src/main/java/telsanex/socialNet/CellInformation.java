package telsanex.socialNet;

import java.util.ArrayList;

import telsanex.map.object.Point;
import telsanex.vehicular.simulator.Location;

/**
 * One cell of the grid: its corners, whether hosts may be placed in it, its entry and exit
 * priorities and the road points that lie in it. The same index gives the same road point as a
 * Location and as a Point.
 */
public class CellInformation {

    public Point pointMin, pointMax;
    public int priorityEntry, priorityExit;
    public int numberOfHosts;
    /**
     * False until enable is called.
     */
    boolean available;
    /**
     * These lists stay the same length and in step only because addValidPoint is the one place
     * that adds to them.
     */
    ArrayList<Location> validLocations = new ArrayList<Location>();
    ArrayList<Point> validPoints = new ArrayList<Point>();

    // longitude first, as X before Y
    public void setMinPoint(double lon, double lat) {
        // The arguments are swapped for Point, which takes latitude first. Passing them through
        // unswapped would transpose the cell.
        pointMin = new Point(lat, lon);
    }

    public void setMaxPoint(double lon, double lat) {
        pointMax = new Point(lat, lon);
    }

    public void enable() {
        available = true;
    }

    public void disable() {
        available = false;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setPriorityEntry(int priority) {
        priorityEntry = priority;
    }

    public void setPriorityExit(int priority) {
        priorityExit = priority;
    }

    public void addValidPoint(Location loc, Point p) {
        validLocations.add(loc);
        validPoints.add(p);
    }

    public int getNoPoints() {
        return validPoints.size();
    }

    public Location getValidLocation(int index) {
        return validLocations.get(index);
    }

    public Point getValidPoint(int index) {
        return validPoints.get(index);
    }
}
