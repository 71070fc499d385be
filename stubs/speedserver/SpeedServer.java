/*
 * Stand-in for the speedtest.net services the app calls: the client lookup (speedtest-config.php),
 * the server list (speedtest-servers-static.php) and each test server's download file
 * (random<W>x<H>.jpg, W*H*2 bytes) and upload target (upload.php). It runs on 127.0.0.1 and reads its
 * client and server data from speedserver.txt beside it; every listed server's url points back here.
 * Use: SpeedServer s = new SpeedServer(0); s.start();  (or run main with a port, 0 = free port)
 * then ServerSelector.configUrl = s.baseUrl + "speedtest-config.php"; ServerSelector.serversUrl = s.baseUrl
 * + "speedtest-servers-static.php"; (or start the app with -Dspeedtest.configUrl=... -Dspeedtest.serversUrl=...)
 */
package speedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike speedtest.net, the config answer holds only the client element, without the
 * server-config, download and upload sections, and every listed server is this one host, so
 * downloads and uploads ignore the server id in the path.
 */
public class SpeedServer {
    public static final Pattern DOWNLOAD = Pattern.compile("/([^/]+)/random(\\d+)x(\\d+)\\.jpg");
    public static final Pattern UPLOAD = Pattern.compile("/([^/]+)/upload\\.php");

    public final HttpServer server;
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final String baseUrl;
    /** The data file's client line and server lines, split at tabs. */
    public String[] client;
    public final List<String[]> servers = new ArrayList<>();
    /** Requests served, by path; bytes sent by downloads and read from upload bodies. */
    public final ConcurrentHashMap<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    public final AtomicLong downloadedBytes = new AtomicLong();
    public final AtomicLong uploadedBytes = new AtomicLong();
    public final byte[] block = new byte[64 * 1024];

    public SpeedServer(int port) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                SpeedServer.class.getResourceAsStream("speedserver.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (f[0].equals("client")) client = f;
                else if (f[0].equals("server")) servers.add(f);
            }
        }
        new Random().nextBytes(block);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        Matcher download = DOWNLOAD.matcher(path);
        try {
            if (path.equals("/speedtest-config.php")) {
                // Unlike speedtest.net, which reports the client's public address, the ip here is
                // the connecting socket's address, a loopback one since the server binds only
                // 127.0.0.1.
                String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                send(exchange, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"" + ip
                        + "\" lat=\"" + client[1] + "\" lon=\"" + client[2] + "\" isp=\"" + client[3]
                        + "\" isprating=\"" + client[5] + "\" rating=\"0\" country=\"" + client[4] + "\" />\n</settings>\n");
            } else if (path.equals("/speedtest-servers-static.php")) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
                for (String[] s : servers) {
                    xml.append("<server url=\"").append(baseUrl).append(s[1]).append("/upload.php\" lat=\"").append(s[2])
                            .append("\" lon=\"").append(s[3]).append("\" name=\"").append(s[4]).append("\" country=\"")
                            .append(s[5]).append("\" cc=\"").append(s[6]).append("\" sponsor=\"").append(s[7])
                            .append("\" id=\"").append(s[1]).append("\" host=\"127.0.0.1\" />\n");
                }
                send(exchange, xml.append("</servers>\n</settings>\n").toString());
            } else if (download.matches()) {
                long size = Long.parseLong(download.group(2)) * Long.parseLong(download.group(3)) * 2;
                exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
                exchange.sendResponseHeaders(200, size);
                OutputStream out = exchange.getResponseBody();
                for (long left = size; left > 0; ) {
                    int n = (int) Math.min(block.length, left);
                    out.write(block, 0, n);
                    downloadedBytes.addAndGet(n);
                    left -= n;
                }
            } else if (UPLOAD.matcher(path).matches() && exchange.getRequestMethod().equals("POST")) {
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[64 * 1024];
                long size = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    size += n;
                }
                uploadedBytes.addAndGet(size);
                send(exchange, "size=" + size);
            } else {
                // Any other path, such as the latency.txt that real test servers serve, gets a 404
                // with no body here.
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (IOException e) {
            // The client went away mid-transfer (a download it stopped reading).
        } finally {
            exchange.close();
        }
    }

    public static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws IOException {
        SpeedServer server = new SpeedServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("-Dspeedtest.configUrl=" + server.baseUrl + "speedtest-config.php -Dspeedtest.serversUrl="
                + server.baseUrl + "speedtest-servers-static.php");
    }
}
