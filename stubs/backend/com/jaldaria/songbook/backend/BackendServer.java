/*
 * Replacement for the SongBook backends: the account web service (https://api.example) and the
 * auth and music services (https://app-backend.example /auth and /music), plus the song, album-art
 * and picture files their answers point at (https://app-backend.example/files/...). Written from
 * what the app's clients send and read; accounts and catalogue come from backend-data.json.
 */
package com.jaldaria.songbook.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaldaria.songbook.songbookservice.music.wire.Album;
import com.jaldaria.songbook.songbookservice.music.wire.AlbumList;
import com.jaldaria.songbook.songbookservice.music.wire.Category;
import com.jaldaria.songbook.songbookservice.music.wire.CategoryList;
import com.jaldaria.songbook.songbookservice.music.wire.Song;
import com.jaldaria.songbook.songbookservice.music.wire.SongList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okio.ByteString;

/**
 * Both hosts on 127.0.0.1:443 over HTTPS, told apart by the Host header. start() is idempotent and
 * returns the running server; stop() ends it, and the next start() reads the data file afresh
 * (users registered meanwhile and issued tokens are dropped).
 * Alone, from the project directory: mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java
 * -Dexec.classpathScope=test -Dexec.mainClass=com.jaldaria.songbook.backend.BackendServer
 */
public class BackendServer {
    public static final String API_HOST = "api.example";
    public static final String APP_HOST = "app-backend.example";
    /**
     * Every file URL in the data carries this prefix; file() joins a requested name to it and
     * looks the result up in referencedFiles().
     */
    private static final String FILES_URL = "https://" + APP_HOST + "/files/";
    /**
     * Data, key and keystore are read relative to the working directory, so the server has to run
     * from the project directory.
     */
    private static final String STUBS_DIR = System.getProperty("user.dir") + "/stubs/";
    private static final char[] KEYSTORE_PASSWORD = "songbook".toCharArray();
    /**
     * matches() in music() needs the whole path to fit, so a trailing slash or extra segment falls
     * through to 404.
     */
    private static final Pattern SONGS_PATH = Pattern.compile("/music/albums/(\\d+)/songs");
    /**
     * The one live instance, read and replaced only under the class lock that start() and stop()
     * take.
     */
    private static BackendServer running;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;
    /**
     * Exchanges run on pooled threads, yet handle() is synchronized on the instance, so requests
     * are served one at a time and data and tokens need no further locking.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Private key that decrypt() uses to read the X-Verification header of registrations.
     */
    private final PrivateKey verificationKey;
    /**
     * Loaded in the constructor; registrations add users to it in memory only, so they last until
     * stop().
     */
    private Data data;
    /** Tokens issued by /auth, each with the username it was issued to. */
    private final Map<String, String> tokens = new HashMap<>();

    /**
     * Builds the server only when none is running; later calls return the same instance. If
     * construction throws, running stays null and the next call tries again.
     */
    public static synchronized BackendServer start() throws IOException, GeneralSecurityException {
        if (running == null) {
            running = new BackendServer();
        }
        return running;
    }

