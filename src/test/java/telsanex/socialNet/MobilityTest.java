/*
 * Checks the model on the shipped sample map through Mobility and Main: cell availability against
 * road points, random and banded priorities, group placement and start points, interaction and
 * groups, the exit adjacency, the social attraction routes and the printed output of a whole run.
 * GlobalNetwork keeps its settings in static fields shared by all tests, so before each test the
 * map is reloaded and the settings that tests change are set back.
 */
package telsanex.socialNet;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import telsanex.map.object.Point;
import telsanex.map.object.RoadMap;
import telsanex.vehicular.simulator.Location;
import telsanex.vehicular.simulator.RouteSegment;

/**
 * The jobs of the model on the shipped map, through Mobility and Main.
 */
class MobilityTest {

    @BeforeEach
    void sampleMap() throws Exception {
        // useMap rather than RoadMap.load, so that GlobalNetwork.pointMin, LENGTHX and LENGTHY
        // match the sample map again after UtilTest loads another map into the same static
        // RoadMap.
        Main.useMap("maps/sample.txt");
        // reconfigureEntrie overwrites GROUPS with the number of groups it finds, so it is reset
        // here.
        GlobalNetwork.GROUPS = 4;
        GlobalNetwork.SEED = 0;
        GlobalNetwork.REWIRE = 0.1;
        GlobalNetwork.PRIORITY = true;
    }

    /**
     * The same bounds test as Util.intersecRoad, borders included, used to check placed points
     * against their cell.
     */
    static boolean inside(Point p, CellInformation cell) {
        return p.getLatitude() >= cell.pointMin.getLatitude() && p.getLatitude() <= cell.pointMax.getLatitude()
                && p.getLongitude() >= cell.pointMin.getLongitude() && p.getLongitude() <= cell.pointMax.getLongitude();
    }

    @Test
    void cellIsAvailableExactlyWhenRoadPointsLieInIt() {
        Mobility m = new Mobility();
        int available = 0;
        for (CellInformation[] row : m.cells) {
            for (CellInformation cell : row) {
                // A cell must be available exactly when it holds at least one road point.
                assertEquals(cell.getNoPoints() > 0, cell.isAvailable());
                available += cell.isAvailable() ? 1 : 0;
                for (int k = 0; k < cell.getNoPoints(); k++) {
                    Location l = cell.getValidLocation(k);
                    // assertSame, not equals: the Point stored at index k must be the very object
                    // that the Location at index k names, so the cell's two lists stay in step.
                    assertSame(RoadMap.roads.get(l.road).get(l.point), cell.getValidPoint(k));
                    assertTrue(inside(cell.getValidPoint(k), cell));
                }
            }
        }
        // The sample map must leave some cells empty and fill others, or the check above would not
        // test both cases.
        assertTrue(available > 0 && available < GlobalNetwork.ROWS * GlobalNetwork.COLUMNS);
    }

    @Test
    void randomPrioritiesAreWithinRangeAndExitDiffersFromEntry() {
        Mobility m = new Mobility();
        m.setPriorityEntry();
        m.setPriorityExit();
        for (CellInformation[] row : m.cells) {
            for (CellInformation cell : row) {
                if (cell.isAvailable()) {
                    // Available cells take priorities in 1..10, with exit differing from entry.
                    assertTrue(cell.priorityEntry >= 1 && cell.priorityEntry <= 10);
                    assertTrue(cell.priorityExit >= 1 && cell.priorityExit <= 10);
                    assertNotEquals(cell.priorityEntry, cell.priorityExit);
                } else {
                    // Unavailable cells are expected to keep both priorities at 0, checked through
                    // their sum.
                    assertEquals(0, cell.priorityEntry + cell.priorityExit);
                }
            }
        }
    }

