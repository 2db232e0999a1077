/*
 * Divides the map rectangle that starts at GlobalNetwork.pointMin into a ROWS x COLUMNS grid of
 * cells, and enables a cell only where Util.intersecRoad reports a road. It also keeps one
 * NodeInformation per host. createInteraction fills a pairwise interaction matrix from round-robin
 * groups and then rewires it, and reconfigureEntrie or reconfigureExit turn that matrix into group
 * lists through Util. placeNodes then puts every member of a group into one randomly chosen usable
 * cell, optionally weighted by entry or exit priorities, and initalPositions picks a point inside
 * each host's cell. getSocialAtractionRoute counts each host's adjacent hosts per cell and chains
 * points through the busiest cells toward the host's stored cell. Host cells are stored 1-based in
 * NodeInformation, while the arrays here are 0-based.
 */
package telsanex.socialNet;

import java.util.ArrayList;
import java.util.Random;

import telsanex.vehicular.routePlan.RouteComputingUtils;
import telsanex.vehicular.simulator.Location;
import telsanex.vehicular.simulator.RouteSegment;

public class Mobility {

    /**
     * Each inner list holds the 1-based host ids of one group, as filled by Util.getGroups;
     * placeNodes subtracts one to index ni.
     */
    public ArrayList<ArrayList<Integer>> groups;
    /**
     * Indexed [row][column], where rows step along latitude and columns step along longitude.
     */
    public CellInformation cells[][];
    /**
     * X is the longitude width of one column and Y is the latitude height of one row.
     */
    public double sideLengthX, sideLengthY;
    /**
     * Entry k describes host k, and its nodeId is also k.
     */
    public ArrayList<NodeInformation> ni;

