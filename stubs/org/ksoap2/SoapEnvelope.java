// Stand-in for the kSOAP2 library's SoapEnvelope: the SOAP version and the outgoing and incoming
// bodies that the transport writes and fills.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;

    public final int version;
    /** The request's method element (a SoapObject), set by setOutputSoapObject. */
    public Object bodyOut;
    /** The parsed answer: the body's *Response element as a SoapObject, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
