// Stand-in for the kSOAP2 library's SoapPrimitive: the text of a leaf element of a SOAP answer.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
