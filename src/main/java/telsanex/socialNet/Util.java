package telsanex.socialNet;

import java.util.ArrayList;
import java.util.Collections;

import telsanex.map.object.Point;
import telsanex.map.object.RoadMap;
import telsanex.vehicular.simulator.Location;

/**
 * Static helpers of the model: the road points of a cell, and the social network analysis over
 * the adjacency of the hosts. Host ids inside groups are 1-based, as in Mobility.
 */
public class Util {

    /**
     * Adds to the cell every road point that lies in it, borders included, and tells whether it
     * got any.
     */
    public static boolean intersecRoad(CellInformation cell) {
        for (int r = 0; r < RoadMap.roads.size(); r++) {
            ArrayList<Point> road = RoadMap.roads.get(r);
            for (int p = 0; p < road.size(); p++) {
                Point point = road.get(p);
                // Both borders are inclusive, so a point on an edge shared by two cells is added
                // to both.
                if (point.getLatitude() >= cell.pointMin.getLatitude() && point.getLatitude() <= cell.pointMax.getLatitude()
                        && point.getLongitude() >= cell.pointMin.getLongitude() && point.getLongitude() <= cell.pointMax.getLongitude()) {
                    cell.addValidPoint(new Location(r, p), point);
                }
            }
        }
        // Counts every point the cell has ever received, not only those added by this call.
        return cell.getNoPoints() > 0;
    }

    /**
     * True when one of the first nrGroups groups holds both a and b; a host is in a group with
     * itself.
     */
    public static boolean areInAGroup(int a, int b, int[][] groups, int nrGroups, int[] numberOfMembers) {
        // Entries past numberOfMembers[g] are ignored. When a equals b, this is true only if a
        // belongs to one of these groups.
        for (int g = 0; g < nrGroups; g++) {
            boolean hasA = false, hasB = false;
            for (int k = 0; k < numberOfMembers[g]; k++) {
                hasA |= groups[g][k] == a;
                hasB |= groups[g][k] == b;
            }
            if (hasA && hasB) {
                return true;
            }
        }
        return false;
    }

    // host i links to j when its adjacency to j is 1; self-links do not count
    static boolean linked(ArrayList<NodeInformation> ni, int i, int j) {
        // Adjacency is read one way only, from i to j.
        return i != j && ni.get(i).getAdjacency(j) == 1;
    }

    /**
     * betw[i] gets, summed over the pairs of other hosts, the share of their shortest paths that
     * pass through host i.
     */
    public static void calculate_betweenness(double[] betw, ArrayList<NodeInformation> ni, int nrHosts) {
        // breadth first from every host: hop distance (-1 when not reached) and number of
        // shortest paths
        int[][] dist = new int[nrHosts][nrHosts];
        // Path counts are doubles, since they can outgrow an int.
        double[][] paths = new double[nrHosts][nrHosts];
        for (int s = 0; s < nrHosts; s++) {
            for (int v = 0; v < nrHosts; v++) {
                dist[s][v] = -1;
            }
            dist[s][s] = 0;
            paths[s][s] = 1;
            ArrayList<Integer> queue = new ArrayList<Integer>();
            queue.add(s);
            // The queue grows while it is read, with q as its head. Hosts are taken in order of
            // hop distance, so paths[s][v] is complete before v passes it on.
            for (int q = 0; q < queue.size(); q++) {
                int v = queue.get(q);
                for (int w = 0; w < nrHosts; w++) {
                    if (linked(ni, v, w)) {
                        if (dist[s][w] < 0) {
                            dist[s][w] = dist[s][v] + 1;
                            queue.add(w);
                        }
                        // This also runs right after w is first reached, so w adds the paths of
                        // every host one hop closer, including the one that found it.
                        if (dist[s][w] == dist[s][v] + 1) {
                            paths[s][w] += paths[s][v];
                        }
                    }
                }
            }
        }
        for (int i = 0; i < nrHosts; i++) {
            double sum = 0;
            for (int s = 0; s < nrHosts; s++) {
                for (int t = 0; t < nrHosts; t++) {
                    // A dist above 0 excludes unreached hosts (-1). Host i is on a shortest s-t
                    // path exactly when the two hop counts add up to dist[s][t]. Ordered pairs are
                    // summed, so on two-way links the chain 0-1-2 gives betw[1] = 2.
                    if (s != i && t != i && s != t && dist[s][i] > 0 && dist[i][t] > 0
                            && dist[s][i] + dist[i][t] == dist[s][t]) {
                        sum += paths[s][i] * paths[i][t] / paths[s][t];
                    }
                }
            }
            betw[i] = sum;
        }
    }

