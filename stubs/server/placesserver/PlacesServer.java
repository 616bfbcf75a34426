/*
 * Stand-in for the places web service that PlacesService asks (nearby search and place details),
 * which can't be had here. It serves the places of a small data file, stubs/server/places.tsv.
 * Run it with: java stubs/server/placesserver/PlacesServer.java [port] [data file]
 * and point the app at it with the system property places.url=http://127.0.0.1:PORT
 */
package placesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlacesServer {
    public static final String DATA_FILE = "stubs/server/places.tsv";
    private static final double EARTH_RADIUS_METRES = 6371000;

    /** One line of the data file. */
    static class Place {
        String reference, name, address, phone;
        double latitude, longitude;
        List<String> types;
    }

    private final List<Place> places = new ArrayList<>();
    private final HttpServer server;

    /** Serves the places of dataFile on 127.0.0.1 at port (0: any free port). */
    public PlacesServer(int port, String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            Place place = new Place();
            place.reference = f[0];
            place.name = f[1];
            place.address = f[2];
            place.phone = f[3];
            place.latitude = Double.parseDouble(f[4]);
            place.longitude = Double.parseDouble(f[5]);
            place.types = Arrays.asList(f[6].split(","));
            places.add(place);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/nearbysearch/json", exchange -> answer(exchange, nearby(query(exchange))));
        server.createContext("/details/json", exchange -> answer(exchange, details(query(exchange))));
        server.start();
    }

    /** The address to give PlacesService as places.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Places within radius metres of location that have any of the '|'-joined types. */
    String nearby(Map<String, String> query) {
        // Any non-empty key is accepted, unlike the real places service, which checks the key
        // itself before it answers.
        if (query.getOrDefault("key", "").isEmpty()) {
            return "{\"status\":\"REQUEST_DENIED\"}";
        }
        String[] location = query.getOrDefault("location", "").split(",");
        if (location.length != 2 || !query.containsKey("radius")) {
            return "{\"status\":\"INVALID_REQUEST\"}";
        }
        double latitude = Double.parseDouble(location[0]);
        double longitude = Double.parseDouble(location[1]);
        // The radius has no upper limit here, while the real nearby search refuses radii above 50
        // 000 metres.
        double radius = Double.parseDouble(query.get("radius"));
        List<String> types = Arrays.asList(query.getOrDefault("types", "").split("\\|"));
        StringBuilder results = new StringBuilder();
        for (Place place : places) {
            if (distance(latitude, longitude, place.latitude, place.longitude) <= radius
                    && place.types.stream().anyMatch(types::contains)) {
                // Every match is returned in data-file order on one page, whereas the real nearby
                // search ranks results, gives at most 20 per page and pages the rest with a
                // next_page_token.
                results.append(results.length() == 0 ? "" : ",").append(toJson(place, false));
            }
        }
        return "{\"status\":\"" + (results.length() == 0 ? "ZERO_RESULTS" : "OK") + "\",\"results\":[" + results + "]}";
    }

    String details(Map<String, String> query) {
        if (query.getOrDefault("key", "").isEmpty()) {
            return "{\"status\":\"REQUEST_DENIED\"}";
        }
        for (Place place : places) {
            if (place.reference.equals(query.get("reference"))) {
                return "{\"status\":\"OK\",\"result\":" + toJson(place, true) + "}";
            }
        }
        return "{\"status\":\"NOT_FOUND\"}";
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a));
    }

    private static String toJson(Place place, boolean details) {
        StringBuilder json = new StringBuilder("{\"reference\":").append(quote(place.reference))
                .append(",\"name\":").append(quote(place.name))
                .append(",\"vicinity\":").append(quote(place.address))
                .append(",\"geometry\":{\"location\":{\"lat\":").append(place.latitude)
                .append(",\"lng\":").append(place.longitude).append("}},\"types\":[");
        for (int i = 0; i < place.types.size(); i++) {
            json.append(i == 0 ? "" : ",").append(quote(place.types.get(i)));
        }
        json.append("]");
        if (details) {
            json.append(",\"formatted_address\":").append(quote(place.address))
                    .append(",\"formatted_phone_number\":").append(quote(place.phone));
        }
        return json.append("}").toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PlacesServer server = new PlacesServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Places service stand-in at " + server.url());
    }
}
