package reportserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the crash-report agent's report server (not here): a small HTTP receiver on this
 * machine's loopback that keeps each body it gets, un-gzipped, and prints it.
 * Start: java -cp target/classes reportserver.ReportServer PORT
 */
public class ReportServer {
	public final List<String> bodies = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public ReportServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			bodies.add(body);
			System.err.println("report: " + body);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}

	/** The address to set as the agent's upload address. */
	public String address() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		ReportServer server = new ReportServer(Integer.parseInt(args[0]));
		System.out.println("report server at " + server.address());
	}
}