    /**
     * Appends one group for each set of hosts joined by links, members as sorted 1-based ids, in
     * the order of each set's lowest host.
     */
    public static void getGroups(ArrayList<NodeInformation> ni, ArrayList<ArrayList<Integer>> groups, int nrHosts) {
        // seen is 0-based while members hold 1-based ids. Groups are appended, and the list is not
        // cleared first.
        boolean[] seen = new boolean[nrHosts];
        for (int s = 0; s < nrHosts; s++) {
            if (seen[s]) {
                continue;
            }
            seen[s] = true;
            ArrayList<Integer> members = new ArrayList<Integer>();
            members.add(s + 1);
            for (int k = 0; k < members.size(); k++) {
                int i = members.get(k) - 1;
                for (int j = 0; j < nrHosts; j++) {
                    // A link in either direction joins two hosts.
                    if (!seen[j] && (linked(ni, i, j) || linked(ni, j, i))) {
                        seen[j] = true;
                        members.add(j + 1);
                    }
                }
            }
            Collections.sort(members);
            groups.add(members);
        }
    }

    /**
     * Drops the link between the host of highest betweenness and its linked neighbour of highest
     * betweenness, then measures the modularity of the groups left, on the links before the drop.
     * Returns it when the hosts are not all apart and it is above modth; otherwise the link is put
     * back and -1 returned.
     */
    public static double splitNetwork_Threshold(ArrayList<NodeInformation> ni, double[] betw, int nrHosts, double modth) {
        int a = -1, b = -1;
        for (int i = 0; i < nrHosts; i++) {
            for (int j = 0; j < nrHosts; j++) {
                // a < 0 is tested first, so betw[b] is read only once b is set. Ties keep the pair
                // found first.
                if (linked(ni, i, j) && (a < 0 || betw[i] > betw[a] || (betw[i] == betw[a] && betw[j] > betw[b]))) {
                    a = i;
                    b = j;
                }
            }
        }
        if (a < 0) {
            return -1;
        }
        // The reverse adjacency is saved because it may be 0 on a one-way link. a to b is restored
        // as 1, since linked(a, b) held.
        int back = ni.get(b).getAdjacency(a);
        ni.get(a).setAdjacency(b, 0);
        ni.get(b).setAdjacency(a, 0);
        ArrayList<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
        getGroups(ni, groups, nrHosts);
        // The link is back here, so the modularity below counts the links before the drop.
        ni.get(a).setAdjacency(b, 1);
        ni.get(b).setAdjacency(a, back);

        // e[g][h]: the share of links going from group g to group h
        int[] groupOf = new int[nrHosts];
        for (int g = 0; g < groups.size(); g++) {
            for (int id : groups.get(g)) {
                groupOf[id - 1] = g;
            }
        }
        double[][] e = new double[groups.size()][groups.size()];
        // Directed links: a two-way link counts twice. links is at least 1 because a link a-b was
        // found.
        int links = 0;
        for (int i = 0; i < nrHosts; i++) {
            for (int j = 0; j < nrHosts; j++) {
                if (linked(ni, i, j)) {
                    e[groupOf[i]][groupOf[j]]++;
                    links++;
                }
            }
        }
        double q = 0;
        for (int g = 0; g < groups.size(); g++) {
            double ag = 0;
            for (int h = 0; h < groups.size(); h++) {
                ag += e[g][h] / links;
            }
            // Q adds e[g][g] minus ag squared. For chain 1-2-3-4 cut at 2-3 there are 6 links,
            // e[0][0] = 2/6 and ag = 3/6, so Q = 2 * (2/6 - 1/4) = 1/6.
            q += e[g][g] / links - ag * ag;
        }
        // groups.size() < nrHosts rules out every host standing alone. Only then, and above modth,
        // is the drop made again and kept.
        if (groups.size() < nrHosts && q > modth) {
            ni.get(a).setAdjacency(b, 0);
            ni.get(b).setAdjacency(a, 0);
            return q;
        }
        return -1;
    }
}
