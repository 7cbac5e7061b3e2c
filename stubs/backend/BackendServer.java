/*
 * Serves a fixed community data set (members, households, events, ads, announcements, attendance)
 * from in-memory lists on a loopback HTTP server, so tests and manual runs can exercise the app's
 * calls. exchange normalises the path and parses the query, then calls route while holding the
 * instance lock, which serialises every handler's reads and writes with the synchronized test
 * accessors. route checks the TOKEN header against the session that the member's latest login
 * stored, then dispatches by path. Handlers return status/msgTO maps that json serialises, HTML
 * pages, or generated PNG portraits. Events, ads and announcements store day offsets from today,
 * so their dates are worked out at request time.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the app's servers. JDK only; listens on 127.0.0.1.
 * Routes on the path alone (any host, "//" collapsed, GET and POST alike) and reads only the query string.
 * All state (sessions, contact details, ads, registrations, attendance, messages) lives in this instance.
 * Run: java stubs/backend/BackendServer.java 8080   (JDK single-file launch; or from a test: BackendServer.start(0)).
 */
public class BackendServer {
    /** Android_version sent on login (the app shows its update dialog when this is above its versionCode 1). */
    public volatile int androidVersion = 1;
    /** When true, a non-empty TOKEN that this server never issued also gets 401; false lets it through. */
    public volatile boolean rejectUnknownTokens = true;
    /** A call-us location with no numbers on record (a test sets it): sent as [], as PHP encodes an empty array. */
    public volatile String callUsWithoutNumbers;
    /** Print one line per request to stdout (main() turns it on). */
    public volatile boolean verbose;

    static final String COMMUNITY = "https://community.example";
    static final String[] HIJRI_MONTHS = {"Moharram", "Safar", "Rabi ul Awwal", "Rabi ul Akhar", "Jumadal Ula",
            "Jumadal Ukhra", "Rajab", "Shabaan", "Ramadaan", "Shawwal", "Zilqadah", "Zilhaj"};
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy"), HM = DateTimeFormatter.ofPattern("HH:mm");

    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();

    // ---- data set (per instance; rows are mutable string maps) ----
    private final List<Map<String, String>> members = new ArrayList<>(), households = new ArrayList<>(),
            officials = new ArrayList<>(), categories = new ArrayList<>(), ads = new ArrayList<>(),
            announcements = new ArrayList<>(), events = new ArrayList<>(), locations = new ArrayList<>(),
            doctors = new ArrayList<>(), registrations = new ArrayList<>(), attendance = new ArrayList<>(),
            messages = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>(), tokenOwner = new HashMap<>();
    private final Set<String> readAnnouncements = new HashSet<>();
    private int nextAdId = 106;

    private BackendServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- public API ----
    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public void setAndroidVersion(int v) { androidVersion = v; }
    /** Gives a member a new password (for a test of one holding query delimiters). */
    public synchronized void setPassword(String its, String pass) { find(members, "its", its).put("pass", pass); }
    public synchronized String currentSession(String its) { return sessions.get(its); }
    public synchronized Map<String, String> member(String its) { Map<String, String> m = find(members, "its", its); return m == null ? null : new LinkedHashMap<>(m); }
    public synchronized List<Map<String, String>> contactMessages() { return copy(messages); }
    public synchronized List<Map<String, String>> attendance() { return copy(attendance); }
    public synchronized List<Map<String, String>> ads() { return copy(ads); }
    public synchronized List<Map<String, String>> registrations() { return copy(registrations); }
    /** Renames a venue in the events' venue lists and the attendance locations (tests: a name with reserved characters). */
    public synchronized void renameVenue(String from, String to) {
        for (Map<String, String> e : events) e.put("e_venue", e.get("e_venue").replace(from, to));
        for (Map<String, String> l : locations) if (l.get("Loc_Name").equals(from)) l.put("Loc_Name", to);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    // ---- HTTP plumbing ----
    private void exchange(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) { in.readAllBytes(); }
        java.net.URI u = ex.getRequestURI(); // "//photos/a.png" parses as authority "photos": keep it as path
        String path = ((u.getScheme() == null && u.getRawAuthority() != null ? "/" + u.getRawAuthority() : "")
                + (u.getRawPath() == null ? "" : u.getRawPath())).replaceAll("/{2,}", "/");
        if (path.isEmpty()) path = "/";
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> q = parseQuery(u.getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host"), proto = ex.getRequestHeaders().getFirst("X-Forwarded-Proto");
        String photoBase = (host == null || host.isBlank() ? COMMUNITY : (proto == null ? "http" : proto) + "://" + host) + "/photos/";
        String token = ex.getRequestHeaders().getFirst("TOKEN");
        Object[] r;
        try {
            synchronized (this) { r = route(path, q, photoBase, token == null ? "" : token.trim()); }
        } catch (RuntimeException e) {
            r = new Object[]{500, json(fail("Server error: " + e))};
        }
        byte[] body = r[1] instanceof byte[] ? (byte[]) r[1] : ((String) r[1]).getBytes(StandardCharsets.UTF_8);
        String type = r.length > 2 ? (String) r[2] : "application/json; charset=utf-8";
        if (verbose) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + r[0]);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders((Integer) r[0], body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** PHP $_GET decoding: '&'-separated pairs, '+' is a space, %XX bytes (UTF-8); a bad '%' stays literal. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            q.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') out.write(' ');
            else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static int hex(char c) { return Character.digit(c, 16); }

    private Object[] route(String path, Map<String, String> q, String photoBase, String token) {
        if (path.startsWith("/photos/")) return new Object[]{200, png(path.substring(8)), "image/png"};
        if (path.startsWith("/website/update-dependant-app/"))
            return dependantPage(decode(path.substring("/website/update-dependant-app/".length())), q);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.equals("retrieve-announcements-detail.php")) return announcementPage(q);
        if (!name.equals("dlogin.php") && !token.isEmpty()) {
            String owner = tokenOwner.get(token);
            if (owner == null ? rejectUnknownTokens : !token.equals(sessions.get(owner)))
                return new Object[]{401, json(fail("May be logged in with other device"))};
        }
        Object body;
        switch (path) {
            case "/mobileapp/dlogin.php": body = login(q); break;
            case "/mobileapp/logout.php": body = logout(q); break;
            case "/mobileapp/contact-details.php": body = contactDetails(q); break;
            case "/mobileapp/namaz-timing.php": body = masjidTimes(); break;
            case "/mobileapp/get-salat-timings.php": body = map("msgTO", prayerTimes()); break;
            case "/mobileapp/viewevents-reg.php": body = events(q); break;
            case "/mobileapp/get-list.php": body = pickList(q.getOrDefault("type", "")); break;
            case "/mobileapp/whitepages.php": body = whitePages(q, photoBase); break;
            case "/mobileapp/get-category-list.php": body = categoryAds(q.getOrDefault("category", "")); break;
            case "/mobileapp/view-ads.php": body = viewAd(q.getOrDefault("cid", "")); break;
            case "/mobileapp/postca.php": body = postAd(q); break;
            case "/mobileapp/get-my-ads.php": body = myAds(q); break;
            case "/mobileapp/retrieve-announcements-list.php": body = announcementList(q); break;
            case "/mobileapp/call-us.php": body = callUs(); break;
            case "/mobileapp/doctors.php": body = doctors(q); break;
            case "/mobileapp/contact-us.php": body = contactUs(q); break;
            case "/mobileapp/takhmeen_details_new.php": body = dues(q.getOrDefault("itsid", "")); break;
            case "/mobileapp/gents_details.php": case "/mobileapp/ghar_details.php": case "/mobileapp/ladies_details.php":
            case "/mobileapp/child_details.php": body = memberCards(name.substring(0, name.indexOf('_')), q.getOrDefault("itsid", ""), photoBase); break;
            case "/mobileapp/mohalla_details.php": body = mohalla(q.getOrDefault("itsid", ""), photoBase); break;
            case "/api/an.asmx/getevent": body = todaysEvents(q.getOrDefault("its_id", "")); break;
            case "/api/an.asmx/getlocation": body = locationList(); break;
            case "/api/an.asmx/attand": body = attend(q); break;
            default: return new Object[]{404, json(fail("Unknown path " + path))};
        }
        return new Object[]{200, json(body)};
    }

    // ---- 1.1 login / 1.2 logout ----
    private Object login(Map<String, String> q) {
        String its = q.getOrDefault("itsid", "").trim();
        Map<String, String> m = find(members, "its", its);
        if (its.isEmpty() || m == null) return map("status", "failure", "msgTO", map("error", "ITS ID not found"));
        if (!m.get("pass").equals(q.getOrDefault("passw", ""))) return map("status", "failure", "msgTO", map("error", "Entered password is invalid"));
        byte[] b = new byte[16];
        random.nextBytes(b);
        String session = HexFormat.of().formatHex(b);
        sessions.put(its, session); // the member's earlier session (another device) is now stale
        tokenOwner.put(session, its);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> x : household(m))
            list.add(map("hofid", x.get("hof"), "itsid", x.get("its"), "fullname", x.get("fullname"), "token", x.get("nfc"),
                    "session_token", session, "photo", x.get("photo"), "gmap", x.get("gcoords"), "Android_version", androidVersion));
        return map("status", "success", "msgTO", list);
    }

