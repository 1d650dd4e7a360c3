// Stand-in for the kSOAP2 library's HttpTransportSE: a small SOAP 1.1 client. It writes the
// envelope with the method's properties, POSTs it over HttpURLConnection with the SOAP action and
// parses the answer (or fault) with the platform XmlPullParser into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends the envelope's SoapObject body as hand-built SOAP XML in one HTTP POST, then parses the
 * reply into the envelope's bodyIn. Unlike kSOAP2, which serializes any body through the
 * envelope's own writer, this stub casts bodyOut to SoapObject, so any other kind of body fails
 * with ClassCastException.
 */
public class HttpTransportSE {
    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int TIMEOUT_MS = 15000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Sends the envelope's SoapObject and stores the answer in it (see getResponse). A failed
     * connection, or an HTTP error whose body is no SOAP envelope, throws IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = writeRequest((SoapObject) envelope.bodyOut).getBytes(StandardCharsets.UTF_8);
        if (soapAction == null) {
            soapAction = "";
        }
        if (!soapAction.startsWith("\"")) {
            soapAction = "\"" + soapAction + "\"";
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        byte[] answer;
        int status;
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " with no body from " + url);
            }
            try (InputStream body = in) {
                answer = readAll(body);
            }
        } finally {
            connection.disconnect();
        }

        try {
            envelope.bodyIn = parseResponse(answer);
        } catch (XmlPullParserException | IOException e) {
            if (status >= 400) {
                throw new IOException("HTTP " + status + " from " + url, e);
            }
            throw e;
        }
    }

    private static String writeRequest(SoapObject method) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // The envelope namespace here is always the SOAP 1.1 one, and no Header is written,
        // whatever the envelope's version and headerOut hold; kSOAP2 takes the namespace from the
        // envelope's version and writes headerOut when it is set.
        sb.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS).append("\"><soap:Body>");
        sb.append('<').append(method.getName());
        if (method.getNamespace() != null && !method.getNamespace().isEmpty()) {
            sb.append(" xmlns=\"").append(escape(method.getNamespace())).append('"');
        }
        sb.append('>');
        writeProperties(sb, method);
        sb.append("</").append(method.getName()).append('>');
        sb.append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private static void writeProperties(StringBuilder sb, SoapObject soapObject) {
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            Object value = soapObject.getProperty(i);
            String name = soapObject.getPropertyInfo(i).getName();
            // Property elements get no type attributes and no namespace of their own here;
            // kSOAP2's serialization envelope adds xsi:type attributes to them unless
            // implicitTypes is set.
            sb.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String escape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The body's first element: a Fault becomes a SoapFault, anything else a SoapObject. */
    private static Object parseResponse(byte[] answer) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(new ByteArrayInputStream(answer), null);

        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV_NS, "Envelope");
        int event = parser.nextTag();
        while (!(event == XmlPullParser.START_TAG && ENV_NS.equals(parser.getNamespace())
                && "Body".equals(parser.getName()))) {
            if (event == XmlPullParser.START_TAG) {
                // A response Header is skipped and lost here, whereas kSOAP2 reads it into the
                // envelope's headerIn.
                skip(parser); // e.g. a soap:Header
            } else if (event == XmlPullParser.END_TAG) {
                throw new XmlPullParserException("SOAP envelope without a Body");
            }
            event = parser.nextTag();
        }
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("empty SOAP Body");
        }

        if (ENV_NS.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            // Only faultcode and faultstring are kept from the fault; kSOAP2's SoapFault also
            // reads faultactor and detail.
            Object fault = readElement(parser, false);
            String code = null;
            String message = null;
            if (fault instanceof SoapObject) {
                SoapObject faultObject = (SoapObject) fault;
                code = textOf(faultObject, "faultcode");
                message = textOf(faultObject, "faultstring");
            }
            return new SoapFault(code, message);
        }

        SoapObject response = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            response.addProperty(name, readElement(parser, true));
        }
        return response;
    }

    /**
     * Reads the element the parser stands on, up to its end tag. With child elements it becomes a
     * SoapObject of them; without, a SoapPrimitive of its text, except that an empty element read
     * with emptyAsObject (a Result) becomes an empty SoapObject. Children never take that rule.
     */
    private static Object readElement(XmlPullParser parser, boolean emptyAsObject)
            throws XmlPullParserException, IOException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject soapObject = new SoapObject(namespace, name);
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                soapObject.addProperty(childName, readElement(parser, false));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                break;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        if (soapObject.getPropertyCount() > 0 || (emptyAsObject && text.toString().trim().isEmpty())) {
            return soapObject;
        }
        return new SoapPrimitive(text.toString());
    }

    private static String textOf(SoapObject soapObject, String name) {
        for (int i = 0; i < soapObject.getPropertyCount(); i++) {
            if (name.equals(soapObject.getPropertyInfo(i).getName())) {
                return String.valueOf(soapObject.getProperty(i));
            }
        }
        return null;
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
    }
}
