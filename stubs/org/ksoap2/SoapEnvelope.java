/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by the registry): a small SOAP 1.1
 * client with only what utils.WebServiceCall calls.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The request, written into the body. */
    public Object bodyOut;
    /** The text of the reply's result element. */
    public Object bodyIn;

    /** Only SOAP 1.1 is written, whatever the version. */
    public SoapEnvelope(int version) {
    }
}