    public Mobility() {
        groups = new ArrayList<ArrayList<Integer>>();

        cells = new CellInformation[GlobalNetwork.ROWS][GlobalNetwork.COLUMNS];
        sideLengthX = GlobalNetwork.LENGTHX / GlobalNetwork.COLUMNS;
        sideLengthY = GlobalNetwork.LENGTHY / GlobalNetwork.ROWS;
        System.out.println("side length X " + sideLengthX);
        System.out.println("side length Y " + sideLengthY);

        double lat = GlobalNetwork.pointMin.getLatitude();
        double lon = GlobalNetwork.pointMin.getLongitude();
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                cells[i][j] = new CellInformation();
                // Cell [i][j] spans longitude lon+j*sideLengthX to lon+(j+1)*sideLengthX and the
                // matching latitude band, with longitude passed first; for example [2][3] has its
                // minimum at (lon+3*sideLengthX, lat+2*sideLengthY).
                cells[i][j].setMinPoint(lon + j * sideLengthX, lat + i * sideLengthY);
                cells[i][j].setMaxPoint(lon + (j + 1) * sideLengthX, lat + (i + 1) * sideLengthY);
            }
        }
        // Availability is decided only after every cell has its bounds, because intersecRoad works
        // on the cell as set up above.
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                if (Util.intersecRoad(cells[i][j])) {
                    cells[i][j].enable();
                } else {
                    cells[i][j].disable();
                }
            }
        }

        ni = new ArrayList<NodeInformation>();
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            ni.add(new NodeInformation(i, GlobalNetwork.nrHosts));
        }

    }

    /*
     Available cells get a random entry priority between 1 and 10, unavailable ones get 0
     */
    public void setPriorityEntry() {
        // Unseeded, unlike placeNodes, so the priorities differ between runs even when
        // GlobalNetwork.SEED is set.
        Random rand = new Random();
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                if (cells[i][j].isAvailable() == false) {                    
                    cells[i][j].setPriorityEntry(0);
                }
                else {
                      cells[i][j].setPriorityEntry(rand.nextInt(10)+1);
                }
            }
        }
    }

    /*
     Available cells get a random exit priority between 1 and 10, different from the entry priority
     */
    public void setPriorityExit() {
        Random rand = new Random();
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                // The reroll compares with the entry priority already stored, so setPriorityEntry
                // or setPriorityEntryCenter must run first. For unavailable cells the entry is 0,
                // which r never equals, so the loop ends at once; otherwise nine of the ten values
                // qualify.
                int r = rand.nextInt(10) + 1;
                while (r == cells[i][j].priorityEntry) {
                    r = rand.nextInt(10) + 1;
                }
                if (cells[i][j].isAvailable() == false) {
                    cells[i][j].setPriorityExit(0);
                }
                else {
                        cells[i][j].setPriorityExit(r);
                }
            }
        }
    }

    
    /**
     * Available cells in the middle band get 5..9 when center is true and 1..5 otherwise. Cells
     * outside the band get the other range. The band is inclusive: ROWS 9 gives rows 3..6.
     */
    public void setPriorityEntryCenter(boolean center) {
        Random rand = new Random();
        int valcenter = 0;
        int valedge = 0;
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                if (center == false) {
                    // Both values are redrawn for every cell before the availability check, so
                    // neighbouring cells in the same band get independent values.
                    valcenter = rand.nextInt(5) + 1;
                    valedge = rand.nextInt(5) + 5;
                } else {
                    valcenter = rand.nextInt(5) + 5;
                    valedge = rand.nextInt(5) + 1;
                }
                
                if (cells[i][j].isAvailable() == false) {
                    cells[i][j].setPriorityEntry(0);
                }
                else {
                    // Integer division sets the band limits, and both ends are inclusive; for
                    // example COLUMNS 10 gives columns 10/3 = 3 through 2*10/3 = 6.
                    if ((i >= GlobalNetwork.ROWS / 3) && (i <= 2 * GlobalNetwork.ROWS / 3)) {
                        if ((j >= GlobalNetwork.COLUMNS / 3) && (j <= 2 * GlobalNetwork.COLUMNS / 3)) {
                            cells[i][j].setPriorityEntry(valcenter);
                        } else {
                            cells[i][j].setPriorityEntry(valedge);
                        }
                    } else {

                        cells[i][j].setPriorityEntry(valedge);
                    }
                }

            }
        }
    }

    /**
     * Uses the same band and ranges as setPriorityEntryCenter but writes the exit priority. Unlike
     * setPriorityExit, it does not keep the exit value different from the entry value.
     */
    public void setPriorityExitCenter(boolean center) {
        Random rand = new Random();
        int valcenter = 0;
        int valedge = 0;
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                if (center == false) {
                    valcenter = rand.nextInt(5) + 1;
                    valedge = rand.nextInt(5) + 5;
                } else {
                    valcenter = rand.nextInt(5) + 5;
                    valedge = rand.nextInt(5) + 1;
                }
                if (cells[i][j].isAvailable() == false) {
                    cells[i][j].setPriorityExit(0);
                }
                else {
                    if ((i >= GlobalNetwork.ROWS / 3) && (i <= 2 * GlobalNetwork.ROWS / 3)) {
                        if ((j >= GlobalNetwork.COLUMNS / 3) && (j <= 2 * GlobalNetwork.COLUMNS / 3)) {
                            cells[i][j].setPriorityExit(valcenter);
                        } else {
                            cells[i][j].setPriorityExit(valedge);
                        }
                    } else {

                        cells[i][j].setPriorityExit(valedge);
                    }
                }
            
            }
        }
    }
    
    public void print_cell() {
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                System.out.println("[ij] " + i + " " + j + " Min " + cells[i][j].pointMin.getLatitude() + " " + cells[i][j].pointMin.getLongitude());
                System.out.println("[ij] " + i + " " + j + " Max " + cells[i][j].pointMax.getLatitude() + " " + cells[i][j].pointMax.getLongitude());
                System.out.println("[ij] " + i + " " + j + " ok to use = " + cells[i][j].isAvailable());
                System.out.println("[ij] " + i + " " + j + " entrie = " + cells[i][j].priorityEntry);
                System.out.println("[ij] " + i + " " + j + " exit = " + cells[i][j].priorityExit);
            }
        }
    }

    public void print_groups() {
        System.out.println("Grupuri");
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).size(); j++) {
                System.out.print(" " + groups.get(i).get(j));
            }
            System.out.println();
        }
    }

    /**
     * Needs generateAdjacency to have run for every host first, because getAdjacency reads from a
     * list that is empty until then and would throw IndexOutOfBoundsException.
     */
    public void print_adjacency() {
        for (int i = 0; i < ni.size(); i++) {
            for (int j = 0; j < GlobalNetwork.nrHosts; j++) {
                System.out.print(" " + ni.get(i).getAdjacency(j));
            }
            System.out.println();
        }
    }

    public void print_interaction() {
        for (int i = 0; i < ni.size(); i++) {
            for (int j = 0; j < GlobalNetwork.nrHosts; j++) {
                System.out.print(" " + ni.get(i).getIneraction(j));
            }
            System.out.println();
        }
    }

    /**
     * Builds the interaction matrix in ni with values above the threshold inside a group and below
     * it outside, then moves some in-group links to outside hosts. It uses its own local group
     * table and leaves the groups field unchanged. A nrGroups of 0 throws ArithmeticException at
     * the modulo.
     */
    public void createInteraction(int nrHosts, int nrGroups) {
        // divide the nodes in the initial stage in nrGroups groups, assigned round robin
        // later there is a rewire so after the next initialization of interraction 
        // with the rewiring the groups can change

        // divide in groups
        int[] numberOfMembers = new int[nrGroups];
        // This local table shadows the groups field. Row g lists the 1-based members of group g,
        // and the rows from nrGroups upward stay empty.
        int[][] groups = new int[nrHosts][nrHosts];
        for (int i = 0; i < nrGroups; i++) {
            numberOfMembers[i] = 0;
        }

        for (int i = 0; i < nrHosts; i++) {
            for (int j = 0; j < nrHosts; j++) {
                groups[i][j] = 0;
            }

        }

        for (int i = 0; i < nrHosts; i++) {
            // Example: with 5 hosts and 2 groups, group 0 gets hosts 1, 3 and 5 and group 1 gets
            // hosts 2 and 4.
            int groupId = i % nrGroups;
            groups[groupId][numberOfMembers[groupId]] = i + 1;
            numberOfMembers[groupId]++;
        }

        // assign friendships
        int seed = (int) GlobalNetwork.SEED;
        // The threshold is turned into a percentage and truncated, so 0.5 gives 50. nextInt needs
        // th > 0, so a threshold below 0.01 throws IllegalArgumentException.
        int th = (int) (100 * GlobalNetwork.THESHOLD);
        Random generator;
        // A seed of 0 means an unseeded generator.
        if (seed != 0) {
            generator = new Random(seed);
        } else {
            generator = new Random();
        }

        // set initial interraction 

        for (int i = 0; i < nrHosts; i++) {
            for (int j = 0; j < nrHosts; j++) {
                if (Util.areInAGroup(i + 1, j + 1, groups, nrGroups, numberOfMembers)) {
                    // With th 50, pairs in the same group get 0.51 to 1.0 and other pairs get 0.0
                    // to 0.49, so generateAdjacency's strict > 0.5 test marks exactly the group
                    // pairs. Each direction is drawn separately, so the matrix need not be
                    // symmetric.
                    ni.get(i).setIneraction(j, 1.0 - generator.nextInt(th) / 100.0);

                } else {
                    ni.get(i).setIneraction(j, generator.nextInt(th) / 100.0);
                }
            }
        }
        // rewire 

        for (int i = 0; i < nrHosts; i++) {
            for (int j = 0; j < nrHosts; j++) {
                if (Util.areInAGroup(i + 1, j + 1, groups, nrGroups, numberOfMembers)) {
                    // The draw ranges from 0 to (10*th-1)/100, for example 0.00 to 4.99 with th
                    // 50, and is then compared with REWIRE.
                    double rand1 = generator.nextInt(10 * th) / 100.0;
                    // sometime different friendships are created
                    if (rand1 < GlobalNetwork.REWIRE && i != j) {
                        // find the first node that is not in the same group as i and has 
                        // an interraction smaller than the threshold
                        boolean found = false;
                        // Group membership here still comes from the round-robin table, not from
                        // earlier rewires. The scan runs over all hosts, but the found flag lets
                        // only the first qualifying z be raised.
                        for (int z = 0; z < nrHosts; z++) {
                            if (!Util.areInAGroup(i + 1, z + 1, groups, nrGroups, numberOfMembers)) {
                                // This reads the current value, which an earlier rewire in this
                                // same pass may already have raised above the threshold.
                                if (ni.get(i).getIneraction(z) < GlobalNetwork.THESHOLD) {
                                    if (!found) {
                                        // the interraction between i and z is raised
                                        // above the threshold
                                        ni.get(i).setIneraction(z, 1.0 - generator.nextInt(th) / 100.0);
                                        ni.get(z).setIneraction(i, 1.0 - generator.nextInt(th) / 100.0);
                                        found = true;
                                    }
                                }
                            }
                        }
                        // set a new interraction between the node i and node j
                        // smaller then a thershold
                        if (found) {
                            // The in-group pair i, j is lowered in both directions only when an
                            // outside partner was raised, so i swaps one strong in-group link for
                            // one strong outside link.
                            ni.get(i).setIneraction(j, generator.nextInt(th) / 100.0);
                            ni.get(j).setIneraction(i, generator.nextInt(th) / 100.0);
                        }
                    }
                }
            }
        }

    }

    public void deleteGroups() {

        // A new list is assigned instead of clearing the old one, so any list obtained earlier
        // from the groups field keeps its contents.
        groups = new ArrayList<ArrayList<Integer>>();
    }

    /**
     * Builds interaction and adjacency, then repeats three steps: betweenness, regrouping, and
     * Util.splitNetwork_Threshold with the current modth. The loop continues while the returned
     * value keeps rising and stays above -1. The final group count is written to
     * GlobalNetwork.GROUPS, which the next call then uses as nrGroups.
     */
    public void reconfigureEntrie() {
        // get parameters
        int nrHosts = GlobalNetwork.nrHosts;
        int nrGroups = (int) GlobalNetwork.GROUPS;


        // create the interraction matrix and the adjacency
        createInteraction(nrHosts, nrGroups);
        for (int i = 0; i < nrHosts; i++) {
            ni.get(i).generateAdjacency();
        }

        double previousModth = 0;
        double modth = .1;
        do {
            // compute betwenness for all nodes
            double betw[] = new double[nrHosts];
            for (int i = 0; i < nrHosts; i++) {
                betw[i] = 0;
            }
            // Betweenness is recomputed each pass from the current state of ni.
            Util.calculate_betweenness(betw, ni, nrHosts);

            // delete the groups
            deleteGroups();
            // get the group
            Util.getGroups(ni, groups, nrHosts);
            
            previousModth = modth;
            modth = Util.splitNetwork_Threshold(ni, betw, nrHosts, modth);

        } while ((previousModth  < modth) && (modth > -1.0));

        print_groups();

        GlobalNetwork.GROUPS = groups.size();
    }

    /**
     * A priority of 0 checks entry levels and any other value checks exit levels. Unavailable
     * cells hold 0 while r is 1 to 10, so they never match.
     */
    public boolean existsPriority(int r, int priority) {
        for (int i = 0; i < GlobalNetwork.ROWS; i++) {
            for (int j = 0; j < GlobalNetwork.COLUMNS; j++) {
                if (priority == 0) {
                    if (cells[i][j].priorityEntry == r) {
                        return true;
                    }
                } else if (cells[i][j].priorityExit == r) {
                    return true;
                }
            }
        }

        return false;
    }

    public void placeNodes(int priority) {
        Random rand;
        // A nonzero SEED makes group placement repeat across runs; initalPositions starts its own
        // generator from the same seed.
        if (GlobalNetwork.SEED == 0.0) {
            rand = new Random();
        } else {
            rand = new Random((long) GlobalNetwork.SEED);
        }
        for (int i = 0; i < groups.size(); i++) {
            // put each group in allowed area.
            int cellIdX = rand.nextInt(GlobalNetwork.ROWS);
            int cellIdY = rand.nextInt(GlobalNetwork.COLUMNS);
            // with priority, pick a random level that some cell has and a cell whose
            // entry (priority 0) or exit priority is at least that level
            if (GlobalNetwork.PRIORITY) {
                // placeNodes relies on at least one cell holding a level from 1 to 10 for the
                // chosen kind. Because r is a level some cell actually has, a qualifying cell
                // exists. A cell with level 10 qualifies for every r while level 1 qualifies only
                // for r = 1, so higher levels are picked more often.
                int r = rand.nextInt(10) + 1;
                while (existsPriority(r, priority) == false) {
                    r = rand.nextInt(10) + 1;
                }
                if (priority == 0) {
                    while (cells[cellIdX][cellIdY].isAvailable() == false || (cells[cellIdX][cellIdY].priorityEntry < r)) {
                        cellIdX = rand.nextInt(GlobalNetwork.ROWS);
                        cellIdY = rand.nextInt(GlobalNetwork.COLUMNS);
                    }
                } else {
                    while (cells[cellIdX][cellIdY].isAvailable() == false || (cells[cellIdX][cellIdY].priorityExit < r)) {
                        cellIdX = rand.nextInt(GlobalNetwork.ROWS);
                        cellIdY = rand.nextInt(GlobalNetwork.COLUMNS);
                    }
                }
            } // if no priority 
            else {
                // Needs at least one available cell to finish.
                while (cells[cellIdX][cellIdY].isAvailable() == false) {
                    cellIdX = rand.nextInt(GlobalNetwork.ROWS);
                    cellIdY = rand.nextInt(GlobalNetwork.COLUMNS);
                }
            }
            System.out.println("pentru grupul " + i + " cell x " + cellIdX + " y " + cellIdY);
            // All members of a group share the chosen cell, stored 1-based. numberOfHosts is not
            // reset here, so it accumulates over repeated calls.
            for (int j = 0; j < groups.get(i).size(); j++) {
                int hostId = groups.get(i).get(j);

                ni.get(hostId - 1).cellX = cellIdX + 1;
                ni.get(hostId - 1).cellY = cellIdY + 1;
                cells[cellIdX][cellIdY].numberOfHosts++;
            }
        }
    }

    /**
     * Needs placeNodes to have run first, since a cellX or cellY of 0 would index -1. One index is
     * used for both the location and the point so they describe the same spot, and getNoPoints
     * must be positive for nextInt.
     */
    public void initalPositions() {
        // pick a random valid point inside the cell of each node
        Random rand;
        if (GlobalNetwork.SEED == 0.0) {
            rand = new Random();
        } else {
            rand = new Random((long) GlobalNetwork.SEED);
        }
        for (int k = 0; k < GlobalNetwork.nrHosts; k++) {
            int index = rand.nextInt(cells[ni.get(k).cellX - 1][ni.get(k).cellY - 1].getNoPoints());
            ni.get(k).addStartLocation(cells[ni.get(k).cellX - 1][ni.get(k).cellY - 1].getValidLocation(index));
            ni.get(k).addStartPoint(cells[ni.get(k).cellX - 1][ni.get(k).cellY - 1].getValidPoint(index));
        }
    }

    /**
     * Recreates the host list at the current nrHosts, so a changed host count takes effect; cells
     * and their priorities are kept.
     */
    public void deleteAll() {
        groups = new ArrayList<ArrayList<Integer>>();
        ni = new ArrayList<NodeInformation>();
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            ni.add(new NodeInformation(i, GlobalNetwork.nrHosts));
        }
    }

    /**
     * Groups are taken from the first interaction's adjacency, then the interaction is redrawn.
     * The groups field therefore reflects the first round while adjacency reflects the second.
     * GlobalNetwork.GROUPS is not updated here.
     */
    public void reconfigureExit() {
        // get parameters
        int nrHosts = GlobalNetwork.nrHosts;
        int nrGroups = (int) GlobalNetwork.GROUPS;


        // create the interraction matrix and the adjacency
        createInteraction(nrHosts, nrGroups);
        for (int i = 0; i < nrHosts; i++) {
            ni.get(i).generateAdjacency();
        }

        // get the group
        Util.getGroups(ni, groups, nrHosts);
        // recreate interraction and adjacency
        createInteraction(nrHosts, nrGroups);
        // and after this the groups may change
        // and we have other groups 
        for (int i = 0; i < nrHosts; i++) {
            ni.get(i).generateAdjacency();
        }

        print_groups();
    }

    /**
     * An entry is null for any host whose start location was never set by initalPositions.
     */
    public ArrayList<Location> getLocations() {
        ArrayList<Location> list = new ArrayList<Location>();
        for (int i = 0; i < ni.size(); i++) {
            list.add(ni.get(i).getLocation());
        }
        return list;
    }

    /**
     * Converts the stored 1-based cells to 0-based ones; both arrays need at least ni.size()
     * elements.
     */
    public void getPositions(int[] cellX, int[] cellY) {
        for (int i = 0; i < ni.size(); i++) {
            cellX[i] = ni.get(i).cellX - 1;
            cellY[i] = ni.get(i).cellY - 1;
        }
    }

    /**
     * Scans the half-open rectangle [xinit,xfinal) x [yinit,yfinal), which includes the start row
     * and column but not the final ones. Because the test is a strict >, the first maximum in
     * row-major order wins ties. If no count is positive, the indices stay -1 and the failure flag
     * is set.
     */
    public int[] findCA(int xinit, int xfinal, int yinit, int yfinal, int[][] CA) {
        int CAmax = 0;
        int xgasit = -1, ygasit = -1;
        for (int i = xinit; i < xfinal; i++) {
            for (int j = yinit; j < yfinal; j++) {
                if (CA[i][j] > CAmax) {
                    CAmax = CA[i][j];
                    xgasit = i;
                    ygasit = j;
                }
            }
        }
        // ret[0] == 1 means no usable cell was found, ret[1] and ret[2] are the cell indices
        int[] ret = new int[3];
        ret[0] = 0;
        if (CAmax == 0) {
            ret[0] = 1;
        } else {
            if (cells[xgasit][ygasit].isAvailable() == false) {
                ret[0] = 1;
            }
        }

        ret[1] = xgasit;
        ret[2] = ygasit;

        if ((xgasit == xfinal) && (ygasit == yfinal)) {
            ret[0] = 1;
        }
        return ret;
    }

    /**
     * Reset by getSocialAtractionRoute before each findPath run, and appended to by every findPath
     * step.
     */
    ArrayList<Location> SegmentsRoute;

    /**
     * Acts only when both coordinates differ strictly from the target; in a shared row or column
     * gasit stays null and nothing is added. Each step orders the bounds for findCA, appends a
     * random point of the chosen cell, and recurses from that cell. Example: from (0,0) to (3,3)
     * it scans rows 0-2 and columns 0-2; if (1,2) wins, the next step scans rows 1-2 and column 2.
     */
    public void findPath(int xinit, int xfinal, int yinit, int yfinal, int[][] CA) {

        int[] gasit = null;
        System.out.println(xinit + " " + yinit + " " + xfinal + " " + yfinal);
        if (xfinal < xinit && yfinal < yinit) {
            // colt stanga sus
            gasit = findCA(xfinal, xinit, yfinal, yinit, CA);

        }
        if (xfinal < xinit && yfinal > yinit) {
            gasit = findCA(xfinal, xinit, yinit, yfinal, CA);
        }
        if (xfinal > xinit && yfinal < yinit) {
            gasit = findCA(xinit, xfinal, yfinal, yinit, CA);
        }
        if (xfinal > xinit && yfinal > yinit) {
            gasit = findCA(xinit, xfinal, yinit, yfinal, CA);
        }

        if (gasit != null) {
            boolean recursiv = true;
            int xgasit = gasit[1];
            int ygasit = gasit[2];
            if (gasit[0] == 1) {
                xgasit = xfinal;
                ygasit = yfinal;
                recursiv = false;
            }

            // The scan can pick the start cell itself, so in that case the target cell is used
            // instead, which also stops the recursion.
            if ((xgasit == xinit) && (ygasit == yinit)) {
                xgasit = xfinal;
                ygasit = yfinal;
                recursiv = false;
            }
            if ((xgasit == xfinal) && (ygasit == yfinal)) {
                recursiv = false;
            }

            // A new unseeded generator is created for each step, so the chosen points vary even
            // when SEED is set.
            Random rand = new Random();
            int index = rand.nextInt(cells[xgasit][ygasit].getNoPoints());
            Location loc = cells[xgasit][ygasit].getValidLocation(index);

            SegmentsRoute.add(loc);
            if (recursiv == true) {
                findPath(xgasit, xfinal, ygasit, yfinal, CA);
            }

        }

    }

    /**
     * i is a host index, and cellX and cellY hold every host's current 0-based cell, for example
     * as filled by getPositions. The route runs from host i's current cell toward the cell stored
     * in ni.
     */
    public ArrayList<RouteSegment> getSocialAtractionRoute(int i, int[] cellX, int[] cellY) {

        int CA[][] = new int[GlobalNetwork.ROWS][GlobalNetwork.COLUMNS];

        for (int j = 0; j < GlobalNetwork.ROWS; j++) {
            for (int k = 0; k < GlobalNetwork.COLUMNS; k++) {
                CA[j][k] = 0;
            }
        }
        // social atraction: count the friends in each cell
        for (int j = 0; j < GlobalNetwork.nrHosts; j++) {
            // A host whose adjacency entry is 1 adds one to its cell's count, and this includes
            // host i itself when its own entry is 1.
            if (ni.get(i).getAdjacency(j) == 1) {
                CA[cellX[j]][cellY[j]]++;

            }
        }

        // find maxim in the direction 
        int xfinal, yfinal;
        xfinal = ni.get(i).cellX - 1;
        yfinal = ni.get(i).cellY - 1;
        CA[xfinal][yfinal] = 1;
        System.out.println("Pentru nodul " + i);
        SegmentsRoute = new ArrayList<Location>();        
        findPath(cellX[i], xfinal, cellY[i], yfinal, CA);       
        // SegmentsRoute is empty when the start and target cells share a row or column.
        return RouteComputingUtils.mergeRoute(SegmentsRoute);
    }
}
