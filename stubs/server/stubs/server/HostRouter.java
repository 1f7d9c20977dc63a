/*
 * Stands in for the network between the app and the game's servers: requests the app makes to
 * https://api.game.example, https://www.portal.example, https://www.sdk-api.example and
 * https://www.sdkserver.example go to GameServer on this machine as plain http
 * (http://127.0.0.1:<port><file>); the app's URLs stay as they are. Other https hosts keep the
 * JDK's https handler, and other protocols are left to the JDK.
 *
 * URL.setURLStreamHandlerFactory can be called once per JVM while each Robolectric sandbox has
 * its own statics, so the "installed" flag and the host -> port table live in System properties.
 */
package stubs.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Locale;

public final class HostRouter {

    /** The hosts routed to GameServer. */
    public static final String[] HOSTS = {
            "api.game.example", "www.portal.example", "www.sdk-api.example", "www.sdkserver.example"};

    /** System property set once the factory is installed in this JVM. */
    public static final String INSTALLED = "stubs.server.router.installed";
    /** Prefix of the System properties holding each routed host's port, e.g. stubs.server.route.www.portal.example. */
    public static final String ROUTE_PREFIX = "stubs.server.route.";

    private HostRouter() {
    }

    /**
     * Starts GameServer (of the calling class loader), points the routed hosts at its port and
     * installs the handler factory if this JVM has none yet. Returns the port.
     */
    public static int route() {
        int port = GameServer.start();
        for (String host : HOSTS) {
            System.setProperty(ROUTE_PREFIX + host, String.valueOf(port));
        }
        install();
        return port;
    }

    /** Installs the URLStreamHandlerFactory once per JVM (the lock is the JVM-wide System properties). */
    public static void install() {
        synchronized (System.getProperties()) {
            if (!"true".equals(System.getProperty(INSTALLED))) {
                URL.setURLStreamHandlerFactory(new Factory());
                System.setProperty(INSTALLED, "true");
            }
        }
    }

    private static final class Factory implements URLStreamHandlerFactory {
        /** Made before the factory is installed, so it holds the JDK's own https handler. */
        private final URL jdkHttps;

        Factory() {
            try {
                jdkHttps = new URL("https://localhost");
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            return "https".equalsIgnoreCase(protocol) ? new Https(jdkHttps) : null;
        }
    }

    private static final class Https extends URLStreamHandler {
        private final URL jdkHttps;

        Https(URL jdkHttps) {
            this.jdkHttps = jdkHttps;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            URL local = routed(u);
            // A URL built on jdkHttps with the same protocol takes jdkHttps's (the JDK's) handler.
            return local != null ? local.openConnection(Proxy.NO_PROXY) : new URL(jdkHttps, u.toExternalForm()).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
            URL local = routed(u);
            return local != null ? local.openConnection(Proxy.NO_PROXY) : new URL(jdkHttps, u.toExternalForm()).openConnection(proxy);
        }

        @Override
        protected int getDefaultPort() {
            return 443;
        }

        /** http://127.0.0.1:<port><file> for a routed host, else null. */
        private static URL routed(URL u) throws MalformedURLException {
            String host = u.getHost();
            String port = host == null ? null : System.getProperty(ROUTE_PREFIX + host.toLowerCase(Locale.ROOT));
            return port == null ? null : new URL("http", "127.0.0.1", Integer.parseInt(port), u.getFile());
        }
    }
}