    private Object logout(Map<String, String> q) {
        String its = q.getOrDefault("itsid", "");
        if (find(members, "its", its) == null) return fail("Member not found");
        sessions.remove(its);
        return ok("Logged out");
    }

    // ---- 1.3 contact details ----
    private Object contactDetails(Map<String, String> q) {
        Map<String, String> m = find(members, "its", q.getOrDefault("itsid", "").trim());
        if (m == null) return fail("Member not found");
        if ("updatec".equals(q.get("faction"))) {
            String email = q.getOrDefault("email", m.get("email")).trim();
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Invalid email address");
            for (String k : new String[]{"mobile", "mobiles", "residence", "office", "email"})
                if (q.containsKey(k)) m.put(k, q.get(k).trim());
        }
        return ok(List.of(map("mobile", m.get("mobile"), "mobiles", m.get("mobiles"), "residence", m.get("residence"),
                "office", m.get("office"), "email", m.get("email"))));
    }

    // ---- 1.4 / 2.1 prayer and masjid times (computed for Dubai, today) ----
    private Map<String, Object> prayerTimes() {
        double[] t = solarTimes(LocalDate.now());
        return map("Sihori", hm(t[0] - 10), "Fajr", hm(t[0]), "Sunrise", hm(t[1]), "Zawaal", hm(t[2]),
                "Zuhr", hm(t[2] + 5), "Asr", hm(t[3]), "Maghrib", hm(t[4] + 2));
    }

    private Object masjidTimes() {
        double[] t = solarTimes(LocalDate.now());
        return ok(List.of(map("masjid", "Al Masjid ul Burhani", "fajr", hm(round5(t[0] + 20)), "zohr", hm(round5(t[2] + 20))),
                map("masjid", "Saifee Masjid", "fajr", hm(round5(t[0] + 25)), "zohr", hm(round5(t[2] + 30)))));
    }

