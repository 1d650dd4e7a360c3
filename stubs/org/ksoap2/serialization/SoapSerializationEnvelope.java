// Stand-in for the kSOAP2 library's SoapSerializationEnvelope: holds the call's SoapObject and
// hands back the answer that HttpTransportSE parsed into it.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Kept for the callers; the request is always written in the .NET (default namespace) form. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first child of the answer's *Response element (the *Result): a SoapObject, or a
     * SoapPrimitive for a plain text result; null when there is none. Throws the fault received.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject response = (SoapObject) bodyIn;
        // With several children, only the first; kSOAP2 returns all.
        return response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }
}