    @Test
    void centerAndEdgePrioritiesFollowTheBands() {
        for (boolean center : new boolean[] {true, false}) {
            Mobility m = new Mobility();
            m.setPriorityEntryCenter(center);
            m.setPriorityExitCenter(center);
            // low starts the 5-wide range of the center cells; the other cells start at 6 - low.
            // Center mode gives 5..9 in the middle and 1..5 elsewhere, and edge mode the reverse.
            int low = center ? 5 : 1;
            int rows = GlobalNetwork.ROWS, cols = GlobalNetwork.COLUMNS;
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < cols; j++) {
                    CellInformation cell = m.cells[i][j];
                    // With the default 10 rows the band is rows 3 to 6, as 10 / 3 = 3 and 2 * 10 /
                    // 3 = 6 in integer division; columns follow the same rule.
                    boolean rowBand = i >= rows / 3 && i <= 2 * rows / 3;
                    if (!cell.isAvailable()) {
                        assertEquals(0, cell.priorityEntry + cell.priorityExit);
                    } else {
                        // the center range starts at low, the edge range at 6 - low
                        int from = rowBand && j >= cols / 3 && j <= 2 * cols / 3 ? low : 6 - low;
                        for (int p : new int[] {cell.priorityEntry, cell.priorityExit}) {
                            assertTrue(p >= from && p <= from + 4, "cell " + i + " " + j + " priority " + p);
                        }
                    }
                }
            }
        }
    }

    @Test
    void placementPutsEachGroupInOneAvailableCellAndStartsThereOnARoad() {
        // Choosing cells by priority and choosing them without it must both keep each group
        // together in one available cell.
        for (boolean priority : new boolean[] {true, false}) {
            GlobalNetwork.PRIORITY = priority;
            Mobility m = new Mobility();
            m.setPriorityEntry();
            m.setPriorityExit();
            m.reconfigureEntrie();
            m.placeNodes(0);
            m.initalPositions();
            for (ArrayList<Integer> group : m.groups) {
                // Group members are 1-based host ids, and host cell coordinates are 1-based too,
                // hence the 1 taken off when indexing.
                NodeInformation first = m.ni.get(group.get(0) - 1);
                assertTrue(m.cells[first.cellX - 1][first.cellY - 1].isAvailable());
                for (int id : group) {
                    NodeInformation host = m.ni.get(id - 1);
                    assertEquals(first.cellX, host.cellX);
                    assertEquals(first.cellY, host.cellY);
                    // The start point must lie in the host's cell and be the road point that its
                    // Location names.
                    assertTrue(inside(host.getPoint(), m.cells[host.cellX - 1][host.cellY - 1]));
                    Location l = host.getLocation();
                    assertSame(RoadMap.roads.get(l.road).get(l.point), host.getPoint());
                }
            }
        }
        // a nonzero SEED places and starts every host the same way each run
        GlobalNetwork.SEED = 7;
        // Each run joins every host's cell and start Location into one string, and equal strings
        // mean the same placement.
        List<String> runs = new ArrayList<>();
        for (int run = 0; run < 2; run++) {
            Mobility m = new Mobility();
            m.reconfigureEntrie();
            m.placeNodes(0);
            m.initalPositions();
            String places = "";
            for (NodeInformation host : m.ni) {
                places += host.cellX + " " + host.cellY + " " + host.getLocation() + "; ";
            }
            runs.add(places);
        }
        assertEquals(runs.get(0), runs.get(1));
    }

    @Test
    void interactionIsHighExactlyInsideTheRoundRobinGroupsWithoutRewire() {
        // With REWIRE 0 no friendship leaves its round robin group of 4, so interaction must be
        // above THESHOLD exactly when i and j have the same remainder mod 4. For example 1 and 5
        // qualify, 1 and 2 do not, and each host qualifies with itself.
        GlobalNetwork.REWIRE = 0;
        Mobility m = new Mobility();
        m.createInteraction(GlobalNetwork.nrHosts, 4);
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            for (int j = 0; j < GlobalNetwork.nrHosts; j++) {
                assertEquals(i % 4 == j % 4, m.ni.get(i).getIneraction(j) > GlobalNetwork.THESHOLD, i + " " + j);
            }
        }
    }

    @Test
    void reconfigureEntrieFindsTheRoundRobinGroups() {
        GlobalNetwork.REWIRE = 0;
        // With SEED 7 and REWIRE 0 the groups found must be the round robin ones as sorted 1-based
        // ids: 0-based hosts 0, 4, 8, 12, 16 give 1, 5, 9, 13, 17.
        GlobalNetwork.SEED = 7;
        Mobility m = new Mobility();
        m.reconfigureEntrie();
        assertEquals(List.of(List.of(1, 5, 9, 13, 17), List.of(2, 6, 10, 14, 18), List.of(3, 7, 11, 15, 19),
                List.of(4, 8, 12, 16, 20)), m.groups);
        assertEquals(4, (int) GlobalNetwork.GROUPS);
    }

    @Test
    void reconfigureExitAdjacencyFollowsItsLastInteraction() {
        // rewiring on every few pairs makes the two interactions of reconfigureExit differ
        GlobalNetwork.REWIRE = 1;
        Mobility m = new Mobility();
        m.reconfigureExit();
        assertFalse(m.groups.isEmpty());
        for (NodeInformation host : m.ni) {
            for (int j = 0; j < GlobalNetwork.nrHosts; j++) {
                // Every adjacency entry, a host's own included, must be 1 exactly when its final
                // interaction is above THESHOLD.
                assertEquals(host.getIneraction(j) > GlobalNetwork.THESHOLD ? 1 : 0, host.getAdjacency(j));
            }
        }
    }

    @Test
    void socialAttractionRouteIsConnectedAndEndsAtTheLastWaypoint() {
        // Same order as Main: entry placement, entry cells saved with getPositions, deleteAll,
        // exit placement, and then routes from the saved cells.
        Mobility m = new Mobility();
        m.setPriorityEntry();
        m.setPriorityExit();
        m.reconfigureEntrie();
        m.placeNodes(0);
        int[] cellX = new int[GlobalNetwork.nrHosts];
        int[] cellY = new int[GlobalNetwork.nrHosts];
        m.getPositions(cellX, cellY);
        m.deleteAll();
        m.reconfigureExit();
        m.placeNodes(1);
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            ArrayList<RouteSegment> route = m.getSocialAtractionRoute(i, cellX, cellY);
            // The route must be empty exactly when m.SegmentsRoute is, and must end at the place
            // of its last entry.
            assertEquals(m.SegmentsRoute.isEmpty(), route.isEmpty());
            for (int k = 1; k < route.size(); k++) {
                RouteSegment a = route.get(k - 1), b = route.get(k);
                // Consecutive segments must join at the same coordinates, which at a crossing are
                // points of two different roads.
                assertSamePlace(RoadMap.roads.get(a.road).get(a.to), RoadMap.roads.get(b.road).get(b.from));
            }
            if (!route.isEmpty()) {
                RouteSegment last = route.get(route.size() - 1);
                Location end = m.SegmentsRoute.get(m.SegmentsRoute.size() - 1);
                assertSamePlace(RoadMap.roads.get(end.road).get(end.point), RoadMap.roads.get(last.road).get(last.to));
            }
        }
    }

    /**
     * Compares coordinates, not objects, since a crossing has a separate Point on each road that
     * meets there.
     */
    static void assertSamePlace(Point expected, Point actual) {
        assertEquals(expected.getLatitude(), actual.getLatitude());
        assertEquals(expected.getLongitude(), actual.getLongitude());
    }

    @Test
    void startPrintsStartPointAndRouteOfEveryHost() {
        // System.out is restored in finally so that a failing run does not leave it redirected for
        // later tests.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // A valid mode must not reach Main's System.exit, which runs only on bad arguments or
            // an unreadable map.
            Main.main(new String[] {"maps/sample.txt", "center"});
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Main itself never prints this text, so it must come from the Mobility calls that Main
        // makes.
        assertTrue(text.contains("ok to use = false"));
        for (int i = 0; i < GlobalNetwork.nrHosts; i++) {
            // The leading newline requires each match to begin a line; earlier output means no
            // start line is the very first line.
            assertTrue(text.contains("\nhost " + i + " start road "), "start of host " + i);
            assertTrue(text.contains("\nhost " + i + " route ["), "route of host " + i);
        }
    }
}
