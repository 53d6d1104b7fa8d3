// Stand-in for the outside "what is my IP" services the network test asks (app.config.IpServerUrls),
// which these machines can't reach: an HTTP proxy on 127.0.0.1 that answers a plain-http request to
// one of their hosts with the address of the caller it sees, as such a service does; any other
// outside host can't be reached (502).
package stubs.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import app.config.IpServerUrls;

public final class PublicIpService {
    private static ServerSocket server;

    private PublicIpService() {
    }

    /**
     * Starts it once and makes it Java's HTTP proxy (http.proxyHost / http.proxyPort). Java's
     * default http.nonProxyHosts keeps 127.* direct, so the backend stand-in is reached as before.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(PublicIpService::serve, "public-ip-service");
            thread.setDaemon(true);
            thread.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
    }

    private static void serve() {
        while (true) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String line = in.readLine();
                String host = line == null || line.split(" ").length < 2 ? null : URI.create(line.split(" ")[1]).getHost();
                while (line != null && !line.isEmpty()) {
                    line = in.readLine();
                }
                boolean known = false;
                for (String url : IpServerUrls.ipUrls) {
                    known |= URI.create(url).getHost().equals(host);
                }
                byte[] body = (known ? socket.getInetAddress().getHostAddress() + "\n" : "").getBytes(StandardCharsets.US_ASCII);
                OutputStream out = socket.getOutputStream();
                out.write(((known ? "HTTP/1.1 200 OK" : "HTTP/1.1 502 Bad Gateway") + "\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException | IllegalArgumentException e) {
                // One caller's broken connection; the next is served.
            }
        }
    }
}
