package telsanex.socialNet;

import telsanex.map.object.Point;

/**
 * The model's settings. Main sets pointMin, LENGTHX and LENGTHY from the loaded map, and
 * reconfigureEntrie sets GROUPS to the number of groups it finds.
 */
public class GlobalNetwork {

    // number of hosts and of groups they are first split into, round robin
    public static int nrHosts = 20;
    /**
     * A double although it counts groups. Only its value before reconfigureEntrie depends on this
     * 4.
     */
    public static double GROUPS = 4;
    // an interaction above THESHOLD is a link
    public static double THESHOLD = 0.3;
    // the chance for a friendship to be moved outside the group
    public static double REWIRE = 0.1;
    // 0 for an unseeded run, any other value makes the interaction, the group cells and the start
    // points reproducible
    public static double SEED = 0;

    // the grid laid over the map: ROWS along latitude, COLUMNS along longitude
    public static int ROWS = 10, COLUMNS = 10;
    // extent of the grid in degrees of longitude (X) and latitude (Y) from its lower-left corner
    public static double LENGTHX = 0.1, LENGTHY = 0.1;
    /**
     * Lower-left corner, latitude first. Together with LENGTHX and LENGTHY, a corner (45.0, 7.5)
     * with LENGTHX 0.2 reaches longitude 7.7.
     */
    public static Point pointMin = new Point(0, 0);

    // placeNodes chooses cells by their entry or exit priority
    public static boolean PRIORITY = true;
}
