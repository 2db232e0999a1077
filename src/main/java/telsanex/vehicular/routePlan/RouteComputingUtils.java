package telsanex.vehicular.routePlan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.PriorityQueue;

import telsanex.map.object.Point;
import telsanex.map.object.RoadMap;
import telsanex.vehicular.simulator.Location;
import telsanex.vehicular.simulator.RouteSegment;

/**
 * Routes over the roads of telsanex.map.object.RoadMap.
 */
public class RouteComputingUtils {

    /**
     * The route through the waypoints in order, taking the shortest way along the roads between
     * two of them, as one segment for each run along one road. A road runs both ways between its
     * consecutive points, and roads meet where their points have the same coordinates.
     */
    public static ArrayList<RouteSegment> mergeRoute(ArrayList<Location> waypoints) {
        // every road point is a node, numbered road after road
        int[] first = new int[RoadMap.roads.size() + 1];
        for (int r = 0; r < RoadMap.roads.size(); r++) {
            first[r + 1] = first[r] + RoadMap.roads.get(r).size();
        }
        int n = first[RoadMap.roads.size()];
        int[] roadOf = new int[n], pointOf = new int[n];
        Point[] at = new Point[n];
        // the nodes at each node's spot, so that the way can turn into another road there
        HashMap<String, ArrayList<Integer>> crossing = new HashMap<String, ArrayList<Integer>>();
        ArrayList<ArrayList<Integer>> spot = new ArrayList<ArrayList<Integer>>();
        for (int r = 0; r < RoadMap.roads.size(); r++) {
            for (int p = 0; p < RoadMap.roads.get(r).size(); p++) {
                int v = first[r] + p;
                roadOf[v] = r;
                pointOf[v] = p;
                at[v] = RoadMap.roads.get(r).get(p);
                // Nodes share a list exactly when their coordinates print to the same text. Each
                // node's list holds the node itself.
                spot.add(crossing.computeIfAbsent(at[v].getLatitude() + "," + at[v].getLongitude(), k -> new ArrayList<Integer>()));
                // spot.get(v) is this node's list, because spot grows in node order.
                spot.get(v).add(v);
            }
        }

        // the whole way, node after node
        ArrayList<Integer> way = new ArrayList<Integer>();
        for (Location target : waypoints) {
            int t = first[target.road] + target.point;
            // The first waypoint only starts the way, so a single waypoint gives one segment of
            // one point.
            if (way.isEmpty()) {
                way.add(t);
                continue;
            }
            // Each leg starts where the previous one ended.
            int s = way.get(way.size() - 1);
            double[] dist = new double[n];
            int[] prev = new int[n];
            Arrays.fill(dist, Double.POSITIVE_INFINITY);
            dist[s] = 0;
            PriorityQueue<double[]> queue = new PriorityQueue<double[]>((x, y) -> Double.compare(x[0], y[0]));
            queue.add(new double[] {0, s});
            while (!queue.isEmpty()) {
                double[] top = queue.poll();
                int v = (int) top[1];
                // Once t is taken from the queue its distance is final.
                if (v == t) {
                    break;
                }
                // A node can be queued more than once. Entries whose distance has since improved
                // are skipped.
                if (top[0] > dist[v]) {
                    continue;
                }
                // A copy, so that adding road neighbours leaves the shared spot list alone. Nodes
                // at the same spot are 0 apart.
                ArrayList<Integer> next = new ArrayList<Integer>(spot.get(v));
                if (pointOf[v] > 0) {
                    next.add(v - 1);
                }
                // Stops at the end of v's own road.
                if (v + 1 < first[roadOf[v] + 1]) {
                    next.add(v + 1);
                }
                for (int u : next) {
                    // Straight-line distance in degrees, latitude and longitude taken as a flat
                    // plane.
                    double d = dist[v] + Math.hypot(at[u].getLatitude() - at[v].getLatitude(), at[u].getLongitude() - at[v].getLongitude());
                    if (d < dist[u]) {
                        dist[u] = d;
                        prev[u] = v;
                        queue.add(new double[] {d, u});
                    }
                }
            }
            if (dist[t] == Double.POSITIVE_INFINITY) {
                throw new IllegalArgumentException("no road leads from road " + roadOf[s] + " point " + pointOf[s] + " to " + target);
            }
            ArrayList<Integer> leg = new ArrayList<Integer>();
            // When t equals s the leg is empty and nothing is added.
            for (int v = t; v != s; v = prev[v]) {
                leg.add(v);
            }
            Collections.reverse(leg);
            way.addAll(leg);
        }

        // runs along one road become segments
        ArrayList<RouteSegment> route = new ArrayList<RouteSegment>();
        RouteSegment seg = null;
        for (int v : way) {
            // along: same road, and one point index away from the segment's end.
            boolean along = seg != null && roadOf[v] == seg.road && Math.abs(pointOf[v] - seg.to) == 1;
            // The product is at least 0 when the step keeps the segment's direction, or when the
            // segment is still one point. After 0..1, point 2 gives 1 * 1 and extends the segment,
            // while point 1 after 0..2 gives 2 * -1.
            if (along && (seg.to - seg.from) * (pointOf[v] - seg.to) >= 0) {
                seg.to = pointOf[v];
            } else if (along) {
                // turns back on the same road
                seg = new RouteSegment(seg.road, seg.to, pointOf[v]);
                route.add(seg);
            } else {
                // the first point, or a turn into another road at a crossing
                seg = new RouteSegment(roadOf[v], pointOf[v], pointOf[v]);
                route.add(seg);
            }
        }
        return route;
    }
}
