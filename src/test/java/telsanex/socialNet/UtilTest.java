/*
 * Checks Util's network analysis on small hand-built networks, and how mergeRoute turns at a
 * crossing on a two-road map written to a temporary file. network gives each listed pair an
 * interaction of 1 both ways and then derives every host's adjacency. The route test replaces the
 * static RoadMap.
 */
package telsanex.socialNet;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import telsanex.map.object.RoadMap;
import telsanex.vehicular.routePlan.RouteComputingUtils;
import telsanex.vehicular.simulator.Location;
import telsanex.vehicular.simulator.RouteSegment;

/**
 * The rules that the jobs rest on: the network analysis of Util and the routes of
 * RouteComputingUtils.
 */
class UtilTest {

    // nrHosts hosts, linked both ways in the pairs of 0-based ids given
    static ArrayList<NodeInformation> network(int nrHosts, int... pairs) {
        ArrayList<NodeInformation> ni = new ArrayList<NodeInformation>();
        for (int i = 0; i < nrHosts; i++) {
            ni.add(new NodeInformation(i, nrHosts));
        }
        for (int k = 0; k < pairs.length; k += 2) {
            ni.get(pairs[k]).setIneraction(pairs[k + 1], 1);
            ni.get(pairs[k + 1]).setIneraction(pairs[k], 1);
        }
        for (NodeInformation n : ni) {
            n.generateAdjacency();
        }
        return ni;
    }

    @Test
    void betweennessIsHighestInTheMiddleOfAChain() {
        double[] betw = new double[3];
        Util.calculate_betweenness(betw, network(3, 0, 1, 1, 2), 3);
        // In the chain 0-1-2 only host 1 lies inside a shortest path, from 0 to 2 and from 2 to 0,
        // which gives 2.
        assertArrayEquals(new double[] {0, 2, 0}, betw);
    }

    @Test
    void getGroupsFindsTwoSeparatePairs() {
        ArrayList<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
        // Links 0-2 and 3-1 give two groups, sorted 1-based and ordered by their lowest host.
        Util.getGroups(network(4, 0, 2, 3, 1), groups, 4);
        assertEquals(List.of(List.of(1, 3), List.of(2, 4)), groups);
    }

    @Test
    void splitBelowTheThresholdIsUndone() {
        // a chain 1-2-3-4: cutting 2-3 gives Q = 1/6
        ArrayList<NodeInformation> ni = network(4, 0, 1, 1, 2, 2, 3);
        double[] betw = new double[4];
        Util.calculate_betweenness(betw, ni, 4);
        // The cut is link 1-2 (0-based). There are 6 links counted both ways, and each half keeps
        // 2, so Q = 2 × (2/6 − (3/6)²) = 1/6. That is below 0.5, so the cut is undone.
        assertEquals(-1, Util.splitNetwork_Threshold(ni, betw, 4, 0.5));
        assertEquals(1, ni.get(1).getAdjacency(2));
        assertEquals(1, ni.get(2).getAdjacency(1));
        // At 0.1 the same cut is kept, and its Q is returned.
        assertEquals(1.0 / 6, Util.splitNetwork_Threshold(ni, betw, 4, 0.1), 1e-9);
        assertEquals(0, ni.get(1).getAdjacency(2) + ni.get(2).getAdjacency(1));
    }

    @Test
    void mergeRouteTurnsAtTheCrossing(@TempDir Path dir) throws Exception {
        // road 0 runs east, road 1 north, crossing at its point 1
        Path map = dir.resolve("cross.txt");
        // Road 1's point 1 has the coordinates of road 0's point 1, the only crossing.
        Files.writeString(map, "0,0 0,1 0,2\n-1,1 0,1 1,1\n");
        RoadMap.load(map.toString());
        ArrayList<Location> waypoints = new ArrayList<Location>();
        // No waypoints give an empty route, and a single waypoint gives a segment from that point
        // to itself.
        assertTrue(RouteComputingUtils.mergeRoute(waypoints).isEmpty());
        waypoints.add(new Location(0, 0));
        assertEquals("[road 0 points 0..0]", RouteComputingUtils.mergeRoute(waypoints).toString());
        waypoints.add(new Location(0, 1));
        waypoints.add(new Location(1, 2));
        ArrayList<RouteSegment> route = RouteComputingUtils.mergeRoute(waypoints);
        assertEquals("[road 0 points 0..1, road 1 points 1..2]", route.toString());
        waypoints.add(new Location(0, 2));
        route = RouteComputingUtils.mergeRoute(waypoints);
        // Returning to road 0 point 2 first turns back on road 1 (2..1), then enters road 0 at the
        // crossing (1..2).
        assertEquals("[road 0 points 0..1, road 1 points 1..2, road 1 points 2..1, road 0 points 1..2]", route.toString());
    }
}
