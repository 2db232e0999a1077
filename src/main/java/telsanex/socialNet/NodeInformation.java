/*
 * Holds the state of one host: interaction strengths toward every host, a 0/1 adjacency list
 * derived from them by threshold, its 1-based grid cell, and its start point and location.
 */
package telsanex.socialNet;

import java.util.ArrayList;

import telsanex.map.object.Point;
import telsanex.vehicular.simulator.Location;

public class NodeInformation {

    int nodeId;
    ArrayList<Integer> adjacency;
    /**
     * Indexed by 0-based host id, and every value starts at 0.
     */
    double interaction[];
    int nrHosts;
    /**
     * Both are 1-based cell indices and stay 0 until placeNodes sets them.
     */
    int cellX, cellY;
    Point start;
    Location startLoc;

    public NodeInformation(int id, int nrHosts) {
        adjacency = new ArrayList<Integer>();
        nodeId = id;
        this.nrHosts = nrHosts;
        interaction = new double[nrHosts];
        for (int i = 0; i < nrHosts; i++) {
            interaction[i] = 0;
        }
    }

    public void setIneraction(int id, double val) {
        interaction[id] = val;
    }

    public double getIneraction(int id) {
        return interaction[id];
    }

    /**
     * Throws IndexOutOfBoundsException until generateAdjacency has filled the list.
     */
    public int getAdjacency(int id) {
        return adjacency.get(id);
    }

    public void setAdjacency(int id, int val) {
        adjacency.set(id, val);
    }

    public void generateAdjacency() {
        // Each call rebuilds the list from the current interaction.
        adjacency.clear();
        for (int i = 0; i < nrHosts; i++) {
            // A value exactly equal to THESHOLD counts as not adjacent.
            if (interaction[i] > GlobalNetwork.THESHOLD) {
                adjacency.add(new Integer(1));
            } else {
                adjacency.add(new Integer(0));
            }
        }
    }

    /**
     * Only the interaction value is zeroed; adjacency keeps its old entry until generateAdjacency
     * runs again.
     */
    public void deleteLink(int id) {
        interaction[id] = 0;
    }

    public void addStartPoint(Point p) {
        start = p;
    }

    public void addStartLocation(Location l) {
        startLoc = l;
    }

    public Location getLocation() {
        return startLoc;
    }

    public Point getPoint() {
        return start;
    }
}
