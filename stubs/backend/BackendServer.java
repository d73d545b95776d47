/*
 * Stand-in for the app's own backend server, which can't be had here. A small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver, org.json from the Android jar) that answers every path the
 * app's API classes send, computing each answer from the request and from what earlier requests
 * stored in memory: accounts, sessions, profiles, points of interest, rides and the matches between
 * compatible rides of two users, chat, ratings, wallet and cards, promo codes, partners. Card and
 * web payments are a plain stand-in: a card is registered, nothing is ever charged. No mail leaves it:
 * the verification links it would mail are kept in mails, by address, as a mail catcher keeps them.
 * start() picks a free port; baseUrl() is what the app's "base_url" setting must hold.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendServer {

    /** While true every request is answered 503, which the app reads as maintenance. */
    public volatile boolean maintenance;

    /** The mails it sends, as a mail catcher keeps them: the last link sent to each address. */
    public final Map<String, String> mails = new HashMap<>();

    /** The legal documents' current versions (update times), by name: a new version is published by putting it here. */
    public final Map<String, String> legalDocuments = new HashMap<>(Map.of("eula", now(-86400000L), "data_policy", now(-86400000L)));

    private final HttpServer http;
    private final Map<String, String> sessions = new HashMap<>();           // token -> user uuid
    private final Map<String, JSONObject> otps = new HashMap<>();           // otp or signup token -> state
    private final Map<String, Map<String, JSONObject>> store = new HashMap<>(); // collection -> id -> record
    private final Map<String, byte[]> files = new HashMap<>();
    private static final Set<String> PLAIN_HEADERS = Set.of("accept", "content-type", "authorization",
            "user-agent", "x-timezone", "accept-language", "package", "content-length", "host", "connection",
            "accept-encoding", "content-disposition");
    private static final Map<String, String> ID_KEYS = Map.ofEntries(Map.entry("users", "user_uuid"),
            Map.entry("rides", "ride_uuid"), Map.entry("regular_rides", "regular_ride_uuid"),
            Map.entry("poi", "poi_uuid"), Map.entry("matches", "match_uuid"), Map.entry("chat_rooms", "room_uuid"),
            Map.entry("chats", "chat_message_uuid"), Map.entry("match_invites", "match_invite_uuid"),
            Map.entry("user_partners", "user_partner_uuid"), Map.entry("companies", "partner_uuid"), Map.entry("territories", "partner_uuid"),
            Map.entry("transactions", "transaction_id"));
    /** POSTs the app checks for 200 rather than 201. */
    private static final Set<String> POST_200 = Set.of("custom_notification", "invalid_token", "notification_ack",
            "notification_token", "copilot_state", "partner_manager_messages", "mobility_package_activation",
            "skip_rating", "debug", "cab_confirmation");

    private BackendServer(HttpServer http) {
        this.http = http;
        seed();
        http.createContext("/", exchange -> {
            Reply reply;
            try {
                Call call = new Call(exchange);
                synchronized (this) {
                    reply = maintenance ? new Reply(503, "{}") : route(call);
                }
            } catch (Exception e) {
                reply = new Reply(500, "{}");
            }
            send(exchange, reply);
        });
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http);
        http.start();
        return server;
    }

    /** The URL the app's base_url setting takes: requests go to baseUrl() + path. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's base_url setting at this server, as the debug screen's environment setting would. */
    public void pointAppAt(android.content.Context context) {
        context.getSharedPreferences("belsavel_settings", android.content.Context.MODE_PRIVATE).edit()
                .putString("base_url_name", "local").putString("base_url", baseUrl()).commit();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // ---------------------------------------------------------------- requests and replies

    private static final class Reply {
        final int code;
        final byte[] body;
        String type = "application/json";
        String location;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body instanceof byte[] b ? b : String.valueOf(body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        }
    }

    private static final class Call {
        final String method;
        final String[] seg;
        final JSONObject in = new JSONObject();
        /** The files a multipart request carries, by part name, as sent. */
        final Map<String, byte[]> parts = new LinkedHashMap<>();
        byte[] raw;
        String token;
        final String language;

        Call(HttpExchange ex) throws IOException, JSONException {
            method = ex.getRequestMethod();
            language = String.valueOf(ex.getRequestHeaders().getFirst("Accept-Language"));
            String path = ex.getRequestURI().getRawPath();
            seg = path.replaceAll("^/+|/+$", "").split("/");
            ex.getRequestHeaders().forEach((k, v) -> {
                String key = k.toLowerCase(Locale.ROOT);
                if (!PLAIN_HEADERS.contains(key)) put(in, key, v.get(0));
            });
            form(ex.getRequestURI().getRawQuery());
            raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(raw, StandardCharsets.UTF_8);
            if (type.contains("multipart")) {
                int at = text.indexOf("name=\"data\"");
                if (at >= 0) {
                    int start = text.indexOf("\r\n\r\n", at) + 4;
                    json(text.substring(start, text.indexOf("\r\n--", start)));
                }
                // Byte for byte (latin-1 keeps each byte a character), each part with a file name.
                String bytes = new String(raw, StandardCharsets.ISO_8859_1);
                for (String part : bytes.split(java.util.regex.Pattern.quote("\r\n--" + type.substring(type.indexOf("boundary=") + 9))))
                    if (part.contains("filename=") && part.contains("\r\n\r\n")) {
                        String name = part.substring(part.indexOf("name=\"") + 6, part.indexOf('"', part.indexOf("name=\"") + 6));
                        parts.put(name, part.substring(part.indexOf("\r\n\r\n") + 4).getBytes(StandardCharsets.ISO_8859_1));
                    }
            } else if (type.contains("json")) {
                json(text);
            } else if (type.contains("form-urlencoded")) {
                form(text);
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Token ")) token = auth.substring(6);
        }

        private void json(String text) throws JSONException {
            if (text.trim().startsWith("{")) {
                JSONObject body = new JSONObject(text);
                for (String key : keys(body)) in.put(key, body.get(key));
            } else if (text.trim().startsWith("[")) {
                in.put("items", new JSONArray(text));
            }
        }

        private void form(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) put(in, decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        String s(String key) {
            return in.isNull(key) ? null : in.optString(key);
        }

        boolean is(String method, String pattern) {
            String[] p = pattern.split("/");
            if (!this.method.equals(method) || p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            return true;
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A user as other users see it: no contact details, password or payment means. */
    private static JSONObject pub(JSONObject u) {
        JSONObject o = out(u);
        for (String key : List.of("email", "phone", "mango_bank_account_iban", "mango_card_alias", "birth_date")) o.remove(key);
        String last = o.optString("last_name");
        if (!last.isEmpty()) put(o, "last_name_initial", last.substring(0, 1));
        o.remove("last_name");
        return o;
    }

    private static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        o.keys().forEachRemaining(list::add);
        return list;
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) ex.getResponseHeaders().set("Location", reply.location);
        boolean empty = reply.code == 204 || reply.body.length == 0;
        ex.sendResponseHeaders(reply.code, empty ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!empty) out.write(reply.body);
        }
    }

    private static Reply error(int status, int code, String title, String message) {
        JSONObject body = obj("error", obj("code", code, "message", message));
        if (title != null) {
            put(body, "info_title", title);
            put(body, "info_message", message);
        }
        return new Reply(status, body);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static String now(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    private static long time(String iso) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE).parse(iso).getTime();
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE).parse(iso).getTime();
            } catch (Exception e2) {
                return -1;
            }
        }
    }

    // ---------------------------------------------------------------- the generic store

    private Map<String, JSONObject> table(String name) {
        return store.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private static String idKey(String collection) {
        return ID_KEYS.getOrDefault(collection, "uuid");
    }

    /** Stores a new record of collection for owner: the fields sent, its id and its creation time. */
    private JSONObject create(String collection, String owner, JSONObject fields) {
        JSONObject record = new JSONObject();
        for (String key : keys(fields)) put(record, key, fields.opt(key));
        String id = UUID.randomUUID().toString();
        put(record, idKey(collection), id);
        put(record, "_owner", owner);
        put(record, "creation_time", now(0));
        table(collection).put(id, record);
        return record;
    }

    /** What the app sees of a record: every field but the server's own (those starting with "_"). */
    private static JSONObject out(JSONObject record) {
        JSONObject o = new JSONObject();
        for (String key : keys(record)) if (!key.startsWith("_")) put(o, key, record.opt(key));
        return o;
    }

    /** The owner's records of a collection, filtered by the query fields that the records hold. */
    private JSONArray list(String collection, String owner, JSONObject query) {
        JSONArray array = new JSONArray();
        for (JSONObject r : table(collection).values()) {
            if (owner != null && !owner.equals(r.optString("_owner"))) continue;
            if ("not_displayed".equals(r.optString("state")) || r.optBoolean("_dropped")) continue;
            boolean keep = true;
            for (String key : keys(query)) if (r.has(key) && !r.optString(key).equals(query.optString(key))) keep = false;
            if (keep) array.put(out(r));
        }
        return array;
    }

    private static void merge(JSONObject into, JSONObject fields) {
        for (String key : keys(fields)) if (!key.startsWith("_")) put(into, key, fields.opt(key));
    }

    private JSONObject user(String id) {
        return table("users").get(id);
    }

    // ---------------------------------------------------------------- routes

    private Reply route(Call c) throws JSONException {
        String root = c.seg[0];
        // Sign-up, login and the payment provider's pages need no session.
        if (root.equals("auth")) return auth(c);
        if (c.is("POST", "authentications") || c.is("POST", "authentications/*")) return external(c);
        if (c.is("GET", "check_user_for_external_token")) {
            JSONObject u = byField("_external", c.s("provider") + ":" + c.s(c.s("provider") + "_token"));
            return new Reply(200, obj("user_exists", u != null));
        }
        if (c.is("POST", "password_reset_code") && byField("email", c.s("email")) != null) {
            put(byField("email", c.s("email")), "_reset_code", code());
            mails.put(c.s("email"), "reset_password?r=" + byField("email", c.s("email")).optString("_reset_code") + "&u=" + c.s("email"));
        }
        if (c.is("POST", "forgotten_email") || c.is("POST", "password_reset_code")) {
            if (c.s("email") == null && c.s("phone") != null) return byField("phone", c.s("phone")) == null ? error(400, 0, null, "unknown account") : new Reply(201, "{}");
            JSONObject u = byField("email", c.s("email"));
            return u == null ? error(400, 0, null, "unknown account") : new Reply(201, "{}");
        }
        if (c.is("PATCH", "users/*/password") && c.s("reset_code") != null) {
            JSONObject u = user(c.seg[1]) != null ? user(c.seg[1]) : byField("email", c.seg[1]);
            if (u == null || !c.s("reset_code").equals(u.optString("_reset_code"))) return error(400, 47, null, "reset code expired");
            u.remove("_reset_code");
            put(u, "_password", c.s("password"));
            return new Reply(200, "{}");
        }
        if (c.is("GET", "ping")) {
            // A signed-in device's report is kept, readable as that user's "pings".
            if (c.token != null && sessions.containsKey(c.token)) create("pings", sessions.get(c.token), c.in);
            return new Reply(200, "{}");
        }
        if (c.is("GET", "remote_config")) return new Reply(200, remoteConfig(c));
        if (c.is("POST", "card_registration/*")) return cardRegistration(c);
        if (c.is("GET", "web_payment/*")) {
            JSONObject t = table("transactions").get(c.seg[1]);
            if (t == null) return new Reply(404, "{}");
            put(t, "_paid", true);
            // Once paid, the page sends the browser back to the app's callback address with the transaction.
            Reply r = new Reply(302, "");
            r.location = baseUrl() + "/web_payment_redirect_callback?transactionId=" + c.seg[1];
            return r;
        }
        if (c.is("GET", "web_payment_redirect_callback")) {
            Reply r = new Reply(200, "<html><body>paid</body></html>");
            r.type = "text/html";
            return r;
        }
        if (c.is("GET", "secure_mode/*")) {
            // The bank's secure mode page: opened, it authenticates the pre-authorisation (its match may then go on) and
            // sends the browser back to the app.
            JSONObject pre = table("preauthorizations").get(c.seg[1]);
            if (pre == null) return new Reply(404, "");
            put(pre, "_authenticated", true);
            put(table("matches").get(pre.getString("_match")), "_preauthorized", true);
            Reply r = new Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + baseUrl()
                    + "/secure_mode_redirect_callback?preAuthorizationId=" + c.seg[1] + "&source=match\"></head><body>authenticated</body></html>");
            r.type = "text/html";
            return r;
        }
        if (c.is("GET", "files/*")) {
            byte[] bytes = files.get(c.seg[1]);
            return bytes == null ? new Reply(404, "") : new Reply(200, bytes);
        }
        if (c.is("PUT", "files/*")) {
            files.put(c.seg[1], c.raw);
            return new Reply(200, "");
        }
        if (c.is("GET", "debug/security-wall") && c.s("otp_token") != null) return debugWall(c, c.s("otp_token"));
        // The app sends it with no session: this device's push token is no longer for the named user.
        if (c.is("POST", "invalid_token")) return new Reply(200, out(create("invalid_token", c.s("user_uuid"), c.in)));

        String me = c.token == null ? null : sessions.get(c.token);
        JSONObject user = me == null ? null : user(me);
        if (user == null) return new Reply(401, "{}");
        return session(c, me, user);
    }

    private Reply auth(Call c) throws JSONException {
        if (c.is("POST", "auth/signup")) {
            String email = c.s("email");
            if (email == null || !email.contains("@") || c.s("password") == null)
                return error(400, 0, null, "email and password are required");
            if (byField("email", email) != null)
                return error(400, 35, "Account exists", "An account already uses " + email + ".");
            JSONObject pending = new JSONObject(c.in.toString());
            String token = UUID.randomUUID().toString();
            otps.put(token, obj("scope", "signup", "fields", pending));
            return new Reply(201, obj("signup_token", token));
        }
        if (c.is("POST", "auth/signup-phone")) {
            JSONObject signup = otps.get(String.valueOf(c.s("signup_token")));
            if (signup == null || c.s("phone_number") == null) return new Reply(401, "{}");
            put(signup.getJSONObject("fields"), "phone", c.s("phone_number"));
            return new Reply(201, obj("otp_token", otp("signup", c.s("signup_token"), c.s("phone_number"))));
        }
        if (c.is("POST", "auth/login")) {
            JSONObject u = byField("email", c.s("email"));
            if (u == null || u.optBoolean("_deleted")) return new Reply(401, "{}");
            if (u.optInt("_failures") >= 5) return error(400, 34, null, "too many attempts");
            if (!u.optString("_password").equals(c.s("password"))) {
                put(u, "_failures", u.optInt("_failures") + 1);
                return new Reply(401, "{}");
            }
            put(u, "_failures", 0);
            String phone = u.optString("phone");
            return new Reply(201, obj("otp_token", otp("login", u.getString("user_uuid"), phone), "phone_number", phone));
        }
        if (c.is("POST", "auth/*/security-wall/send")) {
            JSONObject o = otps.get(String.valueOf(c.s("otp_token")));
            if (o == null) return new Reply(401, "{}");
            put(o, "code", code());
            return new Reply(200, "{}");
        }
        if (c.is("POST", "auth/*/security-wall/validate")) {
            JSONObject o = otps.get(String.valueOf(c.s("otp_token")));
            if (o == null || !o.getString("scope").equals(c.seg[1])) return new Reply(401, "{}");
            if (o.optInt("tries") >= 5) return new Reply(403, "{}");
            if (!o.getString("code").equals(c.s("otp_code"))) {
                put(o, "tries", o.optInt("tries") + 1);
                return error(400, o.optInt("tries") >= 5 ? 34 : 2, null, "wrong code");
            }
            otps.remove(c.s("otp_token"));
            String userId = o.getString("subject");
            if (o.getString("scope").equals("signup")) {
                JSONObject fields = otps.remove(userId).getJSONObject("fields");
                userId = newUser(fields).getString("user_uuid");
            }
            return new Reply(201, obj("authorization_token", newSession(userId), "reactivate_user", false));
        }
        return new Reply(404, "{}");
    }

    /** Sign-in through an outside provider: the provider's token names the account; 201 when it is new. */
    private Reply external(Call c) throws JSONException {
        String provider = null, token = null;
        for (String key : keys(c.in))
            if (key.endsWith("_token")) {
                provider = key.substring(0, key.length() - 6);
                token = c.in.getString(key);
            }
        if (token == null) return error(400, 0, null, "no provider token");
        JSONObject u = byField("_external", provider + ":" + token);
        boolean created = u == null;
        if (created) {
            u = newUser(obj("first_name", provider, "email", token + "@" + provider + ".invalid"));
            put(u, "_external", provider + ":" + token);
        }
        JSONObject body = profile(u);
        put(body, "token", newSession(u.getString("user_uuid")));
        return new Reply(created ? 201 : 200, body);
    }

    private JSONObject newUser(JSONObject fields) {
        JSONObject f = new JSONObject();
        for (String key : keys(fields)) if (!key.equals("password") && !key.equals("recaptcha")) put(f, key, fields.opt(key));
        put(f, "_password", fields.optString("password"));
        put(f, "phone_verified", fields.has("phone"));
        put(f, "registration_date", now(0));
        if (!f.has("first_name")) put(f, "first_name", fields.optString("email").replaceAll("@.*", ""));
        JSONObject u = create("users", null, f);
        put(u, "_owner", u.optString("user_uuid"));
        put(u, "referral_code", u.optString("user_uuid").substring(0, 8).toUpperCase(Locale.ROOT));
        // Signing up accepts the legal documents' current versions.
        legalDocuments.forEach((name, version) -> put(u, "_accepted_" + name, version));
        return u;
    }

    private String newSession(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    private String otp(String scope, String subject, String phone) {
        String token = UUID.randomUUID().toString();
        otps.put(token, obj("scope", scope, "subject", subject, "phone", phone, "code", code()));
        return token;
    }

    private static String code() {
        return String.format(Locale.ROOT, "%04d", (int) (Math.random() * 10000));
    }

    private Reply debugWall(Call c, String otpToken) {
        JSONObject o = otps.get(otpToken);
        if (o == null) return new Reply(404, "{}");
        String code = o.optString("code");
        return new Reply(200, obj("otp_code", code, "sms_message", "Your code: " + code));
    }

    private JSONObject byField(String key, String value) {
        if (value == null) return null;
        for (JSONObject u : table("users").values()) if (value.equalsIgnoreCase(u.optString(key))) return u;
        return null;
    }

    /** The signed-in user as the app's profile parser reads it, with the figures computed from the store. */
    private JSONObject profile(JSONObject u) {
        JSONObject p = out(u);
        String id = u.optString("user_uuid");
        int sum = 0, count = 0;
        for (JSONObject r : table("ratings").values())
            if (id.equals(r.optString("_rated"))) {
                sum += r.optInt("rating");
                count++;
            }
        if (count > 0) put(p, "rating", (double) sum / count);
        int carpools = 0;
        double km = 0;
        for (JSONObject m : table("matches").values())
            if (id.equals(m.optString("_owner")) && m.optString("state").equals("finished")) {
                carpools++;
                km += m.optDouble("_km");
            }
        put(p, "carpool_count", carpools);
        put(p, "distance_sum", (int) km);
        put(p, "co2_emissions_saved", Math.round(km * 0.12 * 100) / 100.0);
        put(p, "money_saved", Math.round(km * 0.1 * 100) / 100.0);
        put(p, "godchildren_count", sponsored(id).length());
        // The sponsor: whose referral code this user entered.
        for (JSONObject code : table("promo_codes").values())
            if (id.equals(code.optString("_owner")) && code.has("_sponsor")) put(p, "referral_uuid", code.optString("_sponsor"));
        put(p, "currency", "EUR");
        put(p, "partners", partners(id));
        put(p, "french_driver_bonus", frenchDriverBonus(id));
        // An activated mobility package: the carpools paid as a passenger, up to the company's limit, until the year ends.
        for (JSONObject a : table("mobility_package_activation").values()) {
            JSONObject company = table("companies").get(a.optString("partner_uuid"));
            if (!id.equals(a.optString("_owner")) || company == null) continue;
            double limit = company.optJSONObject("mobility_package").optDouble("amount_limit"), paid = 0;
            for (JSONObject m : table("matches").values())
                if (id.equals(m.optString("_owner")) && m.optString("match_with").equals("driver") && ended(m)) paid += m.optDouble("passenger_price");
            put(p, "mobility_package_activated", true);
            put(p, "mobility_package_amount", Math.min(paid, limit));
            put(p, "mobility_package_amount_limit", limit);
            put(p, "mobility_package_expiration_date", java.time.Year.now().atMonth(12).atDay(31).toString());
        }
        return p;
    }

    /**
     * The French driver bonus as the profile parser reads it: the carpools that the user drove and that stopped,
     * and the sworn statement, missing until the user's signing of one was asked to be validated. A user whose home
     * lies outside France is not eligible. Each bonus (the first carpool, then the tenth) stays none until its count
     * is reached, then warns while the statement is missing and waits while its validation is asked; none is
     * ever granted here.
     */
    private JSONObject frenchDriverBonus(String id) {
        int rides = 0;
        for (JSONObject m : table("matches").values())
            if (id.equals(m.optString("_owner")) && m.optString("match_with").equals("passenger") && ended(m)) rides++;
        String statement = "missing";
        for (JSONObject d : table("universign").values())
            if (id.equals(d.optString("_owner")) && d.optString("kind").equals("cee_sworn_statement")
                    && d.optString("state").equals("validation_asked")) statement = "validation_asked";
        boolean eligible = true;
        for (JSONObject p : table("poi").values())
            if (id.equals(p.optString("_owner")) && p.optString("kind").equals("home")) eligible = p.optString("country", "FR").equals("FR");
        String reached = statement.equals("missing") ? "warning" : "waiting";
        return obj("is_eligible", eligible, "not_eligible_reason", eligible ? "" : "Your home is outside France", "rides_count", rides,
                "bonus_one_state", !eligible ? "not_eligible" : rides >= 1 ? reached : "none",
                "bonus_two_state", !eligible ? "not_eligible" : rides >= 10 ? reached : "none", "sworn_statement", statement);
    }

    /**
     * The user's companies, then each territory that holds one of the user's places: the server
     * places its users in territories by their addresses. A territory counts the users it holds.
     */
    private JSONArray partners(String id) {
        JSONArray partners = list("user_partners", id, new JSONObject());
        // A company as it stands now, counting the users who joined it.
        for (int i = 0; i < partners.length(); i++) {
            JSONObject company = out(table("companies").get(partners.optJSONObject(i).optString("partner_uuid")));
            put(company, "users_count", list("user_partners", null, obj("partner_uuid", company.optString("partner_uuid"))).length());
            put(partners.optJSONObject(i), "partner", company);
        }
        int priority = 0;
        for (JSONObject t : table("territories").values()) {
            if (!inTerritory(t, id)) continue;
            JSONObject partner = out(t);
            int count = 0;
            for (String user : table("users").keySet()) if (inTerritory(t, user)) count++;
            put(partner, "users_count", count);
            partners.put(obj("user_partner_uuid", t.optString("partner_uuid"), "partner", partner,
                    "verification_state", "validated", "priority", priority++));
        }
        return partners;
    }

    /** Whether one of the user's places lies in the territory's area: south, west, north, east. */
    private boolean inTerritory(JSONObject territory, String user) {
        JSONArray a = territory.optJSONArray("_area");
        for (JSONObject p : table("poi").values()) {
            double lat = p.optDouble("latitude"), lng = p.optDouble("longitude");
            if (user.equals(p.optString("_owner")) && lat >= a.optDouble(0) && lng >= a.optDouble(1) && lat <= a.optDouble(2) && lng <= a.optDouble(3))
                return true;
        }
        return false;
    }

    private JSONObject remoteConfig(Call c) {
        String country = c.language.contains("-") ? c.language.substring(c.language.indexOf('-') + 1, c.language.indexOf('-') + 3).toUpperCase(Locale.ROOT) : "FR";
        return obj("detected_country", country, "has_vehicle_air_quality_feature", true, "has_transit_pass_feature", true,
                "has_proof_generator_feature", true, "has_app_rating_feature", false, "customer_care_user_id", "customer-care",
                "customer_care_user_name", "Support", "customer_care_email", "support@example.com",
                "customer_compliance_email", "compliance@example.com", "default_map_center_lat", 48.8566,
                "default_map_center_lng", 2.3522, "sponsorship_reward", "5 EUR", "address_sample", "1 rue de la Paix, Paris",
                "pickup_edit_area_radius", 500, "minimum_user_age", 18,
                "kyc_acceptable_documents", new JSONArray(List.of("identity_card", "passport")), "has_kyc_feature", true,
                "has_strict_kyc_policy", false, "default_regular_departure_hour", 8, "default_regular_return_hour", 18,
                "is_user_gender_diverse_enabled", true, "has_french_driver_bonus_feature", true, "has_challenges_feature", true,
                "faq_url", baseUrl() + "/faq/", "has_co2_equivalent_feature", true, "seat_count_max", 4,
                "eula_url", baseUrl() + "/eula/", "data_policy_url", baseUrl() + "/data_policy/",
                "min_carpool_distance", 1500, "max_carpool_distance", 100000);
    }

    // ---------------------------------------------------------------- signed-in routes

    private Reply session(Call c, String me, JSONObject user) throws JSONException {
        String root = c.seg[0];
        if (c.is("GET", "disconnect")) {
            sessions.remove(c.token);
            return new Reply(201, "{}");
        }
        if (c.is("GET", "users/me")) return new Reply(200, profile(user));
        if (root.equals("users") && c.seg.length >= 2) return users(c, me, user);
        if (c.is("GET", "debug/security-wall")) return debugWall(c, user.optString("_phone_otp"));
        if (c.is("GET", "user_sync")) return new Reply(200, sync(me, user).put("remote_config", remoteConfig(c)));
        // Blacklisting a match (its review) or skipping its rating drops it from the user's matches; the request is stored.
        if (c.is("POST", "match_reviews") || c.is("POST", "skip_rating")) {
            JSONObject m = table("matches").get(c.in.optString("match", c.in.optString("match_uuid")));
            if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
            put(m, "_dropped", true);
            return generic(c, me);
        }
        if (root.equals("rides") || root.equals("matches") || root.startsWith("match_")) return rides(c, me, user);
        if (root.startsWith("chat")) return chat(c, me);
        if (root.startsWith("mango") || root.startsWith("wallet")) return payment(c, me, user);
        switch (root) {
            case "favorite_users":
                if (c.is("DELETE", "favorite_users/*")) {
                    create("unfavorite", me, obj("user_uuid", c.seg[1]));
                    return new Reply(200, "{}");
                }
                JSONArray favorites = new JSONArray();
                for (JSONObject r : table("ratings").values())
                    if (me.equals(r.optString("_owner")) && r.optInt("rating") >= 4
                            && list("unfavorite", me, obj("user_uuid", r.optString("_rated"))).length() == 0)
                        favorites.put(r.optString("_rated"));
                return new Reply(200, favorites);
            case "ratings": {
                String rated = c.in.optString("user_uuid", me);
                if (user(rated) == null) return new Reply(404, "{}");
                JSONArray results = new JSONArray();
                int size = c.in.optInt("page_size", 1000), skip = (c.in.optInt("page", 1) - 1) * size, total = 0;
                for (JSONObject r : table("ratings").values())
                    if (rated.equals(r.optString("_rated")) && total++ >= skip && results.length() < size) {
                        JSONObject o = out(r);
                        put(o, "user_reviewer", pub(user(r.optString("_owner"))));
                        put(o, "carpool_count", profile(user(r.optString("_owner"))).optInt("carpool_count"));
                        results.put(o);
                    }
                return new Reply(200, obj("total_count", total, "results", results));
            }
            case "promo_codes":
                if (c.method.equals("POST")) {
                    String code = String.valueOf(c.s("code"));
                    JSONObject sponsor = byField("referral_code", code);
                    if (sponsor == null || sponsor == user) return new Reply(400, "{}");
                    if (list("promo_codes", me, obj("code", code)).length() > 0) return new Reply(409, "{}");
                    JSONObject p = create("promo_codes", me, obj("code", code, "date", now(0).substring(0, 10),
                            "category", "referral", "used", false, "detail", sponsor.optString("first_name")));
                    put(p, "_sponsor", sponsor.getString("user_uuid"));
                    return new Reply(201, out(p));
                }
                break;
            case "sponsored_users":
                return new Reply(200, sponsored(me));
            case "sponsored_users_rewards": {
                int validated = 0;
                JSONArray users = sponsored(me);
                for (int i = 0; i < users.length(); i++) if (users.getJSONObject(i).optBoolean("validated")) validated++;
                return new Reply(200, new JSONArray().put(obj("validated_users_count", validated, "title",
                        validated + " sponsored carpoolers", "picture", baseUrl() + "/files/reward")));
            }
            case "invites":
                if (c.method.equals("GET"))
                    return new Reply(200, obj("message", "Join me with code " + user.optString("referral_code"),
                            "invite_url", baseUrl() + "/invite/" + user.optString("referral_code") + "/"));
                break;
            case "aggregated_users": {
                JSONArray users = new JSONArray();
                for (String id : c.in.toString().split("[^0-9a-f-]+"))
                    if (user(id) != null) users.put(withRoom(pub(user(id)), me, id));
                return new Reply(200, users);
            }
            case "user_partner_list": {
                // A territory's community is the users it holds; a company's, those who joined one of mine.
                JSONObject territory = table("territories").get(c.in.optString("partner_uuid"));
                JSONArray users = new JSONArray();
                for (JSONObject u : table("users").values())
                    if (u != user && (territory != null ? inTerritory(territory, u.optString("user_uuid"))
                            : sharesPartner(me, u.optString("user_uuid")))) users.put(pub(u));
                return new Reply(200, obj("total_count", users.length(), "results", users));
            }
            case "favorite_track": {
                // One selected track a direction: a new one replaces the selection, DELETE drops them.
                String direction = c.in.optString("direction");
                if (c.method.equals("GET")) return new Reply(200, tracks(me, direction));
                for (JSONObject r : table("favorite_track").values())
                    if (me.equals(r.optString("_owner")) && direction.equals(r.optString("direction"))) put(r, "is_selected", false);
                if (c.method.equals("POST")) {
                    put(c.in, "is_selected", true);
                    return new Reply(201, out(create("favorite_track", me, c.in)));
                }
                table("favorite_track").values().removeIf(r -> me.equals(r.optString("_owner")) && direction.equals(r.optString("direction")));
                return new Reply(204, "");
            }
            case "regular_rides":
                if (c.is("GET", "regular_rides")) {
                    JSONArray rides = list("regular_rides", me, c.in);
                    for (int i = 0; i < rides.length(); i++)
                        for (String way : List.of("depart", "return"))
                            put(rides.getJSONObject(i), way.equals("depart") ? "has_favorite_departure" : "has_favorite_return",
                                    list("favorite_track", me, obj("direction", way)).length() > 0);
                    return new Reply(200, rides);
                }
                break;
            case "user_partners":
                if (c.method.equals("POST")) {
                    JSONObject company = table("companies").get(c.in.optString("partner_uuid", c.in.optString("partner")));
                    if (company == null) return error(400, 0, null, "unknown company");
                    JSONObject fields = new JSONObject(c.in.toString());
                    put(fields, "partner", out(company));
                    put(fields, "partner_uuid", company.optString("partner_uuid"));
                    // Without the email that the company verifies, the verification is missing.
                    put(fields, "verification_state", c.in.has("email") ? "waiting" : "missing");
                    return new Reply(201, out(create("user_partners", me, fields)));
                }
                break;
            case "companies":
            case "holdings":
            case "spots":
            case "transit_lines":
            case "vehicle_models":
            case "partner_benefits":
            case "partner_mobility_services":
                return new Reply(200, list(root, null, c.in));
            case "transit_pass_resources": {
                // The passes of the user's partners: companies joined and territories that hold the user.
                JSONArray passes = new JSONArray(), partners = partners(me);
                for (int i = 0; i < partners.length(); i++) {
                    JSONArray offered = list(root, null, obj("partner_uuid", partners.getJSONObject(i).getJSONObject("partner").optString("partner_uuid")));
                    for (int j = 0; j < offered.length(); j++) passes.put(offered.get(j));
                }
                return new Reply(200, passes);
            }
            case "territory":
                return new Reply(200, list("carpool_places", null, obj("partner_uuid", c.seg[1])));
            case "partner_boundaries": {
                // The territory's area as one GeoJSON polygon, corners as [longitude, latitude].
                JSONObject t = table("territories").get(String.valueOf(c.s("partner_uuid")));
                if (t == null) return new Reply(404, "{}");
                JSONArray a = t.getJSONArray("_area"), ring = new JSONArray();
                for (int[] corner : new int[][] {{1, 0}, {3, 0}, {3, 2}, {1, 2}, {1, 0}})
                    ring.put(new JSONArray().put(a.getDouble(corner[0])).put(a.getDouble(corner[1])));
                JSONObject area = obj("type", "Feature", "properties", new JSONObject(), "geometry",
                        obj("type", "Polygon", "coordinates", new JSONArray().put(ring)));
                return new Reply(200, obj("area_geojson", obj("type", "FeatureCollection", "features", new JSONArray().put(area))));
            }
            case "challenges":
                return new Reply(200, list("challenges", null, c.in));
            case "user_goals": {
                int carpools = profile(user).optInt("carpool_count");
                return new Reply(200, new JSONArray().put(obj("title", "First carpool", "description", "Share a first ride",
                        "picture_url", baseUrl() + "/files/goal", "picture_not_done_url", baseUrl() + "/files/goal_todo",
                        "is_incremental", false, "achieved_step", Math.min(carpools, 1), "total_steps", 1, "is_done", carpools > 0)));
            }
            case "addresses":
                return new Reply(200, nearestAddress(c.in.optDouble("latitude", c.in.optDouble("lat")), c.in.optDouble("longitude", c.in.optDouble("lng"))));
            case "address_predictions": {
                String input = c.in.optString("input", c.in.optString("query")).toLowerCase(Locale.ROOT);
                JSONArray predictions = new JSONArray();
                for (JSONObject p : table("poi").values())
                    if (!input.isEmpty() && (p.optString("name") + " " + p.optString("street") + " " + p.optString("city")).toLowerCase(Locale.ROOT).contains(input))
                        predictions.put(obj("description", p.optString("name"), "place_id", p.optString("poi_uuid"),
                                "latitude", p.optDouble("latitude"), "longitude", p.optDouble("longitude"), "street", p.optString("street"),
                                "postal_code", p.optString("postal_code"), "city", p.optString("city"), "country", p.optString("country")));
                return new Reply(200, obj("predictions", predictions));
            }
            case "pairing_mode": {
                boolean requested = false;
                for (JSONObject m : table("matches").values())
                    if (me.equals(m.optString("_owner")) && m.optString("state").equals("started"))
                        requested |= list("copilot_state", m.optString("match_with_uuid"), new JSONObject()).length() > 0;
                return new Reply(200, obj("other_user_requesting_my_position", requested));
            }
            case "marketing_survey":
            case "share_details": {
                JSONArray stored = list(root, null, new JSONObject());
                // The survey is all its stored answers; share details, the last ones stored.
                return stored.length() == 0 ? new Reply(204, "")
                        : new Reply(200, root.equals("marketing_survey") ? stored : stored.get(stored.length() - 1));
            }
            case "mobility_package_activation": {
                // Only a validated member of a company with a mobility package activates it.
                JSONObject company = table("companies").get(c.in.optString("partner_uuid"));
                if (company == null || !company.has("mobility_package")
                        || list("user_partners", me, obj("partner_uuid", company.optString("partner_uuid"), "verification_state", "validated")).length() == 0)
                    return error(400, 0, null, "no mobility package to activate");
                break;
            }
            case "slot_machine_result":
                return slotMachine(c, me);
            case "slot_machine_reward": {
                // The gift is claimed by its id, once, by the user who won it.
                for (JSONObject m : table("matches").values()) {
                    JSONObject slot = m.optJSONObject("_slot");
                    if (me.equals(m.optString("_owner")) && slot != null && c.in.optString("gift_uuid").equals(slot.optString("gift_uuid"))
                            && !slot.optString("gift_uuid").isEmpty() && !slot.has("_claimed")) {
                        put(slot, "_claimed", true);
                        return new Reply(200, "{}");
                    }
                }
                return new Reply(404, "{}");
            }
            case "profile_pictures": {
                String id = UUID.randomUUID().toString();
                files.put(id, c.raw);
                put(user, "picture_url", baseUrl() + "/files/" + id);
                return new Reply(200, obj("profile_picture_url", user.getString("picture_url"), "is_valid", c.raw.length > 0));
            }
            case "external_token": {
                String link = c.s("provider") + ":" + c.s(c.s("provider") + "_token");
                JSONObject owner = byField("_external", link);
                if (c.method.equals("DELETE")) {
                    if (!user.has("_external")) return new Reply(400, "{}");
                    user.remove("_external");
                    return new Reply(200, profile(user));
                }
                if (c.s("provider") == null) return new Reply(400, "{}");
                if (owner != null && owner != user) return new Reply(409, "{}");
                put(user, "_external", link);
                put(user, "token_providers_connected", new JSONArray().put(c.s("provider")));
                return new Reply(200, profile(user));
            }
            case "payment_events": {
                JSONArray events = new JSONArray();
                for (JSONObject t : table("transactions").values())
                    if (me.equals(t.optString("_owner")) && t.optBoolean("_credited"))
                        events.put(obj("title", "Wallet top-up", "category", "wallet", "date", t.optString("date"),
                                "amount", t.optInt("amount") / 100.0, "currency", "EUR", "display_amount", true));
                for (JSONObject m : table("matches").values())
                    if (me.equals(m.optString("_owner")) && m.optString("state").equals("finished"))
                        events.put(obj("title", "Carpool", "category", m.getString("match_with").equals("driver") ? "carpool_passenger" : "carpool_driver", "date", m.optString("expected_pickup_time"),
                                "amount", m.getString("match_with").equals("driver") ? -m.optDouble("passenger_price") : m.optDouble("driver_benefit"),
                                "currency", "EUR", "display_amount", true, "match_uuid", m.optString("match_uuid")));
                // One page of the events a call, 20 to a page by default: the app asks for the next page as the list scrolls.
                JSONArray page = new JSONArray();
                int size = c.in.optInt("page_size", 20), skip = (c.in.optInt("page", 1) - 1) * size;
                for (int i = skip; i < events.length() && page.length() < size; i++) page.put(events.get(i));
                return new Reply(200, obj("balance", balance(me) / 100.0, "currency", "EUR", "results", page));
            }
            case "ticket_checking":
            case "ticket_checking_driver":
            case "ticket_checking_passenger":
                return ticket(c, me);
            case "poi":
                if (c.seg.length == 2 && (c.method.equals("DELETE") || c.method.equals("PATCH") && c.in.has("latitude")))
                    for (JSONObject r : table("rides").values())
                        if (me.equals(r.optString("_owner")) && !"not_displayed".equals(r.optString("state"))
                                && (c.seg[1].equals(r.optString("origin")) || c.seg[1].equals(r.optString("destination"))))
                            return new Reply(409, obj("error", obj("code", 8), "ride_uuid", r.optString("ride_uuid")));
                // A place sent without a name (as the sign-up's address step sends it) is named by its address.
                if (c.seg.length == 1 && c.method.equals("POST") && !c.in.has("name"))
                    put(c.in, "name", c.in.optString("description", c.in.optString("street", c.in.optString("kind"))));
                if (c.seg.length == 1 && c.method.equals("POST")) return commute(me, generic(c, me));
                break;
            case "universign":
                if (c.method.equals("PATCH")) {
                    // The signer's outcome: the document (universign/documents/ID) takes the state sent.
                    JSONObject doc = table("universign").get(c.seg[c.seg.length - 1]);
                    if (doc == null || !me.equals(doc.optString("_owner"))) return new Reply(404, "{}");
                    put(doc, "state", c.s("state"));
                    return new Reply(200, "{}");
                }
                if (c.method.equals("POST")) {
                    JSONObject doc = create("universign", me, c.in);
                    put(doc, "action_url", baseUrl() + "/files/" + doc.getString("uuid"));
                    put(doc, "transaction_id", doc.getString("uuid"));
                    put(doc, "kind", c.in.optString("kind", "contract"));
                    return new Reply(200, out(doc));
                }
                break;
            case "ixsafen":
                if (c.is("POST", "ixsafen/applicants")) {
                    if (user.has("_applicant")) return new Reply(409, "{}");
                    put(user, "_applicant", UUID.randomUUID().toString());
                    // The licence's details are kept, readable as the user's "driver_license".
                    create("driver_license", me, new JSONObject(c.in.toString()).put("applicant_id", user.getString("_applicant")));
                    return new Reply(201, obj("applicant_id", user.getString("_applicant"), "token", newSession(me)));
                }
                if (c.is("POST", "ixsafen/checks")) {
                    // The applicant's captures go to checking: the profile's licence awaits validation.
                    if (!c.in.optString("applicant_id").equals(user.optString("_applicant"))) return new Reply(404, "{}");
                    put(user, "driver_license", "validation_asked");
                    return new Reply(201, "{}");
                }
                break;
            case "debug":
                if (c.is("POST", "debug/validate_kyc")) {
                    put(user, "kyc_identity", "validated");
                    put(user, "kyc_verified", true);
                } else if (c.is("POST", "debug/validate_transit_pass")) {
                    if (user.has("transit_pass_uuid")) put(user, "transit_pass_state", "validated");
                } else if (c.is("POST", "debug/flush_free_carpool")) {
                    table("matches").values().forEach(m -> m.remove("_free"));
                }
                return new Reply(200, "{}");
            case "email_verification_code":
            case "partner_email_verification_code": {
                String code = code();
                put(user, "_email_code", code);
                put(user, "validate_email_code_sent_last_time", now(0));
                JSONObject partner = table("user_partners").get(c.s("user_partner_uuid"));
                mails.put(partner != null ? partner.optString("email") : user.optString("email"),
                        root.replace("_code", "") + "?c=" + code + (partner != null ? "&up=" + c.s("user_partner_uuid") : ""));
                return new Reply(200, "{}");
            }
            case "mobility_proof": {
                // The proof of the carpools that ended in the months asked ("year-month"), sent to the user's phone: kept in mails.
                int from = month(c.s("start_date")), to = month(c.s("end_date")), carpools = 0;
                if (from < 0 || to < from) return error(400, 0, null, "invalid period");
                double km = 0;
                for (JSONObject m : table("matches").values()) {
                    int at = month(m.optString("expected_pickup_time"));
                    if (me.equals(m.optString("_owner")) && ended(m) && at >= from && at <= to) {
                        carpools++;
                        km += m.optDouble("_km");
                    }
                }
                mails.put(user.optString("phone"), String.format(Locale.ROOT, "Mobility proof %s to %s: %d carpools, %d km",
                        c.s("start_date"), c.s("end_date"), carpools, Math.round(km)));
                return new Reply(200, obj("carpool_count", carpools));
            }
            case "cab_request":
            case "cab_confirmation":
                return cab(c, me);
            case "reactivate_user":
                return new Reply(200, list("rides", me, new JSONObject()));
            case "user_stats_picture":
                return new Reply(200, obj("image_data", java.util.Base64.getEncoder().encodeToString(
                        ("carpools " + profile(user).optInt("carpool_count")).getBytes(StandardCharsets.UTF_8))));
            default:
                break;
        }
        return generic(c, me);
    }

    /**
     * Once the user has a home and a work place, the server makes their regular ride between them, as the sign-up's
     * hours step then shows it: out at 8:00 and back at 18:00, on working days.
     */
    private Reply commute(String me, Reply created) {
        JSONArray home = list("poi", me, obj("kind", "home")), work = list("poi", me, obj("kind", "work"));
        if (home.length() == 0 || work.length() == 0 || list("regular_rides", me, new JSONObject()).length() > 0) return created;
        JSONArray days = new JSONArray();
        for (String day : List.of("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")) {
            boolean working = !day.startsWith("s");
            days.put(obj("day", day, "departure_hour", 8, "departure_minute", 0, "return_hour", 18, "return_minute", 0,
                    "is_departure_enabled", working, "is_return_enabled", working));
        }
        create("regular_rides", me, obj("origin", home.optJSONObject(0).optString("poi_uuid"),
                "destination", work.optJSONObject(0).optString("poi_uuid"), "days", days));
        return created;
    }

    /** Any other resource: POST creates, GET lists or reads, PATCH and PUT merge, DELETE removes. */
    private Reply generic(Call c, String me) {
        String collection = c.seg[0];
        int created = POST_200.contains(collection) ? 200 : 201;
        if (c.seg.length == 1) {
            switch (c.method) {
                case "GET": return new Reply(200, list(collection, me, c.in));
                case "POST": return new Reply(created, out(create(collection, me, c.in)));
                default: break;
            }
        }
        if (c.seg.length > 1 && !c.method.equals("POST")) {
            JSONObject r = table(collection).get(c.seg[1]);
            if (r == null || !me.equals(r.optString("_owner"))) return new Reply(404, "{}");
            switch (c.method) {
                case "GET": return new Reply(200, out(r));
                case "DELETE":
                    table(collection).remove(c.seg[1]);
                    return new Reply(204, "");
                default:
                    merge(r, c.in);
                    return new Reply(200, out(r));
            }
        }
        return new Reply(created, out(create(String.join("/", c.seg), me, c.in)));
    }

    /**
     * A cab for a carpool: a cab partner whose area holds the carpool's pickup takes the passenger from there to the
     * drop-off, for its base fare and rate a kilometre; none elsewhere (404). Its confirmation books the cab found.
     */
    private Reply cab(Call c, String me) throws JSONException {
        JSONObject m = table("matches").get(c.in.optString("match_uuid"));
        if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
        if (c.seg[0].equals("cab_confirmation")) {
            if (!m.has("_cab")) return new Reply(404, "{}");
            JSONObject booking = create("cab_bookings", me, obj("match_uuid", m.getString("match_uuid"), "partner", m.getJSONObject("_cab").getString("partner")));
            String id = booking.getString("uuid");
            return new Reply(200, obj("insurance_id", id, "action_type", "url", "url", baseUrl() + "/cab/" + id, "phone", "",
                    "instruction_desc_text", "Your " + booking.getString("partner") + " cab is on its way", "instruction_action_text", "Follow my cab"));
        }
        JSONObject step = m.getJSONArray("steps").getJSONObject(0), from = step.getJSONObject("departure"), to = step.getJSONObject("arrival");
        for (JSONObject partner : table("cab_partners").values()) {
            JSONArray a = partner.getJSONArray("_area");
            double lat = from.getDouble("lat"), lng = from.getDouble("lng");
            if (lat < a.getDouble(0) || lng < a.getDouble(1) || lat > a.getDouble(2) || lng > a.getDouble(3)) continue;
            JSONObject ride = obj("partner", partner.getString("name"), "currency", "EUR", "price",
                    Math.round((partner.getDouble("_base") + partner.getDouble("_per_km") * km(obj("latitude", lat, "longitude", lng),
                            to.getDouble("lat"), to.getDouble("lng"))) * 100) / 100.0, "contributor_name", partner.getString("name"), "contributor_logo", "");
            for (String end : List.of("pickup", "dropoff")) {
                JSONObject place = end.equals("pickup") ? from : to;
                for (String key : List.of("street", "city", "lat", "lng")) put(ride, end + "_" + key.replace("lat", "latitude").replace("lng", "longitude"), place.get(key));
                put(ride, end + "_postalcode", place.optString("postal_code"));
            }
            put(m, "_cab", ride);
            return new Reply(200, ride);
        }
        return new Reply(404, "{}");
    }

    /**
     * The slot machine of a carpool that the user stopped, drawn once for the match (the same answer when asked
     * again): the partner companies that the user joined offer the gifts, so a member wins (three equal wheels) the
     * first partner's gift, worth the carpool's price, and anyone else loses (wheels that differ). No slot machine
     * (204) before the carpool stops.
     */
    private Reply slotMachine(Call c, String me) throws JSONException {
        JSONObject m = table("matches").get(c.in.optString("match_uuid"));
        if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
        if (!ended(m)) return new Reply(204, "");
        if (!m.has("_slot")) {
            JSONArray partners = new JSONArray();
            for (JSONObject p : table("user_partners").values())
                if (me.equals(p.optString("_owner")) && p.optJSONObject("partner") != null)
                    partners.put(obj("id", p.getJSONObject("partner").optString("partner_uuid"), "name", p.getJSONObject("partner").optString("name"), "logo_url", ""));
            boolean win = partners.length() > 0;
            Random draw = new Random();
            int first = draw.nextInt(10), second = win ? first : (first + 1 + draw.nextInt(9)) % 10;
            put(m, "_slot", obj("slot_machine_result", new JSONArray().put(first).put(second).put(win ? first : draw.nextInt(10)),
                    "partners", partners, "contact_type", "email", "gift_uuid", win ? UUID.randomUUID().toString() : "",
                    "gift", win ? String.format(Locale.ROOT, "%.2f EUR", m.optDouble("passenger_price")) : "",
                    "gift_by", win ? partners.getJSONObject(0).getString("id") : ""));
        }
        return new Reply(200, out(m.getJSONObject("_slot")));
    }

    /** The month of a "year-month" or ISO date as a count of months, -1 when there is none. */
    private static int month(String date) {
        try {
            String[] parts = date.split("-");
            return Integer.parseInt(parts[0]) * 12 + Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A carpool that one of the pair stopped, or both (finished). */
    private static boolean ended(JSONObject m) {
        return m.optString("state").equals("finished") || m.optString("state").endsWith("_stopped");
    }

    /**
     * The passenger tells where they stand (ticket_checking_passenger), reads where the driver is, the last position that
     * the driver's copilot sent for their ride (ticket_checking_driver), and the ticket (the match id as its barcode) is
     * checked for both when they stand together (ticket_checking).
     */
    private Reply ticket(Call c, String me) throws JSONException {
        JSONObject m = table("matches").get(c.in.optString("match_uuid", c.in.optString("barcode")));
        if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
        JSONObject pair = table("matches").get(m.optString("_pair"));
        if (ended(m)) return error(400, 26, null, "driver stopped");
        boolean passenger = m.getString("match_with").equals("driver");
        String driver = passenger ? m.optString("match_with_uuid") : me, ride = (passenger ? pair : m).optString("ride_uuid");
        JSONObject driverAt = null;
        for (JSONObject l : table("matches_location_for_ride").values())
            if (driver.equals(l.optString("_owner")) && ride.equals(l.optString("ride_uuid")))
                driverAt = obj("latitude", l.getDouble("latitude"), "longitude", l.getDouble("longitude"));
        if (c.seg[0].equals("ticket_checking_passenger")) {
            if (!c.in.has("latitude")) return error(400, 24, null, "no location");
            JSONObject at = obj("latitude", c.in.getDouble("latitude"), "longitude", c.in.getDouble("longitude"));
            both(m, pair, "_passenger_at", at);
            return new Reply(201, at);
        }
        if (driverAt == null) return error(400, 25, null, "driver location unknown");
        if (c.seg[0].equals("ticket_checking_driver")) return new Reply(200, driverAt);
        JSONObject at = m.optJSONObject("_passenger_at");
        if (at == null) return error(400, 24, null, "passenger location unknown");
        JSONObject body = obj("passenger", at, "driver", driverAt);
        if (km(at, driverAt.getDouble("latitude"), driverAt.getDouble("longitude")) > 0.5)
            return new Reply(400, body.put("error", obj("code", 22, "message", "not together")));
        both(m, pair, "is_ticket_checked", true);
        return new Reply(200, body);
    }

    private Reply users(Call c, String me, JSONObject user) throws JSONException {
        JSONObject target = user(c.seg[1]);
        if (target == null || target.optBoolean("_deleted")) return new Reply(404, "{}");
        boolean self = target == user;
        String tail = c.seg.length > 2 ? String.join("/", java.util.Arrays.copyOfRange(c.seg, 2, c.seg.length)) : "";
        if (tail.isEmpty()) {
            switch (c.method) {
                case "GET": return new Reply(200, self ? profile(user) : withRoom(pub(profile(target)), me, c.seg[1]));
                case "DELETE":
                    if (!self) return new Reply(404, "{}");
                    put(user, "_deleted", true);
                    sessions.values().removeIf(me::equals);
                    return new Reply(204, "");
                case "PATCH":
                    if (!self) return new Reply(404, "{}");
                    JSONObject other = byField("email", c.s("email"));
                    if (other != null && other != user)
                        return error(409, 35, "Email in use", "Another account uses " + c.s("email") + ".");
                    if (c.s("birth_date") != null && time(c.s("birth_date")) < 0) return new Reply(400, "{}");
                    if (c.s("email") != null && !c.s("email").equals(user.optString("email"))) put(user, "email_verified", false);
                    JSONObject vehicle = c.in.optJSONObject("vehicle_model");
                    if (c.in.has("vehicle_model") && vehicle == null) {
                        for (JSONObject brand : table("vehicle_models").values())
                            for (int i = 0; i < brand.getJSONArray("models").length(); i++) {
                                JSONObject model = brand.getJSONArray("models").getJSONObject(i);
                                if (model.optString("id").equals(c.s("vehicle_model")))
                                    vehicle = obj("brand_id", brand.getInt("id"), "brand_name", brand.getString("name"), "model_id",
                                            model.getInt("id"), "model_name", model.getString("name"), "category_id",
                                            model.optInt("category_id"), "category_name", model.optString("category_name"));
                            }
                        if (vehicle == null) return new Reply(400, "{}");
                        put(c.in, "vehicle_model", vehicle);
                    }
                    merge(user, c.in);
                    return new Reply(200, profile(user));
                default: break;
            }
        }
        if (!self && !(c.method.equals("POST") && tail.equals("rating")) && !tail.equals("phone")) return new Reply(404, "{}");
        switch (c.method + " " + tail) {
            case "GET phone":
                return target.has("phone") ? new Reply(200, obj("phone", target.getString("phone"))) : new Reply(404, "{}");
            case "POST rating":
            case "PUT rating": {
                if (self) return new Reply(400, "{}");
                JSONObject existing = null;
                for (JSONObject r : table("ratings").values())
                    if (me.equals(r.optString("_owner")) && c.seg[1].equals(r.optString("_rated"))) existing = r;
                if (c.method.equals("POST") && existing != null) return new Reply(409, "{}");
                if (existing == null) existing = create("ratings", me, new JSONObject());
                put(existing, "_rated", c.seg[1]);
                put(existing, "rating", c.in.optInt("rating"));
                put(existing, "comment", c.in.has("comment") ? c.in.opt("comment") : JSONObject.NULL);
                return new Reply(c.method.equals("POST") ? 201 : 200, "{}");
            }
            case "PATCH password":
                if (!user.optString("_password").equals(c.s("old_password"))) return new Reply(401, "{}");
                if (c.s("new_password") == null || c.s("new_password").length() < 6) return error(400, 0, null, "password too short");
                put(user, "_password", c.s("new_password"));
                return new Reply(200, "{}");
            case "PATCH email":
            case "PATCH partner_email":
            case "PATCH phone":
            case "PATCH identity": {
                JSONObject o = otps.get(user.optString("_phone_otp"));
                String code = c.seg[2].equals("phone") ? (o == null ? "" : o.optString("code")) : user.optString("_email_code");
                if (code.isEmpty() || !code.equals(c.s("verification_code"))) return new Reply(400, "{}");
                put(user, c.seg[2] + "_verified", true);
                if (c.seg[2].equals("partner_email"))
                    for (JSONObject p : table("user_partners").values()) if (me.equals(p.optString("_owner"))) put(p, "verification_state", "validated");
                return new Reply(200, "{}");
            }
            case "POST phone/security-wall/create":
            case "POST phone/security-wall/send": {
                String phone = c.in.optString("phone_number", user.optString("phone"));
                put(user, "_phone_otp", otp("phone", me, phone));
                put(user, "_new_phone", phone);
                put(user, "validate_phone_code_sent_last_time", now(0));
                return new Reply(tail.endsWith("create") ? 201 : 200, "{}");
            }
            case "POST phone/security-wall/validate": {
                JSONObject o = otps.get(user.optString("_phone_otp"));
                if (o == null) return new Reply(401, "{}");
                if (!o.optString("code").equals(c.s("otp_code"))) return error(400, 2, null, "wrong code");
                put(user, "phone", user.optString("_new_phone"));
                put(user, "phone_verified", true);
                otps.remove(user.optString("_phone_otp"));
                return new Reply(200, "{}");
            }
            case "POST kyc": {
                // The documents are kept (readable as the user's "kyc"), each picture as a file.
                JSONArray pictures = new JSONArray();
                for (byte[] picture : c.parts.values()) {
                    String id = UUID.randomUUID().toString();
                    files.put(id, picture);
                    pictures.put(baseUrl() + "/files/" + id);
                }
                create("kyc", me, new JSONObject(c.in.toString()).put("pictures", pictures));
                put(user, "kyc_identity", "validation_asked");
                return new Reply(201, "{}");
            }
            case "POST transit_pass":
                if (user.has("transit_pass_uuid")) return error(409, 0, null, "a transit pass is already linked");
                merge(user, c.in);
                put(user, "transit_pass_uuid", UUID.randomUUID().toString());
                put(user, "transit_pass_state", "waiting");
                return new Reply(201, "{}");
            case "DELETE transit_pass":
                for (String key : keys(user)) if (key.startsWith("transit_pass")) user.remove(key);
                return new Reply(204, "");
            case "POST transit_pass_refresh":
                return user.has("transit_pass_uuid") ? new Reply(200, profile(user)) : new Reply(404, "{}");
            default:
                return new Reply(404, "{}");
        }
    }

    private JSONObject sync(String me, JSONObject user) throws JSONException {
        JSONArray rides = new JSONArray(), matches = new JSONArray(), messages = new JSONArray();
        for (JSONObject r : table("rides").values())
            if (me.equals(r.optString("_owner")) && !"not_displayed".equals(r.optString("state"))) rides.put(r.getString("ride_uuid"));
        for (JSONObject m : table("matches").values())
            if (me.equals(m.optString("_owner")) && !m.optBoolean("_dropped")) matches.put(obj("match_uuid", m.getString("match_uuid"), "state", m.getString("state")));
        for (JSONObject m : table("chats").values())
            if (rooms(me).contains(m.optString("room_uuid"))) messages.put(m.getString("chat_message_uuid"));
        JSONObject wallet = obj("amount", balance(me), "currency", "EUR");
        // The legal documents whose current version the user hasn't accepted.
        JSONArray legal = new JSONArray();
        for (Map.Entry<String, String> d : legalDocuments.entrySet())
            if (!d.getValue().equals(user.optString("_accepted_" + d.getKey())))
                legal.put(obj("document", d.getKey(), "update_time", d.getValue(), "is_accepted", false));
        return obj("rides", rides, "matches", matches, "messages", messages, "user", profile(user), "wallet", wallet,
                "refresh_chat_rooms", !rooms(me).isEmpty(), "legal_documents", legal);
    }

    private boolean sharesPartner(String a, String b) {
        for (JSONObject p : table("user_partners").values())
            if (a.equals(p.optString("_owner")))
                for (JSONObject q : table("user_partners").values())
                    if (b.equals(q.optString("_owner")) && p.optString("partner_uuid").equals(q.optString("partner_uuid"))) return true;
        return false;
    }

    /** Users who entered my referral code; validated once they finished a carpool. */
    private JSONArray sponsored(String me) {
        JSONArray users = new JSONArray();
        for (JSONObject p : table("promo_codes").values())
            if (me.equals(p.optString("_sponsor"))) {
                JSONObject godchild = user(p.optString("_owner"));
                boolean validated = false;
                for (JSONObject m : table("matches").values())
                    validated |= godchild.optString("user_uuid").equals(m.optString("_owner")) && m.optString("state").equals("finished");
                users.put(obj("validated", validated, "user", pub(godchild)));
            }
        return users;
    }

    private JSONObject nearestAddress(double lat, double lng) {
        JSONObject best = null;
        for (JSONObject p : table("poi").values())
            if (best == null || km(p, lat, lng) < km(best, lat, lng)) best = p;
        if (best == null || km(best, lat, lng) > 0.5)
            return obj("street", String.format(Locale.ROOT, "%.5f, %.5f", lat, lng), "postal_code", "", "city", "", "country", "");
        return obj("street", best.optString("street"), "postal_code", best.optString("postal_code"),
                "city", best.optString("city"), "country", best.optString("country"));
    }

    private static double km(JSONObject p, double lat, double lng) {
        double dLat = Math.toRadians(lat - p.optDouble("latitude")), dLng = Math.toRadians(lng - p.optDouble("longitude"));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.optDouble("latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- rides and matches

    private Reply rides(Call c, String me, JSONObject user) throws JSONException {
        if (c.is("POST", "rides")) {
            long departure = time(c.s("expected_departure_time"));
            if (departure < 0 || table("poi").get(c.s("origin")) == null || table("poi").get(c.s("destination")) == null)
                return error(400, 0, null, "origin, destination and expected_departure_time are required");
            long pauseStart = time(user.optString("pref_pause_start")), pauseEnd = time(user.optString("pref_pause_end"));
            if (pauseStart >= 0 && pauseEnd >= 0 && departure >= pauseStart && departure <= pauseEnd + 86400000L)
                return error(400, 38, null, "ride during a pause");
            for (JSONObject r : table("rides").values())
                if (me.equals(r.optString("_owner")) && !"not_displayed".equals(r.optString("state"))
                        && time(r.optString("expected_departure_time")) == departure && r.optString("role").equals(c.s("role")))
                    return new Reply(409, obj("existing_ride_uuid", r.getString("ride_uuid")));
            JSONObject ride = create("rides", me, c.in);
            put(ride, "last_match_search", now(0));
            put(ride, "last_match_search_terminated", now(0));
            findMatches(ride);
            return new Reply(201, out(ride));
        }
        if (c.is("PATCH", "rides/*")) {
            JSONObject ride = table("rides").get(c.seg[1]);
            if (ride == null || !me.equals(ride.optString("_owner"))) return new Reply(404, "{}");
            merge(ride, c.in);
            for (JSONObject m : table("matches").values())
                if (ride.getString("ride_uuid").equals(m.optString("_other_ride")) || ride.getString("ride_uuid").equals(m.optString("ride_uuid")))
                    if ("not_displayed".equals(ride.optString("state")) && !m.optString("state").equals("finished")) put(m, "state", "not_available");
            if (!"not_displayed".equals(ride.optString("state"))) findMatches(ride);
            return new Reply(200, out(ride));
        }
        if (c.is("GET", "match_receipts") || c.is("GET", "match_refresh_info")) {
            JSONObject m = table("matches").get(c.in.optString("match_uuid", c.in.optString("uuid")));
            if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
            double price = m.getDouble("passenger_price");
            return new Reply(200, obj("currency", "EUR", "total_amount", price, "is_free", price == 0, "total_distance", m.optDouble("_km") * 1000,
                    "pricing_name", "distance", "driver_benefit", m.getDouble("driver_benefit"),
                    "passenger_original_price", m.getDouble("passenger_original_price"), "passenger_price", price,
                    "seat_reserved_count", m.optInt("seat_reserved_count"), "seat_reserved_count_max", m.optInt("seat_reserved_count_max"),
                    "detail", new JSONArray().put(obj("title", "Carpool", "amount", price, "kind", "passenger_price"))));
        }
        if (c.is("POST", "matches/*/*") && !c.seg[2].equals("feedback_result")) return matchAction(c, me, user);
        if (c.is("POST", "match_invites")) {
            JSONObject ride = table("rides").get(String.valueOf(c.s("ride_uuid")));
            if (ride == null || !me.equals(ride.optString("_owner"))) return error(400, 0, null, "unknown ride");
            JSONObject guest = user(String.valueOf(c.s("user_uuid")));
            if (c.s("phone") == null && guest != null) put(c.in, "phone", guest.optString("phone")); // a favourite carpooler
            if (c.s("phone") == null) return error(400, 35, "Phone missing", "The invite needs a phone number.");
            JSONObject invite = create("match_invites", me, c.in);
            put(invite, "match_uuid", invite.getString("match_invite_uuid"));
            return new Reply(201, out(invite));
        }
        if (c.is("GET", "matches/*")) {
            JSONObject m = table("matches").get(c.seg[1]);
            return m == null || !me.equals(m.optString("_owner")) ? new Reply(404, "{}") : new Reply(200, out(m));
        }
        return generic(c, me);
    }

    /** A new or changed ride meets each compatible ride of another user: same way, close places, within an hour. */
    private void findMatches(JSONObject ride) throws JSONException {
        String me = ride.getString("_owner");
        for (JSONObject other : new ArrayList<>(table("rides").values())) {
            String them = other.optString("_owner");
            if (them.equals(me) || "not_displayed".equals(other.optString("state"))) continue;
            if (list("user_blacklist", me, obj("user_uuid", them)).length() + list("user_blacklist", them, obj("user_uuid", me)).length() > 0) continue;
            String a = ride.optString("role", "driver_or_passenger"), b = other.optString("role", "driver_or_passenger");
            if (a.equals(b) && !a.equals("driver_or_passenger")) continue;
            if (Math.abs(time(ride.getString("expected_departure_time")) - time(other.getString("expected_departure_time"))) > 3600000L) continue;
            JSONObject o1 = table("poi").get(ride.getString("origin")), d1 = table("poi").get(ride.getString("destination"));
            JSONObject o2 = table("poi").get(other.getString("origin")), d2 = table("poi").get(other.getString("destination"));
            if (km(o1, o2.optDouble("latitude"), o2.optDouble("longitude")) > 3 || km(d1, d2.optDouble("latitude"), d2.optDouble("longitude")) > 3) continue;
            boolean known = false;
            for (JSONObject m : table("matches").values())
                known |= m.optString("ride_uuid").equals(ride.getString("ride_uuid")) && m.optString("_other_ride").equals(other.getString("ride_uuid"));
            if (known) continue;
            // Where either can drive, the same carpool the other way round too: each match is the other's alternative.
            JSONObject[] first = null;
            for (boolean iDrive : a.equals("driver_or_passenger") && b.equals("driver_or_passenger") ? new boolean[] {false, true}
                    : new boolean[] {a.equals("driver") || b.equals("passenger")}) {
                JSONObject driverRide = iDrive ? ride : other, passengerRide = iDrive ? other : ride;
                JSONObject from = table("poi").get(passengerRide.getString("origin")), to = table("poi").get(passengerRide.getString("destination"));
                double distance = km(from, to.optDouble("latitude"), to.optDouble("longitude"));
                double price = Math.max(1, Math.round(distance * 10) / 100.0);
                JSONObject step = obj("step_position", 0, "travel_mode", "carpooling", "duration", (long) (distance / 50 * 3600),
                        "track", polyline(from, to), "departure", place(from), "arrival", place(to));
                JSONObject mine = newMatch(ride, other, iDrive ? "passenger" : "driver", them, price, distance, step, driverRide);
                JSONObject theirs = newMatch(other, ride, iDrive ? "driver" : "passenger", me, price, distance, step, driverRide);
                put(mine, "_pair", theirs.getString("match_uuid"));
                put(theirs, "_pair", mine.getString("match_uuid"));
                if (first != null) {
                    put(mine, "alternative_match", first[0].getString("match_uuid"));
                    put(first[0], "alternative_match", mine.getString("match_uuid"));
                    put(theirs, "alternative_match", first[1].getString("match_uuid"));
                    put(first[1], "alternative_match", theirs.getString("match_uuid"));
                }
                first = new JSONObject[] {mine, theirs};
            }
        }
    }

    private JSONObject newMatch(JSONObject ride, JSONObject other, String with, String withUser, double price, double distance,
                                JSONObject step, JSONObject driverRide) throws JSONException {
        int seats = user(driverRide.getString("_owner")).optInt("vehicle_seat_count", 3);
        JSONObject m = create("matches", ride.getString("_owner"), obj("state", "opportunity", "ride_uuid", ride.getString("ride_uuid"),
                "match_with", with, "match_with_uuid", withUser, "match_with_last_update_time", now(0),
                "expected_pickup_time", driverRide.getString("expected_departure_time"), "passenger_price", price,
                "passenger_original_price", price, "driver_benefit", price, "currency", "EUR", "score", 1.0, "seen", false,
                "seat_count", seats, "seat_reserved_count", 0, "seat_reserved_count_max", seats,
                "match_invite_uuid", JSONObject.NULL, "match_invite_user_uuid", JSONObject.NULL,
                "steps", new JSONArray().put(step), "_other_ride", other.getString("ride_uuid"), "_km", distance));
        return m;
    }

    private static JSONObject place(JSONObject poi) {
        return obj("name", poi.optString("name"), "street", poi.optString("street"), "postal_code", poi.optString("postal_code"),
                "city", poi.optString("city"), "lat", poi.optDouble("latitude"), "lng", poi.optDouble("longitude"));
    }

    /**
     * A direction's tracks between the two ends of the user's regular ride (home to work on departure, back on
     * return): the straight way and a detour on each side of it, each named by its side and length; the one
     * whose polyline the user picked for the direction is selected.
     */
    private JSONArray tracks(String me, String direction) throws JSONException {
        JSONArray rides = list("regular_rides", me, new JSONObject()), tracks = new JSONArray();
        if (rides.length() == 0) return tracks;
        JSONObject ride = rides.getJSONObject(rides.length() - 1);
        JSONObject from = table("poi").get(ride.optString(direction.equals("return") ? "destination" : "origin"));
        JSONObject to = table("poi").get(ride.optString(direction.equals("return") ? "origin" : "destination"));
        if (from == null || to == null) return tracks;
        String picked = null;
        for (JSONObject r : table("favorite_track").values())
            if (me.equals(r.optString("_owner")) && direction.equals(r.optString("direction")) && r.optBoolean("is_selected")) picked = r.optString("polyline");
        double lat = from.optDouble("latitude"), lng = from.optDouble("longitude");
        double dLat = to.optDouble("latitude") - lat, dLng = to.optDouble("longitude") - lng, cos = Math.cos(Math.toRadians(lat));
        for (int side : new int[] {0, 1, -1}) {
            // The detour passes a quarter of the way's length off its middle, square to it on the ground.
            JSONObject via = obj("latitude", lat + dLat / 2 - side * dLng * cos / 4, "longitude", lng + dLng / 2 + side * dLat / cos / 4);
            String line = side == 0 ? polyline(from, to) : polyline(from, via, to);
            double km = side == 0 ? km(from, to.optDouble("latitude"), to.optDouble("longitude"))
                    : km(from, via.getDouble("latitude"), via.getDouble("longitude")) + km(via, to.optDouble("latitude"), to.optDouble("longitude"));
            String way = side == 0 ? "Direct" : "Via the " + (Math.abs(dLng) * cos > Math.abs(dLat)
                    ? (side * dLng < 0 ? "north" : "south") : (side * dLat > 0 ? "east" : "west"));
            tracks.put(obj("label", String.format(Locale.ROOT, "%s, %.1f km", way, km), "polyline", line, "is_selected", line.equals(picked)));
        }
        return tracks;
    }

    /** The encoded polyline of the straight lines through the given places, the format the map decodes. */
    private static String polyline(JSONObject... places) {
        StringBuilder sb = new StringBuilder();
        long lat = 0, lng = 0;
        for (JSONObject p : places) {
            long la = Math.round(p.optDouble("latitude") * 1e5), ln = Math.round(p.optDouble("longitude") * 1e5);
            for (long v : new long[] {la - lat, ln - lng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lat = la;
            lng = ln;
        }
        return sb.toString();
    }

    private Reply matchAction(Call c, String me, JSONObject user) throws JSONException {
        JSONObject m = table("matches").get(c.seg[1]);
        if (m == null || !me.equals(m.optString("_owner"))) return new Reply(404, "{}");
        JSONObject pair = table("matches").get(m.optString("_pair"));
        String action = c.seg[2], state = m.getString("state");
        boolean passenger = m.getString("match_with").equals("driver");
        String next = state;
        JSONObject switched = null;
        switch (action) {
            case "seen":
                put(m, "seen", true);
                return new Reply(200, new JSONArray().put(out(m)));
            case "ask":
            case "accept":
                if (action.equals("ask") ? !Set.of("opportunity", "cancelled", "ignored_definitively").contains(state) : !state.equals(passenger ? "waiting_passenger_approval" : "waiting_driver_approval"))
                    return new Reply(409, "{}");
                if (!user.optBoolean("phone_verified")) return error(400, 4, null, "phone not verified");
                if (passenger && m.getDouble("passenger_price") > 0 && !user.optBoolean("credit_card_registered")
                        && balance(me) < m.getDouble("passenger_price") * 100) return error(400, 1, null, "no payment method");
                int seats = c.in.optInt("seat_reserved_count", 1);
                if (passenger && seats > m.optInt("seat_reserved_count_max", 1)) return error(400, 6, null, "not enough seats");
                // A card payment above 30 EUR is authenticated with the bank first (secure mode): a pre-authorisation of the
                // price, whose page the app opens; once it is approved, the passenger's action goes through.
                double price = m.getDouble("passenger_price");
                if (passenger && price > 30 && balance(me) < price * 100 && !m.optBoolean("_preauthorized")) {
                    JSONObject pre = create("preauthorizations", me, obj("amount", (int) Math.round(price * 100), "currency", "EUR",
                            "_match", m.getString("match_uuid")));
                    return new Reply(307, obj("secure_mode_redirect_url", baseUrl() + "/secure_mode/" + pre.getString("uuid") + "/",
                            "amount", pre.getInt("amount"), "currency", "EUR", "type", "match_pre_auth"));
                }
                if (passenger) both(m, pair, "seat_reserved_count", seats);
                next = action.equals("accept") ? "validated" : passenger ? "waiting_driver_approval" : "waiting_passenger_approval";
                if (next.equals("validated") && pair != null) room(me, pair.getString("_owner"));
                break;
            case "cancel_proposal":
                if (!state.startsWith("waiting")) return new Reply(409, "{}");
                next = "opportunity";
                break;
            case "cancel":
                next = "cancelled";
                break;
            case "ignore_definitively":
                next = "ignored_definitively";
                break;
            case "start":
                if (!state.equals("validated")) return new Reply(409, "{}");
                next = "started";
                break;
            case "stop": {
                String mine = passenger ? "passenger_stopped" : "driver_stopped";
                next = state.equals("started") ? mine : state.endsWith("_stopped") && !state.equals(mine) ? "finished" : state;
                break;
            }
            case "switch_roles": {
                // The carpool moves onto the match the other way round, in its state (a request now awaits the other
                // role's approval); this match goes back to an opportunity.
                switched = table("matches").get(m.optString("alternative_match"));
                if (switched == null || !state.startsWith("waiting") && !state.equals("validated")) return error(400, 30, null, "roles can't be switched now");
                JSONObject switchedPair = table("matches").get(switched.optString("_pair"));
                both(switched, switchedPair, "state", state.equals("validated") ? state
                        : state.equals("waiting_passenger_approval") ? "waiting_driver_approval" : "waiting_passenger_approval");
                both(switched, switchedPair, "last_action_author_uuid", me);
                next = "opportunity";
                break;
            }
            default: // edit_pickup_time, edit_pickup_location, edit_dropoff_location
                for (String key : keys(c.in)) if (key.contains("_") && !key.startsWith("x-")) both(m, pair, key, c.in.get(key));
                // A new pickup or drop-off, unless only previewed, moves the carpool's step (shared by the pair) there.
                for (String end : List.of("pickup", "dropoff"))
                    if (c.in.has(end + "_latitude") && !c.in.optString(end + "_preview").equals("true")) {
                        JSONObject place = m.getJSONArray("steps").getJSONObject(0).getJSONObject(end.equals("pickup") ? "departure" : "arrival");
                        put(place, "lat", c.in.getDouble(end + "_latitude"));
                        put(place, "lng", c.in.getDouble(end + "_longitude"));
                    }
                break;
        }
        both(m, pair, "state", next);
        both(m, pair, "last_action_author_uuid", me);
        return new Reply(200, switched == null ? new JSONArray().put(out(m)) : new JSONArray().put(out(m)).put(out(switched)));
    }

    private static void both(JSONObject m, JSONObject pair, String key, Object value) {
        put(m, key, value);
        if (pair != null) put(pair, key, value);
    }

    // ---------------------------------------------------------------- chat

    private List<String> rooms(String me) {
        List<String> ids = new ArrayList<>();
        for (JSONObject r : table("chat_rooms").values())
            if (me.equals(r.optString("_owner")) || me.equals(r.optString("_guest"))) ids.add(r.optString("room_uuid"));
        return ids;
    }

    /** A user as [me] sees them: with the room of their chat, when they have one. */
    private JSONObject withRoom(JSONObject user, String me, String other) {
        for (JSONObject r : table("chat_rooms").values())
            if (Set.of(me, other).equals(Set.of(r.optString("_owner"), r.optString("_guest")))) put(user, "room_uuid", r.optString("room_uuid"));
        return user;
    }

    /** The room of two users, created on first use. */
    private JSONObject room(String me, String other) {
        for (JSONObject r : table("chat_rooms").values())
            if (Set.of(me, other).equals(Set.of(r.optString("_owner"), r.optString("_guest")))) return r;
        JSONObject r = create("chat_rooms", me, obj("_guest", other, "is_hidden", false, "is_readonly", false));
        return r;
    }

    /** A room as one member sees it: user_uuid is the other member. */
    private JSONObject roomFor(JSONObject r, String me) throws JSONException {
        JSONObject o = out(r);
        put(o, "user_uuid", me.equals(r.optString("_owner")) ? r.optString("_guest") : r.optString("_owner"));
        JSONObject last = null;
        for (JSONObject msg : table("chats").values()) if (msg.optString("room_uuid").equals(r.optString("room_uuid"))) last = msg;
        if (last != null) put(o, "last_message", out(last));
        return o;
    }

    private Reply chat(Call c, String me) throws JSONException {
        if (c.is("POST", "chat_rooms")) {
            String other = c.s("user_uuid");
            if (user(other) == null || other.equals(me)) return error(400, 0, null, "unknown user");
            boolean exists = false;
            for (JSONObject r : table("chat_rooms").values())
                exists |= Set.of(me, other).equals(Set.of(r.optString("_owner"), r.optString("_guest")));
            return new Reply(exists ? 409 : 201, roomFor(room(me, other), me));
        }
        if (c.is("GET", "chat_rooms")) {
            JSONArray array = new JSONArray();
            for (String id : rooms(me)) array.put(roomFor(table("chat_rooms").get(id), me));
            return new Reply(200, array);
        }
        if (c.seg[0].equals("chat_rooms") && c.seg.length == 2) {
            JSONObject r = table("chat_rooms").get(c.seg[1]);
            if (r == null || !rooms(me).contains(c.seg[1])) return new Reply(404, "{}");
            if (c.method.equals("PATCH")) merge(r, c.in);
            return new Reply(200, roomFor(r, me));
        }
        if (c.is("POST", "chats")) {
            if (!rooms(me).contains(c.s("room_uuid"))) return error(400, 36, null, "no such chat room");
            JSONObject msg = create("chats", me, c.in);
            put(msg, "sender_uuid", me);
            put(msg, "time", now(0));
            put(msg, "seen", false);
            return new Reply(201, out(msg));
        }
        if (c.is("GET", "chats")) {
            JSONArray array = new JSONArray();
            for (JSONObject msg : table("chats").values())
                if (rooms(me).contains(msg.optString("room_uuid"))
                        && msg.optString("room_uuid").equals(c.in.optString("room_uuid", msg.optString("room_uuid")))) array.put(out(msg));
            return new Reply(200, array);
        }
        if (c.is("PATCH", "chats/*")) {
            JSONObject msg = table("chats").get(c.seg[1]);
            if (msg == null || !rooms(me).contains(msg.optString("room_uuid"))) return new Reply(404, "{}");
            merge(msg, c.in);
            return new Reply(200, out(msg));
        }
        if (c.is("POST", "chat/customer_care_file")) {
            String id = UUID.randomUUID().toString();
            return new Reply(201, obj("uuid", id, "url", baseUrl() + "/files/" + id));
        }
        if (c.is("PUT", "chat/customer_care_file")) return new Reply(c.in.optLong("size") > 10_000_000 ? 413 : 200, "{}");
        return new Reply(404, "{}");
    }

    // ---------------------------------------------------------------- payment means and wallet

    /** The wallet balance in cents: the paid transactions of the user. */
    private int balance(String me) {
        int sum = 0;
        for (JSONObject t : table("transactions").values())
            if (me.equals(t.optString("_owner")) && t.optBoolean("_credited")) sum += t.optInt("amount");
        return sum;
    }

    private Reply cardRegistration(Call c) {
        JSONObject pre = table("card_preregistrations").get(c.seg[1]);
        if (pre == null) return new Reply(404, "");
        String number = String.valueOf(c.s("cardNumber")).replaceAll("\\D", "");
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (number.length() < 12 || sum % 10 != 0) return new Reply(200, "errorCode=105202");
        put(pre, "_card", number);
        put(pre, "_expiry", String.valueOf(c.s("cardExpirationDate")));
        return new Reply(200, "data=" + pre.optString("uuid"));
    }

    private Reply payment(Call c, String me, JSONObject user) throws JSONException {
        switch (c.method + " " + c.seg[0]) {
            case "POST mango_cb_preregistration": {
                JSONObject pre = create("card_preregistrations", me, new JSONObject());
                String id = pre.getString("uuid");
                return new Reply(200, obj("pre_registration_data", id, "card_registration_url", baseUrl() + "/card_registration/" + id + "/",
                        "card_reg_id", id, "access_key", newSession(me)));
            }
            case "POST mango_cb_registration": {
                String data = String.valueOf(c.in.has("registration_data") ? c.s("registration_data") : c.s("data")).replace("data=", "");
                JSONObject pre = table("card_preregistrations").get(data);
                if (pre == null || !pre.has("_card")) return error(400, 5, null, "card not registered");
                String card = pre.getString("_card");
                put(user, "credit_card_registered", true);
                put(user, "mango_card_alias", card.substring(0, 6) + "XXXXXX" + card.substring(card.length() - 4));
                put(user, "mango_card_expiration_date", pre.getString("_expiry"));
                put(user, "mango_card_provider", "CB_VISA_MASTERCARD");
                // The app reads the updated user from the answer, with the card's one-time id.
                JSONObject body = profile(user);
                put(body, "one_time_card_id", pre.getString("uuid"));
                return new Reply(200, body);
            }
            case "DELETE mango_cb_registration":
                if (!user.optBoolean("credit_card_registered")) return new Reply(409, "{}");
                put(user, "credit_card_registered", false);
                return new Reply(204, "");
            case "POST mango_bank_account_registration": {
                String iban = String.valueOf(c.s("mango_bank_account_iban")).replace(" ", "").toUpperCase(Locale.ROOT);
                if (iban.length() < 15 || !new java.math.BigInteger((iban.substring(4) + iban.substring(0, 4)).chars()
                        .mapToObj(ch -> String.valueOf(Character.getNumericValue(ch))).reduce("", String::concat))
                        .mod(java.math.BigInteger.valueOf(97)).equals(java.math.BigInteger.ONE))
                    return error(400, 46, null, "invalid IBAN");
                put(user, "mango_bank_account_iban", iban);
                return new Reply(200, profile(user));
            }
            case "DELETE mango_bank_account_registration":
                if (user.isNull("mango_bank_account_iban")) return new Reply(409, "{}");
                user.remove("mango_bank_account_iban");
                return new Reply(204, "");
            case "POST mango_cb_payment":
            case "POST mango_web_payment": {
                int amount = c.in.optInt("amount");
                if (amount <= 0) return error(400, 0, null, "amount is required");
                if (c.seg[0].equals("mango_cb_payment") && !user.optBoolean("credit_card_registered")) return error(400, 1, null, "no card");
                JSONObject t = create("transactions", me, obj("amount", amount, "currency", "EUR", "date", now(0),
                        "payment_provider", c.seg[0].equals("mango_cb_payment") ? "CREDIT_CARD" : c.in.optString("payment_provider", "CREDIT_CARD")));
                // A card payment is a plain stand-in that never charges; it is credited at once.
                put(t, "_paid", c.seg[0].equals("mango_cb_payment"));
                String id = t.getString("transaction_id");
                return new Reply(200, obj("transaction_id", id, "redirect_url", baseUrl() + "/web_payment/" + id + "/"));
            }
            case "POST wallet_check_transaction":
            case "GET mango_transaction": {
                JSONObject t = table("transactions").get(c.seg.length > 1 ? c.seg[1] : String.valueOf(c.s("transaction_id")));
                if (t == null || !me.equals(t.optString("_owner")) || !t.optBoolean("_paid")) return error(400, 0, null, "not paid");
                put(t, "_credited", true);
                return new Reply(200, obj("amount", balance(me), "currency", "EUR"));
            }
            case "GET mango_preauthorizations": {
                // Approved once the bank's secure mode page authenticated it.
                JSONObject pre = table("preauthorizations").get(c.seg.length > 1 ? c.seg[1] : "");
                if (pre == null || !me.equals(pre.optString("_owner")) || !pre.optBoolean("_authenticated")) return error(400, 0, null, "not approved");
                return new Reply(200, out(pre));
            }
            case "GET wallet_balance":
                return new Reply(200, obj("amount", balance(me), "currency", "EUR"));
            case "GET wallet_payment_options":
                return new Reply(200, obj("amounts", new JSONArray(List.of(1000, 2000, 5000)), "currency", "EUR",
                        "payment_providers", new JSONArray(List.of("CREDIT_CARD", "KLARNA"))));
            case "GET wallet_transactions_history": {
                JSONArray array = new JSONArray();
                for (JSONObject t : table("transactions").values())
                    if (me.equals(t.optString("_owner")) && t.optBoolean("_credited")) array.put(out(t));
                return new Reply(200, array);
            }
            default:
                return new Reply(404, "{}");
        }
    }

    // ---------------------------------------------------------------- reference data

    /** The partner companies, vehicle catalogue, transit lines and passes, and challenges that the server holds from the start. */
    private void seed() {
        create("holdings", null, obj("id", 1, "name", "Example Group", "companies_names", "Example Works"));
        // Its mobility package: what its members fill in to activate it, and the amount it covers a year.
        String company = create("companies", null, obj("name", "Example Works", "holding_id", 1, "holding_name", "Example Group", "address",
                "1 rue de la Paix", "postal_code", "75002", "city", "Paris", "latitude", 48.8686, "longitude", 2.3314,
                "validation_type", "email", "partner_type", "company", "has_spot", true,
                "description", "A partner company", "required_fields", new JSONArray(), "mobility_package", obj("description",
                "Your carpools paid back by Example Works", "amount_limit", 800.0, "required_fields", new JSONArray()
                .put(obj("name", "customer_id", "hint", "Employee number", "type", "text"))))).optString("partner_uuid");
        create("spots", null, obj("id", 1, "partner_uuid", company, "name", "Main entrance", "kind", "point", "latitude", 48.8686, "longitude", 2.3314));
        create("transit_lines", null, obj("partner_uuid", company, "transit_mode", "bus", "transit_name", new JSONArray(List.of("21"))));
        create("vehicle_models", null, obj("id", 1, "name", "Generic", "models", new JSONArray()
                .put(obj("id", 1, "name", "Hatchback", "category_id", 1, "category_name", "compact"))
                .put(obj("id", 2, "name", "Estate", "category_id", 2, "category_name", "family"))));
        // A territory around Nantes, with what it offers: users whose places lie in its area belong to it.
        String territory = create("territories", null, obj("name", "Example Territory", "partner_type", "territory",
                "icon_color", "#2E7D32", "_area", new JSONArray(List.of(47.15, -1.70, 47.30, -1.45)))).optString("partner_uuid");
        create("partner_benefits", null, obj("partner_uuid", territory, "title", "Fixed price", "kind", "fixed_price",
                "description", "One price for any carpool in the territory"));
        create("partner_mobility_services", null, obj("partner_uuid", territory, "title", "Bike sharing"));
        create("transit_lines", null, obj("partner_uuid", territory, "transit_mode", "tram", "transit_name", new JSONArray(List.of("T1", "T2"))));
        create("transit_pass_resources", null, obj("partner_uuid", territory, "name", "Example Pass", "tile_color", "#2E7D32",
                "auth_method", "form", "required_fields", new JSONArray().put(obj("name", "customer_id", "hint", "Customer id", "type", "text"))));
        create("cab_partners", null, obj("name", "Example Cabs", "_area", table("territories").get(territory).opt("_area"), "_base", 4.0, "_per_km", 1.5));
        create("carpool_places", null, obj("partner_uuid", territory, "type", "spot", "name", "Station car park",
                "address", "27 boulevard de Stalingrad, Nantes", "latitude", 47.2175, "longitude", -1.5420,
                "description", "Carpool meeting point"));
        // The marketing survey's answers, free text last; a partner answer names one of the partners held here.
        JSONArray partners = new JSONArray();
        for (String kind : List.of("companies", "territories"))
            for (JSONObject p : table(kind).values()) partners.put(obj("name", p.optString("partner_uuid"), "displayed_text", p.optString("name")));
        create("marketing_survey", null, obj("name", "word_of_mouth", "displayed_text", "A friend or a colleague"));
        create("marketing_survey", null, obj("name", "partner", "displayed_text", "My company or my town", "sub_categories", partners));
        create("marketing_survey", null, obj("name", "other", "displayed_text", "Other"));
        create("challenges", null, obj("challenge_uuid", "challenge-1", "image_url", "", "title", "Carpool week",
                "status", "ongoing", "start_date", "2026-12-14", "end_date", "2026-12-20",
                "short_description", "Five rides in a week", "long_description", "Share <b>five</b> rides this week."));
    }
}
