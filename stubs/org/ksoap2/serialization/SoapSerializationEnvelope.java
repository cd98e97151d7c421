/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (ksoap2 is not served by the registry): writes
 * the SOAP 1.1 request envelope and reads the result, or the fault, from the reply.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services take the parameters in the method's namespace, others unqualified. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body><").append(request.name)
                .append(" xmlns=\"").append(request.namespace).append("\">");
        for (PropertyInfo p : request.properties) {
            xml.append('<').append(p.name).append(dotNet ? ">" : " xmlns=\"\">")
                    .append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        return xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>").toString();
    }

    /** Reads the reply: the text of the response's first child, or the fault's string as an error. */
    public void parse(InputStream in) throws IOException {
        Element response;
        try {
            response = bodyElement(in);
        } catch (Exception e) {
            throw new IOException("unreadable SOAP reply: " + e, e);
        }
        if ("Fault".equals(response.getLocalName())) {
            throw new IOException(response.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        Element result = firstElement(response);
        bodyIn = result == null ? null : result.getTextContent();
    }

    /** Parses a SOAP envelope and returns the first element in its body. */
    public static Element bodyElement(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return firstElement(factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0));
    }

    public static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
