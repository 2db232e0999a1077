package telsanex.map.object;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * The road map, read from a text file with one road per line, its points written as
 * latitude,longitude and separated by spaces. Two roads meet where they share a point with the
 * same coordinates. A road's index is its line among the roads, and a point's index its place on
 * the road, both 0-based.
 */
public class RoadMap {

    public static ArrayList<ArrayList<Point>> roads = new ArrayList<ArrayList<Point>>();
    public static double minLatitude, maxLatitude, minLongitude, maxLongitude;

    public static void load(String file) throws IOException {
        // Lines are parsed into a fresh list, and roads and bounds change only after the whole
        // file has parsed. A bad file therefore leaves the previous map in place.
        ArrayList<ArrayList<Point>> read = new ArrayList<ArrayList<Point>>();
        int lineNr = 0;
        for (String line : Files.readAllLines(Paths.get(file))) {
            // Blank lines still count, so messages give the line of the file. Road indices skip
            // blank lines.
            lineNr++;
            if (line.isBlank()) {
                continue;
            }
            ArrayList<Point> road = new ArrayList<Point>();
            for (String p : line.trim().split("\\s+")) {
                String[] coords = p.split(",");
                try {
                    road.add(new Point(Double.parseDouble(coords[0]), Double.parseDouble(coords[1])));
                } catch (RuntimeException e) {
                    throw new IOException("line " + lineNr + ": not latitude,longitude: " + p);
                }
            }
            read.add(road);
        }
        if (read.isEmpty()) {
            throw new IOException("no road in it");
        }
        roads = read;
        // Every road has at least one point, since a non-blank line yields at least one token. So
        // the first point always replaces these extremes.
        minLatitude = minLongitude = Double.MAX_VALUE;
        maxLatitude = maxLongitude = -Double.MAX_VALUE;
        for (ArrayList<Point> road : roads) {
            for (Point p : road) {
                minLatitude = Math.min(minLatitude, p.latitude);
                maxLatitude = Math.max(maxLatitude, p.latitude);
                minLongitude = Math.min(minLongitude, p.longitude);
                maxLongitude = Math.max(maxLongitude, p.longitude);
            }
        }
    }
}
