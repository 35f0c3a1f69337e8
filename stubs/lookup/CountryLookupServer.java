// Stand-in for the country lookup service that App asks (R.string.country_api): it answers each GET
// with the country name of the first entry whose IPv4 range holds the caller's address, or 404.
// Entries are "<IPv4 CIDR>=<country name>". By hand: java -cp target/classes lookup.CountryLookupServer 8085 127.0.0.0/8=India
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class CountryLookupServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
    }

    public static HttpServer start(int port, final String... entries) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int caller = ip(exchange.getRemoteAddress().getAddress());
                for (String entry : entries) {
                    String[] pair = entry.split("=", 2);
                    String[] range = pair[0].split("/");
                    int mask = range[1].equals("0") ? 0 : -1 << (32 - Integer.parseInt(range[1]));
                    if ((caller & mask) == (ip(InetAddress.getByName(range[0])) & mask)) {
                        byte[] body = (pair[1] + "\n").getBytes("UTF-8");
                        exchange.sendResponseHeaders(200, body.length);
                        exchange.getResponseBody().write(body);
                        exchange.close();
                        return;
                    }
                }
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static int ip(InetAddress address) {
        return ByteBuffer.wrap(address.getAddress()).getInt();
    }
}