    /**
     * stop(0) closes the listener without waiting for open exchanges and shutdownNow interrupts
     * those still running; clearing running makes the next start() build a new server from the
     * file.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /**
     * main returns right after start(); the server keeps listening on its own threads.
     */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("SongBook backends listening on https://" + API_HOST + " and https://" + APP_HOST
                + " (127.0.0.1:443)");
    }

    /**
     * The data file and RSA key are read before the port is bound, so a missing or unreadable file
     * fails construction without occupying the port.
     */
    private BackendServer() throws IOException, GeneralSecurityException {
        data = load();
        byte[] keyBytes = readFile(STUBS_DIR + "backend/rsaprivkey.der");
        verificationKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(STUBS_DIR + "backend/server.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        // The PKCS12 keystore supplies the server certificate and key; null trust managers and
        // null randomness take the JSSE defaults.
        ssl.init(keyManagers.getKeyManagers(), null, null);

        // Bound to loopback only; backlog 0 lets the system pick its default queue length.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(executor);
        // One context for every path; handle() routes by host, method and path itself.
        server.createContext("/", this::handle);
        server.start();
    }

    private static Data load() throws IOException {
        try (Reader reader = new FileReader(STUBS_DIR + "backend/backend-data.json", StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        }
    }

    private static byte[] readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return in.readAllBytes();
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Drops a trailing port, so "host:443" matches the bare host name. A missing Host
            // header becomes the text "null", which matches no host and gives 404.
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (host.equals(API_HOST)) {
                account(exchange, method, path, body);
            } else if (host.equals(APP_HOST) && method.equals("POST") && path.equals("/auth")) {
                auth(exchange, body);
            } else if (host.equals(APP_HOST) && method.equals("GET") && path.startsWith("/music/")) {
                music(exchange, path);
            } else if (host.equals(APP_HOST) && method.equals("GET") && path.startsWith("/files/")) {
                file(exchange, path.substring("/files/".length()));
            } else {
                send(exchange, 404, null, null);
            }
        } catch (RuntimeException ex) {
            // A body or query that misses what the callers send (bad JSON, missing field or page)
            send(exchange, 400, null, null);
        } finally {
            // Closing in finally ends the exchange on every path, including when an IOException
            // leaves handle().
            exchange.close();
        }
    }

    // Account web service

    private void account(HttpExchange exchange, String method, String path, byte[] body) throws IOException {
        if (method.equals("POST") && path.equals("/user")) {
            Registration registration = gson.fromJson(new String(body, StandardCharsets.UTF_8), Registration.class);
            // Checks run in a fixed order: a missing field or an account type other than SONGBOOK
            // gives 400, then a verification header that does not decrypt to the same username
            // gives 403, then a taken username gives 409.
            if (registration.username == null || registration.password == null || registration.emailAddress == null
                    || registration.account == null || !"SONGBOOK".equals(registration.account.type)) {
                send(exchange, 400, null, null);
            } else if (!registration.username.equals(decrypt(exchange.getRequestHeaders().getFirst("X-Verification")))) {
                send(exchange, 403, null, null);
            } else if (findUser(registration.username) != null) {
                send(exchange, 409, null, null);
            } else {
                User user = new User();
                // Ids are the list size plus one: with two users in the file the next registration
                // gets "3".
                user.id = String.valueOf(data.users.size() + 1);
                user.username = registration.username;
                user.password = registration.password;
                user.emailAddress = registration.emailAddress;
                user.picture = data.defaultPicture;
                data.users.add(user);
                send(exchange, 201, null, null);
            }
        } else if (method.equals("POST") && path.equals("/user/email/forgottenpassword")) {
            // A body without emailAddress makes get() return null and getAsString() throw, which
            // handle() answers with 400.
            JsonObject json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            String email = json.get("emailAddress").getAsString();
            // Email addresses compare ignoring case; 204 when one matches, 403 when none does.
            boolean known = data.users.stream().anyMatch(user -> user.emailAddress.equalsIgnoreCase(email));
            send(exchange, known ? 204 : 403, null, null);
        } else if (method.equals("GET") && path.startsWith("/user/")) {
            // The Basic credentials must belong to the user named in the path: right name and
            // password give that user's name and email; another user's path or a wrong password
            // gives 401.
            String[] credentials = basicCredentials(exchange.getRequestHeaders().getFirst("Authorization"));
            User user = credentials == null ? null : checkPassword(credentials[0], credentials[1]);
            if (user != null && user.username.equals(path.substring("/user/".length()))) {
                JsonObject json = new JsonObject();
                json.addProperty("username", user.username);
                json.addProperty("emailAddress", user.emailAddress);
                sendJson(exchange, json);
            } else {
                send(exchange, 401, null, null);
            }
        } else {
            send(exchange, 404, null, null);
        }
    }

    /** The X-Verification header: Base64 of the username RSA-encrypted with the app's public key. */
    private String decrypt(String verification) {
        // Any failure gives null, which account() answers with 403: a missing header
        // (NullPointerException), bad Base64 (IllegalArgumentException), or data the key cannot
        // decrypt.
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, verificationKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(verification)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException ex) {
            return null;
        }
    }

    private static String[] basicCredentials(String authorization) {
        // The scheme is matched ignoring case; malformed Base64 after it throws
        // IllegalArgumentException, which reaches handle() as 400.
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = decoded.indexOf(':');
        // Splits at the first colon, so a password may contain colons but a username cannot; no
        // colon at all counts as no credentials.
        return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
    }

    private User findUser(String username) {
        for (User user : data.users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    private User checkPassword(String username, String password) {
        User user = findUser(username);
        // null both for an unknown username and for a wrong password.
        return user != null && user.password.equals(password) ? user : null;
    }

    // Auth

    private void auth(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject json = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        // A missing account_provider or token makes get() return null and the call throw, answered
        // with 400.
        String provider = json.get("account_provider").getAsString();
        String token = json.get("token").getAsString();
        JsonObject authUser = new JsonObject();
        if (provider.equals("SONGBOOK")) {
            // SONGBOOK tokens are username and password joined by a colon, split at the first
            // colon as in basicCredentials().
            int colon = token.indexOf(':');
            User user = colon < 0 ? null : checkPassword(token.substring(0, colon), token.substring(colon + 1));
            if (user != null) {
                authUser.addProperty("id", user.id);
                authUser.addProperty("username", user.username);
                authUser.addProperty("picture", user.picture);
            }
        } else {
            // Other providers match on provider and exact token; the loop does not stop, so when
            // several entries match, the last one's fields are the ones kept.
            for (ExternalAccount external : data.externalAccounts) {
                if (external.provider.equals(provider) && external.token.equals(token)) {
                    authUser.addProperty("id", external.id);
                    authUser.addProperty("username", external.username);
                    authUser.addProperty("picture", external.picture);
                }
            }
        }
        // The username property is the success test for both branches; nothing is issued without
        // it.
        if (!authUser.has("username")) {
            send(exchange, 401, null, null);
            return;
        }
        // 24 random bytes make a 32-character URL-safe token; 24 is a multiple of 3, so Base64
        // adds no padding anyway.
        byte[] tokenBytes = new byte[24];
        random.nextBytes(tokenBytes);
        String issued = Base64.getUrlEncoder().withoutPadding().encodeToString(tokenBytes);
        // Each login adds a new token and none is removed, so all tokens issued since start() stay
        // valid.
        tokens.put(issued, authUser.get("username").getAsString());
        authUser.addProperty("tokenType", "bearer");
        authUser.addProperty("token", issued);
        sendJson(exchange, authUser);
    }

    // Music

    private void music(HttpExchange exchange, String path) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // The Bearer scheme is matched ignoring case and the rest, trimmed, must be an issued
        // token. This check comes before any path match, so without a valid token even an unknown
        // music path gives 401.
        if (authorization == null || !authorization.regionMatches(true, 0, "bearer ", 0, 7)
                || !tokens.containsKey(authorization.substring(7).trim())) {
            send(exchange, 401, null, null);
            return;
        }
        Matcher songsPath = SONGS_PATH.matcher(path);
        if (path.equals("/music/categories")) {
            List<Category> categories = new ArrayList<>();
            for (CategoryData category : data.categories) {
                // Album count per category comes straight from the data; the last argument,
                // ByteString.EMPTY, gives the Wire message no unknown fields.
                categories.add(new Category(category.name, category.albums.size(), ByteString.EMPTY));
            }
            sendWire(exchange, new CategoryList(categories, ByteString.EMPTY).encode());
        } else if (path.equals("/music/albums")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String prefix = query.get("prefix");
            // A missing page makes parseInt(null) throw NumberFormatException, answered with 400
            // by handle(); a negative page is rejected with 400 below.
            int page = Integer.parseInt(query.get("page"));
            String category = query.get("category");
            if (prefix == null || category == null || page < 0) {
                send(exchange, 400, null, null);
                return;
            }
            // An unknown category gives an empty list with count 0 and 0 pages, not an error.
            List<AlbumData> matching = new ArrayList<>();
            for (CategoryData categoryData : data.categories) {
                if (categoryData.name.equals(category)) {
                    for (AlbumData album : categoryData.albums) {
                        if (startsWith(album.name, prefix)) {
                            matching.add(album);
                        }
                    }
                }
            }
            // Sorted ignoring case, so pages are stable between requests while the data does not
            // change.
            matching.sort(Comparator.comparing(album -> album.name, String.CASE_INSENSITIVE_ORDER));
            int count = matching.size();
            // Rounds up: with pageSize 10, 25 matches make 3 pages and 0 matches make 0.
            int totalPages = (count + data.pageSize - 1) / data.pageSize;
            List<Album> albums = new ArrayList<>();
            // Both bounds clamp to the match count: with 25 matches and page 2 the slice is 20 to
            // 25; with page 5 it is 25 to 25, an empty page.
            for (AlbumData album : matching.subList(Math.min(page * data.pageSize, count),
                    Math.min((page + 1) * data.pageSize, count))) {
                albums.add(new Album(album.id, album.name, album.year, album.albumArt, category, album.updated,
                        "https://" + APP_HOST + "/music/albums/" + album.id + "/songs", album.added, ByteString.EMPTY));
            }
            sendWire(exchange, new AlbumList(page, totalPages, count, albums, ByteString.EMPTY).encode());
        } else if (songsPath.matches() && findAlbum(Integer.parseInt(songsPath.group(1))) != null) {
            AlbumData album = findAlbum(Integer.parseInt(songsPath.group(1)));
            List<Song> songs = new ArrayList<>();
            for (SongData song : album.songs) {
                songs.add(new Song(song.id, song.name, song.url, album.id, album.updated, album.added, ByteString.EMPTY));
            }
            sendWire(exchange, new SongList(songs, ByteString.EMPTY).encode());
        } else {
            send(exchange, 404, null, null);
        }
    }

    /** "#" takes names whose first character is no letter; any other prefix is matched ignoring case. */
    private static boolean startsWith(String name, String prefix) {
        // An empty name counts as "#"; "1000 Miles", starting with '1', is listed under "#".
        if (prefix.equals("#")) {
            return name.isEmpty() || !Character.isLetter(name.charAt(0));
        }
        // A prefix longer than the name never matches, and an empty prefix matches every name.
        return name.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            // Pairs without '=' or with an empty key are skipped, a repeated key keeps its last
            // value, and decoding turns '+' into a space.
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /**
     * Searches all categories and returns the first album with the id, or null when none has it.
     */
    private AlbumData findAlbum(int id) {
        for (CategoryData category : data.categories) {
            for (AlbumData album : category.albums) {
                if (album.id == id) {
                    return album;
                }
            }
        }
        return null;
    }

    // Files: only those the data points at, made on request (a small PNG, a short tone as WAV)

    private void file(HttpExchange exchange, String name) throws IOException {
        // The list is rebuilt on each request from the current data, so only URLs the data holds
        // are served and any other name gives 404.
        if (!referencedFiles().contains(FILES_URL + name)) {
            send(exchange, 404, null, null);
        } else if (name.endsWith(".png")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            // OR with 0x404040 sets one bit in each of red, green and blue, so every channel is at
            // least 64 and the square is never black; the same name always gives the same color.
            int color = new Color(name.hashCode() | 0x404040).getRGB();
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, color);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, 200, "image/png", out.toByteArray());
        } else {
            // Every other referenced name gets a WAV: 4000 signed 8-bit mono samples at 8000 Hz
            // make half a second of a 440 Hz tone at amplitude 100 of 127.
            byte[] samples = new byte[4000];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (byte) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 100);
            }
            AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length),
                    AudioFileFormat.Type.WAVE, out);
            send(exchange, 200, "audio/wav", out.toByteArray());
        }
    }

    private List<String> referencedFiles() {
        List<String> urls = new ArrayList<>();
        // Null entries may end up in the list; contains() handles them, and a request name never
        // equals null.
        urls.add(data.defaultPicture);
        data.users.forEach(user -> urls.add(user.picture));
        data.externalAccounts.forEach(external -> urls.add(external.picture));
        for (CategoryData category : data.categories) {
            for (AlbumData album : category.albums) {
                urls.add(album.albumArt);
                album.songs.forEach(song -> urls.add(song.url));
            }
        }
        return urls;
    }

    // Replies

    private void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        // Gson serialises the JSON object and the bytes go out as UTF-8, as the content type
        // states.
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private void sendWire(HttpExchange exchange, byte[] message) throws IOException {
        // Bodies from the Wire classes' encode() are sent as protobuf.
        send(exchange, 200, "application/x-protobuf", message);
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        // Headers have to be set before sendResponseHeaders(), which commits them.
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        // A length of -1 tells HttpExchange there is no body; an empty array would give 0, which
        // HttpExchange takes as a chunked reply.
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }

    // The data file

    private static class Data {
        /**
         * Must be positive: 0 makes the page count in music() divide by zero, a RuntimeException
         * that handle() answers with 400.
         */
        int pageSize;
        String defaultPicture;
        List<User> users;
        List<ExternalAccount> externalAccounts;
        List<CategoryData> categories;
    }

    /**
     * Filled by Gson from the data file or built by a registration; the password is kept and
     * compared as plain text.
     */
    private static class User {
        String id;
        String username;
        String password;
        String emailAddress;
        String picture;
    }

    /** A Google or Facebook account, found by the token its sign-in returns. */
    private static class ExternalAccount {
        String provider;
        String token;
        String id;
        String username;
        String picture;
    }

    private static class CategoryData {
        String name;
        List<AlbumData> albums;
    }

    private static class AlbumData {
        /**
         * Gson leaves an id missing from the file at 0.
         */
        int id;
        String name;
        /**
         * An Integer, so an album without a year stays null.
         */
        Integer year;
        String albumArt;
        String updated;
        String added;
        List<SongData> songs;
    }

    private static class SongData {
        int id;
        String name;
        String url;
    }

    /** Body of POST /user. */
    private static class Registration {
        /**
         * Any field absent from the request body stays null, which account() answers with 400.
         */
        String username;
        String password;
        String emailAddress;
        Account account;
    }

    private static class Account {
        String type;
    }
}
