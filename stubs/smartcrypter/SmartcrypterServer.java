/*
 * Stand-in for the ServiceSmartcrypter SOAP web service that WebServiceCall reaches at its fixed
 * URL: a small HTTP server on 127.0.0.1. A method whose parameter is textencrypt answers the text
 * encrypted, one whose parameter is textdecrypt answers it decrypted, with AES under the key the
 * server is started with, as Base64 text. Runs reach it by pointing the JVM's http.proxyHost and
 * http.proxyPort at it.
 */
package smartcrypter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SmartcrypterServer {

    /** Starts the service on a free port of 127.0.0.1; the port is the returned server's address. */
    public static HttpServer start(String key) throws IOException, GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        final SecretKeySpec aesKey = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> answer(exchange, aesKey));
        server.start();
        return server;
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
