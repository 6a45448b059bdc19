/*
 * Stand-in for the app's servers, which can't be had here: the estate API (/property-web/a/api/...),
 * the shop API (/shopapp/a/api/app/...) and the DouTu list (/doutu/...), one program on
 * 127.0.0.1:80 (http) and 127.0.0.1:443 (https, a self-signed certificate). The app's JVM reaches it
 * by name through stubs/hosts and trusts its certificate (see stubs/with-server.sh).
 *
 * Usage: java -cp classes:gson-2.7.jar stubserver.StubServer <server.p12> <password> <seed dir> [pid]
 * (with a pid, the server ends when that process is gone: stubs/with-server.sh passes its own).
 *
 * Every request's query string and x-www-form-urlencoded body are merged into one parameter map
 * and handed, with the full request path, to the API its path names; the API answers the body
 * text (JSON) or null (404). Pictures and pages the server makes (visitor pass QR codes, repair
 * pictures, notice and survey pages) are kept in memory and served under /files/. Each request
 * and its answer go to stdout on one line. A request to /stub/reset reloads the seeds (for
 * tests that want the first state back).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Host name under which the app asks for files: http://estate-server.example/ + path. */
    public static final String FILE_HOST = "http://estate-server.example/";
    /** Path prefix of the files the server serves. */
    public static final String FILE_PREFIX = "files/";

    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> FILE_TYPES = new ConcurrentHashMap<>();
    private static File seedDir;
    /** The internal server behind port 443: what it serves came over https. */
    private static HttpServer httpsBack;

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: StubServer <server.p12> <password> <seed dir> [pid]");
            System.exit(2);
        }
        seedDir = new File(args[2]);
        EstateApi.load(seedDir);
        ShopApi.load(seedDir);
        DouTuApi.load(seedDir);

        HttpHandler handler = StubServer::serve;
        // on internal ports: ports 80 and 443 are taken by front() below
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        http.createContext("/", handler);
        http.setExecutor(Executors.newFixedThreadPool(8));

        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        httpsBack = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
        httpsBack.createContext("/", handler);
        httpsBack.setExecutor(Executors.newFixedThreadPool(8));

        http.start();
        httpsBack.start();
        front(new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1")), http.getAddress().getPort());
        front(ssl.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1")), httpsBack.getAddress().getPort());
        log("listening on http://127.0.0.1:80 and https://127.0.0.1:443");
        if (args.length > 3) {
            long parent = Long.parseLong(args[3]);
            while (ProcessHandle.of(parent).map(ProcessHandle::isAlive).orElse(false)) {
                Thread.sleep(1000);
            }
            log("process " + parent + " is gone: stopping");
            System.exit(0);
        }
    }

    /**
     * OkHttp 3.3 sends the characters {, }, [, ], | etc. of a query unencoded (e.g. the JSON payInfo
     * of savePropertyFee), as servers of its time took them; the JDK's HttpServer answers such a
     * request line with 400, since java.net.URI refuses them. So ports 80 and 443 (the latter with
     * TLS) are taken here: of each connection, the request line gets those characters percent-encoded
     * and goes on, with the rest of the stream, to an HttpServer on its internal port, as one request
     * ("Connection: close").
     */
    private static void front(ServerSocket listen, int backPort) {
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = listen.accept();
                    new Thread(() -> relay(client, backPort)).start();
                } catch (IOException e) {
                    log("port " + listen.getLocalPort() + ": " + e);
                    return;
                }
            }
        });
        accept.start();
    }

    private static void relay(Socket client, int backPort) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), backPort)) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String head = readHead(in);
            int eol = head.indexOf("\r\n");
            if (eol <= 0) {
                return;
            }
            StringBuilder line = new StringBuilder();
            for (char ch : head.substring(0, eol).toCharArray()) {
                line.append("{}[]|\\^`".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
            }
            OutputStream toBack = back.getOutputStream();
            toBack.write(closing(line + head.substring(eol)));
            toBack.flush();
            Thread body = new Thread(() -> {
                try {
                    in.transferTo(toBack);
                } catch (IOException e) {
                    // the exchange is over
                }
            });
            body.start();
            InputStream fromBack = new BufferedInputStream(back.getInputStream());
            String answer = readHead(fromBack);
            if (answer.indexOf("\r\n") > 0) {
                c.getOutputStream().write(closing(answer));
                fromBack.transferTo(c.getOutputStream());
            }
        } catch (IOException e) {
            log("port " + client.getLocalPort() + ": " + e);
        }
    }

    /** The head of a request or answer, up to and with its empty line. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; !(head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) && (b = in.read()) >= 0; ) {
            head.append((char) b);
        }
        return head.toString();
    }

    /** The head with "Connection: close" in place of its Connection header. */
    private static byte[] closing(String head) {
        int eol = head.indexOf("\r\n");
        return (head.substring(0, eol) + "\r\nConnection: close"
                + head.substring(eol).replaceAll("(?im)^Connection:.*\r\n", "")).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- shared by the APIs

    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom random = new SecureRandom();

    /** A seed file of {@code dir} (JSON) as {@code type}. */
    static <T> T read(File dir, String name, Type type) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, name)), StandardCharsets.UTF_8)) {
            return gson.fromJson(in, type);
        }
    }

    /** A number of 1 or more from a parameter, else {@code dflt}. */
    static int number(String text, int dflt) {
        try {
            int n = Integer.parseInt(text);
            return n < 1 ? dflt : n;
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Key/value pairs to a map; null values become "" so that every field the app reads is there. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {@code bytes} random bytes in hex (tokens, keys, ids). */
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder s = new StringBuilder();
            for (byte x : d) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture drawn here, encoded as {@code format} ("png", "jpg"). */
    static byte[] encode(BufferedImage img, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

        /** Text escaped for HTML. */
    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** One line to the log (stdout), e.g. the SMS codes the server "sends". */
    public static synchronized void log(String line) {
        OUT.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line.replace('\n', ' ').replace('\r', ' '));
    }

    /** Keeps a file to be served at path on every host here (the servers' own: FILE_HOST + FILE_PREFIX...). */
    public static void putFile(String path, byte[] data, String contentType) {
        FILES.put(path, data);
        FILE_TYPES.put(path, contentType);
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = new LinkedHashMap<>();
        byte[] body = readAll(ex.getRequestBody());
        parseForm(query, params);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), params);
        }
        String scheme = ex.getHttpContext().getServer() == httpsBack ? "https" : "http";
        String host = ex.getRequestHeaders().getFirst("Host");
        String request = ex.getRequestMethod() + " " + scheme + "://" + host + path + " " + params;

        int status = 200;
        byte[] answer;
        String answerType = "application/json;charset=UTF-8";
        String logged;
        try {
            String text = null;
            boolean routed = true;
            if (path.startsWith("/property-web/a/api/")) {
                text = EstateApi.handle(path, params);
            } else if (path.startsWith("/shopapp/a/api/app/")) {
                text = ShopApi.handle(path, params);
            } else if (path.startsWith("/doutu/")) {
                text = DouTuApi.handle(path, params);
            } else if (path.equals("/property-web/survey/answer")) {
                text = EstateApi.answerSurvey(params);
                answerType = "text/html;charset=UTF-8";
            } else if (path.equals("/stub/reset")) {
                EstateApi.load(seedDir);
                ShopApi.load(seedDir);
                DouTuApi.load(seedDir);
                text = "{\"reset\":\"estate,shop,doutu\"}";
            } else {
                routed = false;
            }
            if (routed) {
                if (text == null) {
                    status = 404;
                    text = "{\"errorCode\":\"-1\",\"success\":\"false\",\"msg\":\"no such interface\"}";
                }
                answer = text.getBytes(StandardCharsets.UTF_8);
                logged = text;
            } else {
                String file = path.startsWith("/") ? path.substring(1) : path;
                byte[] data = FILES.get(file);
                if (data == null) {
                    status = 404;
                    answer = "not found".getBytes(StandardCharsets.UTF_8);
                    answerType = "text/plain;charset=UTF-8";
                    logged = "not found";
                } else {
                    answer = data;
                    answerType = FILE_TYPES.get(file);
                    logged = "[" + answerType + ", " + data.length + " bytes]";
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            String text = "{\"errorCode\":\"-5\",\"success\":\"false\",\"msg\":\"服务器内部错误\"}";
            answer = text.getBytes(StandardCharsets.UTF_8);
            logged = text + " " + e;
            e.printStackTrace(OUT);
        }
        log(request + " -> " + status + " " + logged);
        ex.getResponseHeaders().set("Content-Type", answerType);
        ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
