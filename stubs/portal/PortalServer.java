/*
 * Stands in for the document portal the app syncs its documentation packages from (that server
 * cannot be had). Plain JDK 17, no dependencies. It serves, over HTTPS with a self-signed
 * certificate made at its start, the package folders found in one folder.
 *
 * Start:  java stubs/portal/PortalServer.java <port> <packages-folder> <certificate.pem> [names]
 *   port             port to listen on (0 = any free port; the one chosen is printed)
 *   packages-folder  one sub-folder per package: its files (the package's zip content) plus
 *                    entry.json, the package's IndexResult entry without state and revisionItems,
 *                    e.g. {"program":["F"],"acType":["a330"],"serie":["demo"],"standard":["a330neo"],
 *                    "model":["A330-941"],"docType":"SRM","revisionDate":"15-Mar-2021","revNumber":"1"}
 *   certificate.pem  where the server's certificate is written, for a client to trust
 *   names            extra host names or IPs for the certificate, comma-separated
 *                    (localhost and 127.0.0.1 are always in it)
 *
 * In a JVM: new PortalServer(folder).serve(port, certificate) starts it, stop(0) on the answer ends it.
 *
 * Paths (under BASE = /1T40/api/documentService/); "signed in" means the Cookie header holds
 * both SMSESSION and JSESSIONID, the session (SMSESSION's value) not in expiredSessions (the
 * sign-in service itself is not rebuilt):
 *   GET  BASE isAlive              200 text
 *   POST BASE getManualList        signed in: 200, IndexResult JSON (each entry as its descriptor
 *                                  is written, line breaks kept), one entry per
 *                                  package folder, state Available, size = bytes of its zip,
 *                                  downloadAuthorized false for sessionsWithoutDownloadRight;
 *                                  else the sign-in page (200, HTML)
 *   GET  BASE document/<folder>    signed in: 200, first line = URL of /download/<folder>.zip;
 *                                  else the sign-in page
 *   GET  /download/<folder>.zip    the folder's files zipped at the root, entry.json left out
 * Anything else: 404. URLs it hands out use the Host the client asked for.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PortalServer {
    static final String BASE = "/1T40/api/documentService/";
    static final String DOWNLOAD = "/download/";
    static final String DESCRIPTOR = "entry.json";
    static final String SIGN_IN_PAGE = "<html><head><title>Sign in</title></head><body>Please sign in.</body></html>\n";

    private final Path packages;

    /** Sessions (SMSESSION values) that have expired: the portal answers them with the sign-in page. */
    public final Set<String> expiredSessions = ConcurrentHashMap.newKeySet();
    /** Sessions whose user may not download: their manual list says downloadAuthorized false. */
    public final Set<String> sessionsWithoutDownloadRight = ConcurrentHashMap.newKeySet();

    public PortalServer(Path packages) {
        this.packages = packages.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: PortalServer <port> <packages-folder> <certificate.pem> [names]");
            System.exit(2);
        }
        HttpsServer server = new PortalServer(Path.of(args[1])).serve(Integer.parseInt(args[0]), Path.of(args[2]),
                args.length > 3 ? args[3].split(",") : new String[0]);
        System.out.println("Portal serving " + args[1] + " at https://localhost:" + server.getAddress().getPort() + BASE);
    }

    /** Starts serving on that port (0: any free one) and writes the certificate; stop() ends it. */
    public HttpsServer serve(int port, Path certificate, String... names) throws Exception {
        if (!Files.isDirectory(packages)) throw new IOException("not a folder: " + packages);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSigned(names, certificate)));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** Makes a key pair and self-signed certificate with keytool, writes the certificate as PEM. */
    static SSLContext selfSigned(String[] names, Path certificateOut) throws Exception {
        String password = UUID.randomUUID().toString();
        Path store = Files.createTempDirectory("portal").resolve("portal.p12");
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String name : names) san.append(name.contains(":") || name.matches("[0-9.]+") ? ",ip:" : ",dns:").append(name);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "portal", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + (names.length > 0 ? names[0] : "localhost"), "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", password, "-keypass", password)
                .inheritIO().start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keyStore.load(in, password.toCharArray());
        }
        Files.delete(store);
        Files.delete(store.getParent());
        Files.writeString(certificateOut, "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(keyStore.getCertificate("portal").getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String origin = "https://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
            String session = session(exchange.getRequestHeaders().getFirst("Cookie"));
            boolean signedIn = session != null && !expiredSessions.contains(session);
            Path folder;
            if (path.equals(BASE + "isAlive")) {
                send(exchange, 200, "text/plain", "alive\n".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(BASE + "getManualList") && !exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, "text/plain", "POST only\n".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(BASE + "getManualList")) {
                String body = signedIn ? manualList(origin, !sessionsWithoutDownloadRight.contains(session)) + "\n" : SIGN_IN_PAGE;
                send(exchange, 200, signedIn ? "application/json" : "text/html", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(BASE + "document/") && (folder = packageFolder(path.substring(BASE.length() + 9))) != null) {
                String body = signedIn ? origin + DOWNLOAD + encode(folder) + ".zip\n" : SIGN_IN_PAGE;
                send(exchange, 200, signedIn ? "text/plain" : "text/html", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(DOWNLOAD) && path.endsWith(".zip")
                    && (folder = packageFolder(path.substring(DOWNLOAD.length(), path.length() - 4))) != null) {
                send(exchange, 200, "application/zip", zip(folder));
            } else {
                send(exchange, 404, "text/plain", "Not found\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (exchange.getResponseCode() == -1) exchange.sendResponseHeaders(500, -1);
        }
    }

    /** The SMSESSION value when the Cookie header holds both SMSESSION and JSESSIONID, else null. */
    static String session(String cookieHeader) {
        Map<String, String> cookies = new HashMap<>();
        if (cookieHeader != null) for (String cookie : cookieHeader.split(";")) {
            String[] pair = cookie.split("=", 2);
            cookies.put(pair[0].strip(), pair.length > 1 ? pair[1].strip() : "");
        }
        return cookies.containsKey("JSESSIONID") ? cookies.get("SMSESSION") : null;
    }

    /** The IndexResult: each descriptor's fields, plus state and one revision item pointing here. */
    String manualList(String origin, boolean downloadAuthorized) throws IOException {
        List<String> entries = new ArrayList<>();
        try (Stream<Path> folders = Files.list(packages)) {
            for (Path folder : (Iterable<Path>) folders.filter(f -> Files.isRegularFile(f.resolve(DESCRIPTOR))).sorted()::iterator) {
                String fields = Files.readString(folder.resolve(DESCRIPTOR)).strip();
                if (!fields.startsWith("{") || !fields.endsWith("}")) throw new IOException("not a JSON object: " + folder.resolve(DESCRIPTOR));
                fields = fields.substring(1, fields.length() - 1).strip();
                entries.add("{" + fields + (fields.isEmpty() ? "" : ",") + "\"state\":\"Available\",\"revisionItems\":[{\"format\":\"zip\",\"size\":\""
                        + zip(folder).length + "\",\"acknowledged\":true,\"documentStatus\":\"\",\"right\":\"\",\"documentPath\":[\""
                        + origin + BASE + "document/" + encode(folder) + "\"]}]}");
            }
        }
        return "{\"downloadAuthorized\":" + downloadAuthorized + ",\"pageNumber\":1,\"totalNumberOfPage\":1,\"totalNumberOfResult\":" + entries.size()
                + ",\"results\":[" + String.join(",", entries) + "]}";
    }

    /** The package folder of that name directly under the packages folder, or null. */
    Path packageFolder(String name) {
        Path folder = packages.resolve(name).normalize();
        return packages.equals(folder.getParent()) && Files.isRegularFile(folder.resolve(DESCRIPTOR)) ? folder : null;
    }

    static String encode(Path folder) {
        return URLEncoder.encode(folder.getFileName().toString(), StandardCharsets.UTF_8).replace("+", "%20");
    }

    /** The folder's files as a zip, entries relative to the folder, the descriptor left out. */
    static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                String name = folder.relativize(file).toString().replace(File.separatorChar, '/');
                if (name.equals(DESCRIPTOR)) continue;
                zip.putNextEntry(new ZipEntry(name));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
