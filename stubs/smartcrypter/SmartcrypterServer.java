/*
 * Stand-in for the ServiceSmartcrypter SOAP web service that WebServiceCall reaches at its fixed
 * URL: a small HTTPS server on 127.0.0.1, with a self-signed certificate for the URL's host made by
 * the JDK's keytool. A method whose parameter is textencrypt answers the text encrypted, one whose
 * parameter is textdecrypt answers it decrypted, with AES under the key the server is started
 * with, as Base64 text. Runs reach it by pointing the JVM's https.proxyHost and https.proxyPort at
 * the tunnel below, and trust its certificate through the server's own SSLContext.
 */
package smartcrypter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class SmartcrypterServer {
    /** The host of the service's URL, which the certificate is made out to. */
    private static final String HOST = "soap.service.example";

    /** Starts the service on a free port of 127.0.0.1; the port is the returned server's address. */
    public static HttpsServer start(String key) throws IOException, GeneralSecurityException, InterruptedException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        final SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        server.createContext("/", exchange -> answer(exchange, aesKey));
        server.start();
        return server;
    }

    /** A TLS context with a new key and certificate for HOST; it trusts that certificate. */
    private static SSLContext selfSigned() throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("smartcrypter", ".p12");
        store.delete();
        store.deleteOnExit();
        String password = "smartcrypter";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", password, "-alias", "service", "-keyalg", "RSA",
                "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool could not make the certificate");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    /**
     * Starts a proxy on a free port of 127.0.0.1 that answers each CONNECT by tunnelling it to the
     * given address, and returns the port.
     */
    public static int tunnel(final InetSocketAddress target) throws IOException {
        final ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                Socket client = proxy.accept();
                InputStream in = client.getInputStream();
                // The CONNECT request ends with an empty line.
                for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                    last = c == '\r' ? last : c;
                }
                Socket service = new Socket(target.getAddress(), target.getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                daemon(() -> pipe(in, service.getOutputStream()));
                daemon(() -> pipe(service.getInputStream(), client.getOutputStream()));
            }
        });
        return proxy.getLocalPort();
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(final Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException e) {
                // the connection is gone
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static void pipe(InputStream from, OutputStream to) throws IOException {
        from.transferTo(to);
        to.close();
    }

    private static void answer(HttpExchange exchange, SecretKeySpec aesKey) throws IOException {
        int status = 200;
        String body;
        try {
            Element method = SoapSerializationEnvelope.bodyElement(exchange.getRequestBody());
            Element parameter = SoapSerializationEnvelope.firstElement(method);
            String text = parameter.getTextContent();
            String result;
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            if ("textencrypt".equals(parameter.getLocalName())) {
                cipher.init(Cipher.ENCRYPT_MODE, aesKey);
                result = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            } else if ("textdecrypt".equals(parameter.getLocalName())) {
                cipher.init(Cipher.DECRYPT_MODE, aesKey);
                result = new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
            } else {
                throw new IllegalArgumentException("no textencrypt or textdecrypt parameter");
            }
            String name = method.getLocalName();
            body = "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>"
                    + SoapSerializationEnvelope.escape(result) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>"
                    + SoapSerializationEnvelope.escape(e.toString()) + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SoapEnvelope.ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