    /** Minutes after midnight (UTC+4, Dubai 25.2N 55.3E): fajr (-18 deg), sunrise, solar noon, asr (shadow 1), sunset. */
    static double[] solarTimes(LocalDate d) {
        double lat = Math.toRadians(25.2048), lng = 55.2708, g = 2 * Math.PI / 365 * (d.getDayOfYear() - 1);
        double eq = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g) - 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
        double dec = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
                + 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
        double noon = 720 - 4 * lng - eq + 240;
        double asrAlt = Math.toDegrees(Math.atan(1 / (1 + Math.tan(Math.abs(lat - dec)))));
        return new double[]{noon - 4 * hourAngle(-18, lat, dec), noon - 4 * hourAngle(-0.833, lat, dec), noon,
                noon + 4 * hourAngle(asrAlt, lat, dec), noon + 4 * hourAngle(-0.833, lat, dec)};
    }

    static double hourAngle(double alt, double lat, double dec) {
        double c = (Math.sin(Math.toRadians(alt)) - Math.sin(lat) * Math.sin(dec)) / (Math.cos(lat) * Math.cos(dec));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, c))));
    }

    static double round5(double min) { return Math.round(min / 5) * 5; }
    static String hm(double min) { int m = (int) Math.round(min); return String.format(Locale.ROOT, "%02d:%02d", m / 60 % 24, m % 60); }

    // ---- 1.5 events (Izan) ----
    /** Event fields for the date it is computed on: e_date, e_time_slot, e_enddate, e_canc_date. */
    private Map<String, String> dated(Map<String, String> e) {
        LocalDate day = LocalDate.now().plusDays(Integer.parseInt(e.get("offset")));
        String slot = e.get("slot");
        if (slot.equals("now")) slot = slotAround(LocalTime.now().get(ChronoField.MINUTE_OF_DAY));
        if (slot.equals("away")) slot = slotAway(LocalTime.now().get(ChronoField.MINUTE_OF_DAY));
        String end = day.format(YMD) + " " + slot.substring(slot.indexOf('-') + 1) + ":00";
        Map<String, String> r = new LinkedHashMap<>(e);
        r.put("e_date", day.format(YMD));
        r.put("e_time_slot", slot);
        r.put("e_enddate", end);
        r.put("e_canc_date", e.get("offset").equals("0") ? end : day.minusDays(1).format(YMD) + " 12:00:00");
        HijrahDate h = HijrahDate.from(day);
        r.put("e_year", String.valueOf(h.get(ChronoField.YEAR)));
        r.put("e_hedate", h.get(ChronoField.DAY_OF_MONTH) + " " + HIJRI_MONTHS[h.get(ChronoField.MONTH_OF_YEAR) - 1] + " " + h.get(ChronoField.YEAR) + " H");
        return r;
    }

    /** "HH:mm-HH:mm" from now-2h to now+2h clamped to the day; the app needs start <= now < end, and its lenient
     *  SimpleDateFormat reads "24:00" as the next midnight. */
    static String slotAround(int m) {
        return hm(Math.max(0, m - 120)) + "-" + (m >= 1439 ? "24:00" : hm(Math.min(1439, m + 120)));
    }

    /** A one-hour window of today that does not hold now: ended an hour ago, or (before 03:00) starting in an hour. */
    static String slotAway(int m) {
        return m >= 180 ? hm(m - 120) + "-" + hm(m - 60) : hm(m + 60) + "-" + hm(m + 120);
    }

    private static boolean future(String ymdhms) {
        String[] p = ymdhms.split(" ");
        String[] t = p[1].split(":");
        LocalDateTime at = LocalDate.parse(p[0], YMD).atStartOfDay().plusHours(Integer.parseInt(t[0])).plusMinutes(Integer.parseInt(t[1]));
        return at.isAfter(LocalDateTime.now());
    }

    private Map<String, String> openEvent(String id) {
        Map<String, String> e = find(events, "e_id", id);
        if (e == null) return null;
        e = dated(e);
        return future(e.get("e_enddate")) ? e : null;
    }

    private Map<String, String> registration(String event, String its) {
        for (Map<String, String> r : registrations) if (r.get("event").equals(event) && r.get("its").equals(its)) return r;
        return null;
    }

    private boolean attended(String event, String its) {
        for (Map<String, String> a : attendance) if (a.get("event").equals(event) && a.get("its").equals(its)) return true;
        return false;
    }

    private Object events(Map<String, String> q) {
        String faction = q.getOrDefault("faction", "");
        if (faction.equals("viewe") && !q.containsKey("itsid") && !q.containsKey("eventid")) return eventList(q.getOrDefault("hofid", ""));
        if (faction.equals("vieweg")) return guestLookup(q);
        Map<String, String> e = openEvent(q.getOrDefault("eventid", ""));
        if (faction.equals("deletev")) {
            Map<String, String> r = registration(q.getOrDefault("eventid", ""), q.getOrDefault("itsid", ""));
            if (r == null) return fail("Not registered for this event");
            if (e != null && r.get("jaman").equals("1") && !future(e.get("e_canc_date"))) return fail("Cancellation is closed for this event");
            registrations.remove(r);
            return ok("Registration cancelled");
        }
        if (!faction.equals("viewe") && !faction.equals("reguest")) return fail("Unknown action");
        boolean guest = faction.equals("reguest");
        String its = q.getOrDefault(guest ? "gid" : "itsid", "").trim(), venue = q.getOrDefault("e_venue", "").trim();
        Map<String, String> m = find(members, "its", its), hof = guest ? hofOf(q.getOrDefault("hofid", "")) : hofOf(its);
        if (m == null) return fail("Invalid ITS ID");
        if (hof == null) return fail("Member not found");
        if (e == null) return fail("Registration is closed for this event");
        if (!Arrays.asList(e.get("e_venue").split(",")).contains(venue)) return fail("Please select a venue");
        if (guest && m.get("hof").equals(hof.get("its"))) return fail("This ITS ID belongs to your household");
        Map<String, String> r = registration(e.get("e_id"), its);
        if (guest && r != null && !hof.get("its").equals(r.get("by"))) return fail("This ITS ID is already registered");
        if (r == null) registrations.add(r = row(new String[]{"event", "its"}, e.get("e_id"), its));
        r.put("venue", venue);
        r.put("jaman", "1".equals(q.get("jaman")) || "yes".equalsIgnoreCase(q.get("jaman")) ? "1" : "0");
        r.put("guest", guest ? "1" : "0");
        r.put("by", hof.get("its"));
        return ok(guest ? "Guest registered successfully" : "Registered successfully");
    }

    private Object eventList(String its) {
        Map<String, String> hof = hofOf(its);
        if (hof == null) return fail("Member not found");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> raw : events) {
            Map<String, String> e = dated(raw);
            if (!future(e.get("e_enddate"))) continue;
            List<String> ids = new ArrayList<>(), guests = new ArrayList<>();
            for (Map<String, String> m : household(hof)) ids.add(m.get("its"));
            for (Map<String, String> r : registrations)
                if (r.get("event").equals(e.get("e_id")) && r.get("guest").equals("1") && r.get("by").equals(hof.get("its")) && !ids.contains(r.get("its")))
                    guests.add(r.get("its"));
            int family = ids.size();
            ids.addAll(guests);
            StringJoiner jaman = new StringJoiner(";"), guest = new StringJoiner(";"), venue = new StringJoiner(";");
            List<String> arrival = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                Map<String, String> r = registration(e.get("e_id"), ids.get(i));
                jaman.add(r == null ? "-" : r.get("jaman"));
                guest.add(i < family ? "0" : "1");
                venue.add(r == null ? "" : r.get("venue"));
                arrival.add(attended(e.get("e_id"), ids.get(i)) ? "YES" : "NO");
            }
            list.add(map("e_id", e.get("e_id"), "e_year", e.get("e_year"), "e_name", e.get("e_name"), "e_date", e.get("e_date"),
                    "e_hedate", e.get("e_hedate"), "e_venue", e.get("e_venue"), "e_time_slot", e.get("e_time_slot"),
                    "e_enddate", e.get("e_enddate"), "e_canc_date", e.get("e_canc_date"), "at_itsid", String.join(";", ids),
                    "at_jaman", jaman.toString(), "at_guest", guest.toString(), "at_venue", venue.toString(), "event_r", arrival));
        }
        return list.isEmpty() ? fail("No events") : ok(list);
    }

    private Object guestLookup(Map<String, String> q) {
        Map<String, String> g = find(members, "its", q.getOrDefault("gid", "").trim()), hof = hofOf(q.getOrDefault("hofid", ""));
        if (g == null) return fail("Invalid ITS ID");
        if (hof != null && g.get("hof").equals(hof.get("its"))) return fail("This ITS ID belongs to your household");
        return ok(List.of(map("guestname", g.get("fullname"), "guestid", g.get("its"))));
    }

    // ---- 3.1 / 3.2 self attendance ----
    private Object todaysEvents(String its) {
        List<Object> list = new ArrayList<>();
        if (find(members, "its", its) == null) return list;
        for (Map<String, String> raw : events) {
            if (!raw.get("offset").equals("0")) continue;
            Map<String, String> e = dated(raw), r = registration(e.get("e_id"), its);
            list.add(map("Event_id", e.get("e_id"), "Event_Name", e.get("e_name"), "Event_Date", LocalDate.now().format(DMY),
                    "Event_start_DateTime", e.get("e_time_slot"), "Jaman", r != null && r.get("jaman").equals("1") ? "Yes" : "No",
                    "s_type", Integer.parseInt(e.get("s_type")),
                    "st", attended(e.get("e_id"), its) ? "Attendance marked" : r != null ? "Registered" : "Not registered"));
        }
        return list;
    }

    private Object locationList() {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> l : locations)
            list.add(map("id", l.get("id"), "Loc_id", l.get("Loc_id"), "Loc_Name", l.get("Loc_Name"), "Rediuse", Double.parseDouble(l.get("Rediuse")),
                    "cmp_id", "1", "Latitude", Double.parseDouble(l.get("Latitude")), "Longitude", Double.parseDouble(l.get("Longitude"))));
        return list;
    }

    private Object attend(Map<String, String> q) {
        String its = q.getOrDefault("its_id", ""), loc = q.getOrDefault("loc", "").trim(), id = q.getOrDefault("Event_id", "");
        Map<String, String> raw = find(events, "e_id", id);
        if (find(members, "its", its) == null) return "Invalid ITS ID";
        if (raw == null || !raw.get("offset").equals("0") || raw.get("s_type").equals("0")) return "No attendance for this event today";
        Map<String, String> l = null;
        for (Map<String, String> x : locations) if (x.get("Loc_Name").equalsIgnoreCase(loc)) l = x;
        if (l == null) return "Unknown location";
        String[] slot = dated(raw).get("e_time_slot").split("-");
        String now = LocalTime.now().format(HM);
        if (now.compareTo(slot[0]) < 0) return "Event has not started yet";
        if (now.compareTo(slot[1]) > 0) return "Event has ended";
        if (attended(id, its)) return "Attendance already marked";
        attendance.add(row(new String[]{"its", "event", "loc", "jaman", "time"}, its, id, l.get("Loc_Name"),
                q.getOrDefault("Event_jaman", "").trim().toUpperCase(Locale.ROOT), LocalDateTime.now().withNano(0).toString()));
        return "Attendance marked successfully";
    }

    // ---- 1.6 / 1.7 pick lists and white pages ----
    private List<String> distinct(String key) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> m : members) if (!out.contains(m.get(key))) out.add(m.get(key));
        return out;
    }

    private Object pickList(String type) {
        List<Object> list = new ArrayList<>();
        if (type.equals("category")) {
            for (Map<String, String> c : categories)
                list.add(map("id", c.get("id"), "value", c.get("name"), "count", String.valueOf(liveAds(c.get("id")).size())));
            return ok(list);
        }
        String key = Map.of("title", "title", "name", "first", "watan", "watan").get(type);
        if (key == null) return fail("Unknown list");
        List<String> values = distinct(key);
        for (int i = 0; i < values.size(); i++) list.add(map("id", String.valueOf(i + 1), "value", values.get(i)));
        if (type.equals("name")) list.sort(Comparator.comparing(o -> ((Map<?, ?>) o).get("value").toString()));
        return ok(list);
    }

    private Object whitePages(Map<String, String> q, String photoBase) {
        String title = q.getOrDefault("title", "").trim(), first = q.getOrDefault("pname", "").trim(),
                surname = q.getOrDefault("srname", "").trim().toLowerCase(Locale.ROOT), watan = q.getOrDefault("watan", "").trim();
        if (title.isEmpty() && first.isEmpty() && surname.isEmpty() && watan.isEmpty()) return fail("Please enter at least two fields");
        List<String> titles = distinct("title"), watans = distinct("watan");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : members) {
            if (!title.isEmpty() && !title.equals(String.valueOf(titles.indexOf(m.get("title")) + 1))) continue;
            if (!first.isEmpty() && !first.equalsIgnoreCase(m.get("first"))) continue;
            if (!surname.isEmpty() && !m.get("surname").toLowerCase(Locale.ROOT).contains(surname)) continue;
            if (!watan.isEmpty() && !watan.equals(String.valueOf(watans.indexOf(m.get("watan")) + 1))) continue;
            list.add(map("fullname", m.get("fullname"), "residence", m.get("residence"), "office", m.get("office"), "mobile", m.get("mobile"),
                    "gender", m.get("gender"), "photo", photoBase + m.get("photo"), "gcoords", m.get("gcoords")));
        }
        return list.isEmpty() ? fail("No record found") : ok(list);
    }

    // ---- 1.8 classifieds ----
    private List<Map<String, String>> liveAds(String category) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : ads)
            if ((category == null || a.get("category").equals(category)) && !LocalDate.parse(a.get("expires")).isBefore(LocalDate.now())) out.add(a);
        return out;
    }

    private static Map<String, Object> adRow(Map<String, String> a) {
        return map("id", a.get("id"), "datep", LocalDate.parse(a.get("created")).format(DMY), "ref", a.get("ref"), "header", a.get("header"));
    }

    private Object categoryAds(String category) {
        List<Object> list = new ArrayList<>();
        List<Map<String, String>> live = liveAds(category);
        for (int i = live.size() - 1; i >= 0; i--) list.add(adRow(live.get(i)));
        return list.isEmpty() ? fail("No ads in this category") : ok(list);
    }

    private Object viewAd(String id) {
        Map<String, String> a = find(ads, "id", id);
        if (a == null) return fail("Ad not found");
        Map<String, String> by = find(members, "its", a.get("hofid")), c = find(categories, "id", a.get("category"));
        return ok(List.of(map("dop", LocalDate.parse(a.get("created")).format(DMY), "ref", a.get("ref"), "catname", c.get("name"),
                "cheader", a.get("header"), "cdesc", a.get("desc").replace("\r\n", "<br>").replace("\n", "<br>"),
                "ccont", by.get("mobile"), "cemail", by.get("email"), "cpostby", by.get("fullname"))));
    }

    private Object postAd(Map<String, String> q) {
        Map<String, String> hof = hofOf(q.getOrDefault("hofid", "").trim());
        String header = q.getOrDefault("cheader", "").trim(), desc = q.getOrDefault("cdesc", "").trim();
        Map<String, String> c = null;
        for (Map<String, String> x : categories) if (x.get("name").equalsIgnoreCase(q.getOrDefault("adcategory", "").trim())) c = x;
        int days;
        try { days = Integer.parseInt(q.getOrDefault("adduration", "").replaceAll("(?i)days?", "").trim()); } catch (NumberFormatException e) { days = 0; }
        if (hof == null) return fail("Member not found");
        if (header.isEmpty() || desc.isEmpty()) return fail("Please enter a title and a description");
        if (c == null) return fail("Please select a category");
        if (days <= 0 || days > 30) return fail("Please select a duration");
        String id = String.valueOf(nextAdId++);
        ads.add(ad(id, hof.get("its"), c.get("id"), header, desc, 0, days));
        return ok("Your ad has been posted");
    }

    private Object myAds(Map<String, String> q) {
        Map<String, String> hof = hofOf(q.getOrDefault("hofid", "").trim());
        if (hof == null) return fail("Member not found");
        if (q.containsKey("cid")) {
            Map<String, String> a = find(ads, "id", q.get("cid").trim());
            if (a == null || !a.get("hofid").equals(hof.get("its"))) return fail("Ad not found");
            ads.remove(a);
            return ok("Ad deleted");
        }
        List<Object> list = new ArrayList<>();
        for (int i = ads.size() - 1; i >= 0; i--) {
            Map<String, String> a = ads.get(i);
            if (!a.get("hofid").equals(hof.get("its"))) continue;
            Map<String, Object> row = adRow(a);
            row.put("status", LocalDate.parse(a.get("expires")).isBefore(LocalDate.now()) ? 0 : 1);
            list.add(row);
        }
        return list.isEmpty() ? fail("You have not posted any ads") : ok(list);
    }

    // ---- 1.9 / 2.2 announcements ----
    private List<Map<String, String>> announcementsFor(Map<String, String> hof) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : announcements)
            if (a.get("mtype").equals("G") || a.get("hof").equals(hof.get("its"))) out.add(a);
        out.sort(Comparator.comparing((Map<String, String> a) -> Integer.parseInt(a.get("offset"))).thenComparing(a -> a.get("time")).reversed());
        return out;
    }

    private Object announcementList(Map<String, String> q) {
        Map<String, String> hof = hofOf(q.getOrDefault("hofid", ""));
        if (hof == null) return fail("Member not found");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : announcementsFor(hof))
            list.add(map("id", a.get("id"), "date", LocalDate.now().plusDays(Integer.parseInt(a.get("offset"))).format(DMY), "time", a.get("time"),
                    "subject", a.get("subject"), "mtype", a.get("mtype"), "is_read", readAnnouncements.contains(hof.get("its") + ":" + a.get("id")) ? "1" : "0"));
        return list.isEmpty() ? fail("No announcements") : ok(list);
    }

    private Object[] announcementPage(Map<String, String> q) {
        Map<String, String> a = find(announcements, "id", q.getOrDefault("aid", "")), hof = hofOf(q.getOrDefault("hofid", ""));
        if (a == null || (!a.get("mtype").equals("G") && (hof == null || !a.get("hof").equals(hof.get("its")))))
            return html(404, "Announcement", "<p>This announcement is not available.</p>");
        if (hof != null) readAnnouncements.add(hof.get("its") + ":" + a.get("id"));
        return html(200, a.get("subject"), "<p class=\"date\">" + LocalDate.now().plusDays(Integer.parseInt(a.get("offset"))).format(DMY)
                + " " + esc(a.get("time")) + "</p><div>" + a.get("body") + "</div>");
    }

    // ---- 1.10 - 1.12 directory, doctors, contact us ----
    private Object callUs() {
        Map<String, Object> directory = map("Saifee", map("Masjid Office", "+97143531100", "Jamaat Office", "+97143531101", "Security", "+97143531102"),
                "Hakimi", map("Reception", "+97143532200", "Emergency", "+971501112233"),
                "Burhani", map("Hall Booking", "+97143533300", "FMB Kitchen", "+97143533301"));
        if (callUsWithoutNumbers != null) directory.put(callUsWithoutNumbers, List.of());
        return ok(directory);
    }

    private Object doctors(Map<String, String> q) {
        String d = q.getOrDefault("designation", q.getOrDefault("speciality", "")).trim();
        List<Object> list = new ArrayList<>();
        for (Map<String, String> x : doctors)
            if (d.isEmpty() || x.get("designation").equalsIgnoreCase(d)) list.add(map("dr", x.get("dr"), "designation", x.get("designation"), "mobile", x.get("mobile")));
        return list.isEmpty() ? fail("No doctors found") : ok(list);
    }

    private Object contactUs(Map<String, String> q) {
        String its = q.getOrDefault("itsid", "").trim(), comm = q.getOrDefault("comm", "").trim();
        if (find(members, "its", its) == null) return fail("Member not found");
        if (comm.isEmpty()) return fail("Please enter your message");
        messages.add(row(new String[]{"itsid", "subj", "comm", "cont", "time"}, its, q.getOrDefault("subj", "").trim(), comm,
                q.getOrDefault("cont", "").trim(), LocalDateTime.now().withNano(0).toString()));
        return ok("Thank you, we will contact you");
    }

    // ---- 2.2 dues, 2.3 household cards and mohalla officials ----
    private Object dues(String its) {
        Map<String, String> hof = hofOf(its);
        if (hof == null) return fail("Member not found");
        Map<String, String> h = find(households, "hof", hof.get("its"));
        int gents = 0, ladies = 0, child = 0, all = 0;
        for (Map<String, String> m : household(hof)) {
            all++;
            if (isChild(m)) child++; else if (m.get("gender").equals("Male")) gents++; else ladies++;
        }
        int y = HijrahDate.now().get(ChronoField.YEAR);
        int[] v = Arrays.stream(h.get("dues").split(",")).mapToInt(Integer::parseInt).toArray();
        Map<String, Object> data = map("total_gents", gents, "total_ladies", ladies, "total_child", child, "total_ghar_members", all,
                "total_incomplete_locked", 0, "ghar_id", h.get("ghar_id"), "ghar_type", h.get("ghar_type"), "defaulter_details", h.get("defaulter"),
                "sabil1", map("year", "" + (y - 1), "takhmeen", "" + v[0], "paid", "" + v[0], "balance", "0", "pdc", "0"),
                "sabil2", map("year", "" + y, "takhmeen", "" + v[1], "paid", "" + v[2], "balance", "" + (v[1] - v[2]), "pdc", "" + v[3]),
                "niyaaz1", map("period", (y - 2) + "-" + (y - 1), "committed_amt", "" + v[4], "paid_amt", "" + v[4]),
                "niyaaz2", map("period", (y - 1) + "-" + y, "committed_amt", "" + v[5], "paid_amt", "" + v[6]),
                "fmb1", map("period", (y - 2) + "-" + (y - 1), "takhmeen", "" + v[7], "hub", "" + v[7]),
                "fmb2", map("period", (y - 1) + "-" + y, "takhmeen", "" + v[8], "hub", "" + v[9]),
                "saifee_masjid_tameer", List.of(map("committed_amt", "" + v[10], "paid_amt", "" + v[11])),
                "wajebaat_" + y, map("year", "" + y, "WSTATUS", h.get("wstatus")));
        return map("status", "success", "data", data);
    }

    private static Map<String, Object> card(Map<String, String> m, String photoBase) {
        return map("its_id", m.get("its"), "fullname", m.get("fullname"), "photo_url", photoBase, "photo", m.get("photo"), "mobile", m.get("mobile"),
                "whatsapp", m.get("whatsapp"), "email", m.get("email"), "nfc_code", m.get("nfc"), "gender", m.get("gender"), "age", m.get("age"));
    }

    private Object memberCards(String kind, String its, String photoBase) {
        Map<String, String> hof = hofOf(its);
        if (hof == null) return fail("Member not found");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> m : household(hof)) {
            boolean c = isChild(m), male = m.get("gender").equals("Male");
            if (kind.equals("ghar") || (kind.equals("child") && c) || (kind.equals("gents") && !c && male) || (kind.equals("ladies") && !c && !male))
                list.add(card(m, photoBase));
        }
        return map("status", "success", "data", list);
    }

    private Object mohalla(String its, String photoBase) {
        Map<String, String> hof = hofOf(its);
        if (hof == null) return fail("Member not found");
        String mohalla = find(households, "hof", hof.get("its")).get("mohalla");
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map<String, String> o : officials)
            if (o.get("mohalla").equals(mohalla)) data.put(o.get("role"), List.of(card(o, photoBase)));
        return map("status", "success", "data", data);
    }

    private Object[] dependantPage(String nfc, Map<String, String> q) {
        Map<String, String> m = find(members, "nfc", nfc);
        if (m == null) return html(404, "Update profile", "<p>Member not found.</p>");
        String note = "";
        if (q.containsKey("save")) {
            for (String k : new String[]{"mobile", "whatsapp", "email"}) if (q.containsKey(k)) m.put(k, q.get(k).trim());
            note = "<p class=\"saved\">Profile saved.</p>";
        }
        StringBuilder f = new StringBuilder(note + "<p>" + esc(m.get("fullname")) + " (ITS " + m.get("its") + ")</p><form method=\"get\">");
        for (String k : new String[]{"mobile", "whatsapp", "email"})
            f.append("<p><label>").append(k).append(" <input name=\"").append(k).append("\" value=\"").append(esc(m.get(k))).append("\"></label></p>");
        return html(200, "Update profile", f.append("<input type=\"hidden\" name=\"save\" value=\"1\"><button type=\"submit\">Save</button></form>").toString());
    }

    // ---- helpers ----
    private List<Map<String, String>> household(Map<String, String> m) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> x : members) if (x.get("hof").equals(m.get("hof"))) out.add(x);
        return out;
    }

    /** The head of the household of any member ITS (every hofid/itsid parameter is "some member"). */
    private Map<String, String> hofOf(String its) {
        Map<String, String> m = find(members, "its", its.trim());
        return m == null ? null : find(members, "its", m.get("hof"));
    }

    private static boolean isChild(Map<String, String> m) { return Integer.parseInt(m.get("age").split("-")[0].replace("+", "")) < 18; }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) if (r.get(key).equals(value)) return r;
        return null;
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(r)));
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object msg) { return map("status", "success", "msgTO", msg); }
    static Map<String, Object> fail(String msg) { return map("status", "failure", "msgTO", msg); }

    /** JSON for HttpConnector's rewriting: raw UTF-8, quotes and backslashes escaped as a JSON server sends them (ClassifiedsTest
     *  posts a quote), and no line break or edge bracket inside strings. */
    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o instanceof Map) {
            b.append('{');
            int n = 0;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (n++ > 0) b.append(',');
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            int n = 0;
            for (Object x : (List<?>) o) { if (n++ > 0) b.append(','); write(b, x); }
            b.append(']');
        } else if (o instanceof Number || o instanceof Boolean) b.append(o);
        else if (o == null) b.append("null");
        else {
            String s = o.toString().replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\\x00-\\x1f\\u2028\\u2029]", " ");
            if (s.startsWith("[")) s = "(" + s.substring(1);
            if (s.endsWith("]")) s = s.substring(0, s.length() - 1) + ")";
            b.append('"').append(s).append('"');
        }
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static Object[] html(int code, String title, String body) {
        return new Object[]{code, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>", "text/html; charset=utf-8"};
    }

    /** A 48x48 placeholder portrait (head and shoulders), its colour taken from the file name. */
    static byte[] png(String name) {
        int w = 48, h = 48, hue = name.hashCode();
        int[] bg = {120 + (hue & 0x3f), 120 + (hue >> 6 & 0x3f), 120 + (hue >> 12 & 0x3f)};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean fg = (x - 24) * (x - 24) + (y - 18) * (y - 18) < 81 || (y > 31 && (x - 24) * (x - 24) + (y - 48) * (y - 48) < 256);
                for (int c = 0; c < 3; c++) raw.write(fg ? 245 : bg[c]);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        byte[] buf = new byte[8192];
        int len = d.deflate(buf);
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(int32(data.length));
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(int32((int) crc.getValue()));
    }

    private static byte[] int32(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    // ---- the data set ----
    private static Map<String, String> row(String[] keys, String... values) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) m.put(keys[i], values[i]);
        return m;
    }

    private static Map<String, String> ad(String id, String hof, String cat, String header, String desc, int createdOffset, int days) {
        LocalDate created = LocalDate.now().plusDays(createdOffset);
        return row(new String[]{"id", "hofid", "category", "header", "desc", "created", "expires", "ref"},
                id, hof, cat, header, desc, created.toString(), created.plusDays(days).toString(), "CA-" + id);
    }

    private void seed() {
        String[] mk = {"its", "pass", "hof", "title", "first", "surname", "fullname", "watan", "gender", "age", "mobile", "mobiles",
                "whatsapp", "residence", "office", "email", "gcoords"};
        String[][] rows = {
                {"30100001", "murtaza101", "30100001", "Shaikh", "Murtaza", "Kapasi", "Shaikh Murtaza bhai Husain bhai Kapasi", "Surat", "Male", "41-60",
                        "+971501230101", "+971551230101", "971501230101", "043530101", "043370101", "murtaza.kapasi@mail.example", "25.2601|55.2987"},
                {"30100002", "fatema102", "30100001", "Ben", "Fatema", "Kapasi", "Fatema ben Murtaza bhai Kapasi", "Surat", "Female", "41-60",
                        "+971501230102", "", "971501230102", "043530101", "", "fatema.kapasi@mail.example", "25.2601|55.2987"},
                {"30100003", "husain103", "30100001", "Bhai", "Husain", "Kapasi", "Husain bhai Murtaza bhai Kapasi", "Surat", "Male", "13-17",
                        "+971501230103", "", "971501230103", "043530101", "", "husain.kapasi@mail.example", "25.2601|55.2987"},
                {"30100004", "zainab104", "30100001", "Ben", "Zainab", "Kapasi", "Zainab ben Murtaza bhai Kapasi", "Surat", "Female", "0-12",
                        "", "", "", "043530101", "", "", "25.2601|55.2987"},
                {"30200001", "yusuf201", "30200001", "Mulla", "Yusuf", "Lokhandwala", "Mulla Yusuf bhai Taher bhai Lokhandwala", "Udaipur", "Male", "61+",
                        "+971502340201", "+971552340201", "971502340201", "042840201", "042260201", "yusuf.lokhandwala@mail.example", "25.2533|55.3041"},
                {"30200002", "sakina202", "30200001", "Ben", "Sakina", "Lokhandwala", "Sakina ben Yusuf bhai Lokhandwala", "Udaipur", "Female", "61+",
                        "+971502340202", "", "971502340202", "042840201", "", "sakina.lokhandwala@mail.example", "25.2533|55.3041"},
                {"30200003", "taher203", "30200001", "Bhai", "Taher", "Lokhandwala", "Taher bhai Yusuf bhai Lokhandwala", "Udaipur", "Male", "18-40",
                        "+971502340203", "", "971502340203", "042840201", "044410203", "taher.lokhandwala@mail.example", "25.2533|55.3041"},
                {"30300001", "mustafa301", "30300001", "Bhai", "Mustafa", "Rangwala", "Mustafa bhai Abbas bhai Rangwala", "Mumbai", "Male", "18-40",
                        "+971503450301", "", "971503450301", "043960301", "043120301", "mustafa.rangwala@mail.example", "25.2412|55.2851"},
                {"30300002", "rashida302", "30300001", "Ben", "Rashida", "Rangwala", "Rashida ben Mustafa bhai Rangwala", "Mumbai", "Female", "18-40",
                        "+971503450302", "", "971503450302", "043960301", "", "rashida.rangwala@mail.example", "25.2412|55.2851"},
                {"30300003", "ammar303", "30300001", "Bhai", "Ammar", "Rangwala", "Ammar bhai Mustafa bhai Rangwala", "Mumbai", "Male", "0-12",
                        "", "", "", "043960301", "", "", ""}}; // no home coordinates on record
        for (String[] r : rows) {
            Map<String, String> m = row(mk, r);
            m.put("photo", m.get("its") + ".png");
            m.put("nfc", "NFC" + m.get("its"));
            members.add(m);
        }
        // dues: sabil1, sabil2 takhmeen, sabil2 paid, pdc, niyaaz1, niyaaz2 committed, niyaaz2 paid, fmb1, fmb2 takhmeen, fmb2 paid, tameer committed, tameer paid
        String[] hk = {"hof", "mohalla", "ghar_id", "ghar_type", "defaulter", "wstatus", "dues"};
        households.add(row(hk, "30100001", "Saifee Mohalla", "G-1012", "Owned", "No", "P", "1200,1200,900,300,5000,5000,2500,3600,3600,1800,10000,7500"));
        households.add(row(hk, "30200001", "Burhani Mohalla", "G-2045", "Rented", "No", "P", "900,900,900,0,3000,3000,3000,3000,3000,3000,5000,5000"));
        households.add(row(hk, "30300001", "Saifee Mohalla", "G-1078", "Rented", "Yes", "U", "600,600,0,0,2000,2000,0,2400,2400,600,3000,0"));
        String[] okeys = {"mohalla", "role", "its", "fullname", "photo", "mobile", "whatsapp", "email", "nfc", "gender", "age"};
        String[][] off = {
                {"Saifee Mohalla", "mohalla_amil", "40000001", "Shaikh Aliasgar bhai Saheb Jamali", "40000001.png", "+971504000001", "971504000001", "amil.saifee@mail.example"},
                {"Saifee Mohalla", "mohalla_sec", "40000002", "Bhai Huzefa Kanchwala", "40000002.png", "+971504000002", "971504000002", "secretary.saifee@mail.example"},
                {"Saifee Mohalla", "mohalla_co", "40000003", "Bhai Quresh Dahodwala", "40000003.png", "+971504000003", "971504000003", "tanzeem.saifee@mail.example"},
                {"Saifee Mohalla", "mohalla_fmb_co", "40000004", "Bhai Abbas Bharmal", "40000004.png", "+971504000004", "971504000004", "fmb.saifee@mail.example"},
                {"Burhani Mohalla", "mohalla_amil", "40000011", "Shaikh Mohammed bhai Saheb Zakiuddin", "40000011.png", "+971504000011", "971504000011", "amil.burhani@mail.example"},
                {"Burhani Mohalla", "mohalla_sec", "40000012", "Bhai Saifuddin Tinwala", "40000012.png", "+971504000012", "971504000012", "secretary.burhani@mail.example"},
                {"Burhani Mohalla", "mohalla_co", "40000013", "Bhai Juzer Lakdawala", "40000013.png", "+971504000013", "971504000013", "tanzeem.burhani@mail.example"},
                {"Burhani Mohalla", "mohalla_fmb_co", "40000014", "Bhai Idris Shakir", "40000014.png", "+971504000014", "971504000014", "fmb.burhani@mail.example"}};
        for (String[] o : off) officials.add(row(okeys, o[0], o[1], o[2], o[3], o[4], o[5], o[6], o[7], "NFC" + o[2], "Male", "41-60"));
        String[] ck = {"id", "name"};
        for (String[] c : new String[][]{{"1", "Property"}, {"2", "Vehicles"}, {"3", "Jobs"}, {"4", "Services"}, {"5", "Household Items"}})
            categories.add(row(ck, c));
        ads.add(ad("101", "30100001", "1", "2BHK flat for rent in Karama", "Spacious 2BHK near Saifee Masjid.\nAvailable from next month, family only.", -2, 10));
        ads.add(ad("102", "30200001", "2", "Toyota Corolla 2018 for sale", "Single owner, 60000 km, full service history.", -1, 7));
        ads.add(ad("103", "30300001", "3", "Accountant wanted", "Trading company in Deira needs an accountant with 3 years experience.", -3, 10));
        ads.add(ad("104", "30100001", "4", "Home tuition for maths", "Maths tuition for grades 6 to 10, weekday evenings.", -20, 5));
        ads.add(ad("105", "30200001", "1", "Shop space in Bur Dubai", "Small shop space available near the souk.", 0, 7));
        String[] ak = {"id", "mtype", "hof", "offset", "time", "subject", "body"};
        announcements.add(row(ak, "501", "G", "", "-1", "18:30", "Urs Mubarak majlis this week", "All mumineen are invited to the Urs Mubarak majlis.<br>Niyaz jaman follows the majlis."));
        announcements.add(row(ak, "502", "G", "", "-3", "10:00", "Blood donation camp", "A blood donation camp will be held at Burhani Hall on Friday from 9 AM."));
        announcements.add(row(ak, "503", "C", "30100001", "0", "09:15", "Sabil receipt ready", "Your sabil receipt for this year is ready for collection at the jamaat office."));
        announcements.add(row(ak, "504", "C", "30200001", "-2", "16:45", "FMB thaali pickup change", "From next week your FMB thaali is collected from counter 3."));
        announcements.add(row(ak, "505", "C", "30300001", "-1", "11:00", "Takhmeen reminder", "Please complete your pending takhmeen at the jamaat office."));
        String[] ek = {"e_id", "e_name", "offset", "slot", "e_venue", "s_type"};
        events.add(row(ek, "10", "Shehrullah Majlis", "-10", "20:00-22:00", "Saifee Masjid,Burhani Hall", "1"));
        events.add(row(ek, "11", "Urs Mubarak Majlis", "0", "now", "Saifee Masjid,Burhani Hall", "1"));
        events.add(row(ek, "12", "Milad Mubarak Majlis", "7", "20:00-22:30", "Saifee Masjid,Burhani Hall", "1"));
        events.add(row(ek, "13", "Ashara Mubaraka Waaz", "21", "09:00-12:30", "Burhani Hall,Hakimi Markaz", "1"));
        events.add(row(ek, "14", "Ladies Majlis", "0", "06:00-07:00", "Hakimi Markaz", "0"));
        events.add(row(ek, "15", "Jamaat Meeting", "0", "away", "Burhani Hall", "1"));
        String[] rk = {"event", "its", "venue", "jaman", "guest", "by"};
        registrations.add(row(rk, "12", "30100001", "Saifee Masjid", "1", "0", "30100001"));
        registrations.add(row(rk, "12", "30100002", "Saifee Masjid", "0", "0", "30100001"));
        registrations.add(row(rk, "12", "30300002", "Saifee Masjid", "1", "1", "30100001"));
        registrations.add(row(rk, "11", "30200001", "Burhani Hall", "1", "0", "30200001"));
        String[] lk = {"id", "Loc_id", "Loc_Name", "Rediuse", "Latitude", "Longitude"};
        locations.add(row(lk, "1", "L1", "Saifee Masjid", "250", "25.2585", "55.2972"));
        locations.add(row(lk, "2", "L2", "Burhani Hall", "200", "25.2532", "55.3036"));
        locations.add(row(lk, "3", "L3", "Hakimi Markaz", "150", "25.2414", "55.2848"));
        String[] dk = {"dr", "designation", "mobile"};
        for (String[] d : new String[][]{{"Dr. Aliasgar Dahodwala", "Cardiologist", "+971505550101"}, {"Dr. Sakina Bharmal", "Gynaecologist", "+971505550102"},
                {"Dr. Huzaifa Shakir", "General Physician", "+971505550103"}, {"Dr. Yusuf Tinwala", "General Physician", "+971505550104"},
                {"Dr. Mariya Kanchwala", "Dentist", "+971505550105"}})
            doctors.add(row(dk, d));
    }
}
