package telsanex.socialNet;

import java.io.IOException;
import java.util.ArrayList;

import telsanex.map.object.Point;
import telsanex.map.object.RoadMap;
import telsanex.vehicular.simulator.Location;

/**
 * Runs the model on a road map: the groups at entry, the hosts' start points, the groups at exit
 * and each host's route toward its exit cell.
 */
public class Main {

    static final String USAGE = "usage: java -jar socialnet.jar MAPFILE [random|center|edge]";

    /**
     * Loads the road map and lays the grid over its whole extent.
     */
    static void useMap(String file) throws IOException {
        RoadMap.load(file);
        // The grid covers exactly the bounding box of all road points. If every point shares one
        // latitude, LENGTHY is 0.
        GlobalNetwork.pointMin = new Point(RoadMap.minLatitude, RoadMap.minLongitude);
        GlobalNetwork.LENGTHX = RoadMap.maxLongitude - RoadMap.minLongitude;
        GlobalNetwork.LENGTHY = RoadMap.maxLatitude - RoadMap.minLatitude;
    }

    public static void main(String[] args) {
        // With no argument mode falls back to random, and the count check below still rejects the
        // call.
        String mode = args.length > 1 ? args[1] : "random";
        if (args.length < 1 || args.length > 2 || !(mode.equals("random") || mode.equals("center") || mode.equals("edge"))) {
            System.err.println(USAGE);
            // Exit code 2 for bad arguments, 1 for a map that cannot be read.
            System.exit(2);
        }
        try {
            useMap(args[0]);
        } catch (IOException e) {
            System.err.println("cannot read the map " + args[0] + ": " + e);
            System.err.println(USAGE);
            System.exit(1);
        }

        Mobility mobility = new Mobility();
        if (mode.equals("random")) {
            mobility.setPriorityEntry();
            mobility.setPriorityExit();
        } else {
            mobility.setPriorityEntryCenter(mode.equals("center"));
            mobility.setPriorityExitCenter(mode.equals("center"));
        }
        mobility.print_cell();

        // entry: groups, their cells and a start point for every host
        mobility.reconfigureEntrie();
        mobility.print_interaction();
        mobility.print_adjacency();
        mobility.placeNodes(0);
        mobility.initalPositions();
        ArrayList<Location> starts = mobility.getLocations();
        for (int i = 0; i < starts.size(); i++) {
            Point p = mobility.ni.get(i).getPoint();
            System.out.println("host " + i + " start " + starts.get(i) + " at " + p.getLatitude() + " " + p.getLongitude());
        }
        int[] cellX = new int[GlobalNetwork.nrHosts];
        int[] cellY = new int[GlobalNetwork.nrHosts];
        // The entry cells are copied out before deleteAll, so they are still at hand for
        // getSocialAtractionRoute after the exit placement.
        mobility.getPositions(cellX, cellY);

        // exit: new groups and cells, and the route of every host toward its exit cell
        mobility.deleteAll();
        mobility.reconfigureExit();
        mobility.placeNodes(1);
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            System.out.println("host " + i + " route " + mobility.getSocialAtractionRoute(i, cellX, cellY));
        }
    }
}
