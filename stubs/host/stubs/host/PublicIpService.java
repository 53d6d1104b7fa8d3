// Stand-in for the outside "what is my IP" services the network test asks (app.config.IpServerUrls),
// which these machines can't reach: an HTTP proxy on 127.0.0.1 that answers every plain-http request
// with the address of the caller it sees, as such a service does.
package stubs.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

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
                while (line != null && !line.isEmpty()) {
                    line = in.readLine();
                }
                byte[] body = (socket.getInetAddress().getHostAddress() + "\n").getBytes(StandardCharsets.US_ASCII);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // One caller's broken connection; the next is served.
            }
        }
    }
}
