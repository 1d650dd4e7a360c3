/*
 * Replacement for the app's SOAP web service, for running and testing here: the real server
 * can't be had, so this small SOAP 1.1 server (JDK only) answers the operations the app calls
 * (GetDbVersion, GetKategoriList, GetKanalList, GetDiziTuruList, GetDiziListByDiziTuruId,
 * GetDiziBolumListByDiziId, AddYorum) from a catalogue XML file it loads at start
 * (stubs/soapservice/catalog.xml). Comments are kept in memory and raise the comment count of
 * their series or episode. Start: java stubs/soapservice/SoapService.java [port] [data file]
 */
package soapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapService {

    /** One comment received through AddYorum. */
    public static final class Comment {
        public final String deviceId;
        public final int diziId;
        public final int diziBolumId;
        public final String yorumYapan;
        public final String yorum;

        Comment(String deviceId, int diziId, int diziBolumId, String yorumYapan, String yorum) {
            this.deviceId = deviceId;
            this.diziId = diziId;
            this.diziBolumId = diziBolumId;
            this.yorumYapan = yorumYapan;
            this.yorum = yorum;
        }

        @Override
        public String toString() {
            return "Comment[" + deviceId + ", dizi " + diziId + ", bolum " + diziBolumId + ", "
                    + yorumYapan + ": " + yorum + "]";
        }
    }

    /** A SOAP fault to send back (HTTP 500). */
    private static final class SoapFault extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        SoapFault(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";

    /** Item kinds: element name (in the data file and on the wire) -> its fields, in order. */
    private static final Map<String, List<String>> FIELDS = new LinkedHashMap<>();

    static {
        FIELDS.put("Kategori", Arrays.asList("Id", "Adi", "ImageUrl", "Sira"));
        FIELDS.put("Kanal", Arrays.asList("Id", "Adi", "ImageUrl", "KanalUrl", "KategoriId", "Sira",
                "YayinTipiId"));
        FIELDS.put("DiziTuru", Arrays.asList("Id", "Adi", "ImageAdi", "Sira"));
        FIELDS.put("Dizi", Arrays.asList("Id", "DiziTuruId", "Adi", "ImageAdi", "ImdbPuani", "Yapim",
                "DiziDetayi", "DiziYorumSayisi", "Sira"));
        FIELDS.put("DiziBolum", Arrays.asList("Id", "DiziId", "BolumUrl", "BolumImageUrl",
                "BolumBaslik", "BolumAltBaslik", "Sira", "EklenmeZamani", "BolumYorumSayisi"));
    }

    private final int dbVersion;
    /** Kind -> items in Sira order; each item maps field -> text. Guarded by this. */
    private final Map<String, List<Map<String, String>>> items = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();

    private HttpServer server;
    private ExecutorService executor;

    public SoapService(Path dataFile) throws IOException {
        this(Files.newInputStream(dataFile), dataFile.toString());
    }

    public SoapService(InputStream data) throws IOException {
        this(data, "catalogue");
    }

    private SoapService(InputStream data, String name) throws IOException {
        Element root;
        try (InputStream in = data) {
            root = parse(in).getDocumentElement();
        } catch (SoapFault f) {
            throw new IOException(name + ": " + f.getMessage());
        }
        dbVersion = Integer.parseInt(root.getAttribute("dbVersion"));
        for (String kind : FIELDS.keySet()) {
            items.put(kind, new ArrayList<>());
        }
        for (Element e : children(root)) {
            Map<String, String> item = new LinkedHashMap<>();
            for (String field : FIELDS.get(e.getTagName())) {
                item.put(field, e.getAttribute(field));
            }
            items.get(e.getTagName()).add(item);
        }
        for (List<Map<String, String>> list : items.values()) {
            list.sort(Comparator.comparingInt(item -> Integer.parseInt(item.get("Sira"))));
        }
    }

    /** Binds 127.0.0.1:port (0 = a free port), starts serving and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "soap-service");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The comments received so far, oldest first (a copy). */
    public synchronized List<Comment> comments() {
        return Collections.unmodifiableList(new ArrayList<>(comments));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new SoapFault("s:Client", "only POST is accepted, not " + exchange.getRequestMethod());
            }
            Element operation = readOperation(exchange.getRequestBody());
            Map<String, String> properties = new HashMap<>();
            for (Element p : children(operation)) {
                properties.put(p.getLocalName(), p.getTextContent());
            }
            String op = operation.getLocalName();
            body = "<" + op + "Response xmlns=\"" + TEMPURI + "\"><" + op + "Result>"
                    + answer(op, properties) + "</" + op + "Result></" + op + "Response>";
        } catch (SoapFault f) {
            status = 500;
            body = "<s:Fault><faultcode>" + f.code + "</faultcode><faultstring>" + escape(f.getMessage())
                    + "</faultstring></s:Fault>";
        } catch (RuntimeException e) {
            status = 500;
            body = "<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></s:Fault>";
        }
        byte[] bytes = ("<s:Envelope xmlns:s=\"" + SOAP_NS + "\"><s:Body>" + body + "</s:Body></s:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The inside of the operation's Result element. */
    private synchronized String answer(String op, Map<String, String> properties) throws SoapFault {
        switch (op) {
            case "GetDbVersion":
                return String.valueOf(dbVersion);
            case "GetKategoriList":
                return list("Kategori", null, 0);
            case "GetKanalList":
                return list("Kanal", null, 0);
            case "GetDiziTuruList":
                return list("DiziTuru", null, 0);
            case "GetDiziListByDiziTuruId":
                return list("Dizi", "DiziTuruId", intProperty(properties, "diziTuru"));
            case "GetDiziBolumListByDiziId":
                return list("DiziBolum", "DiziId", intProperty(properties, "diziId"));
            case "AddYorum":
                return addYorum(properties);
            default:
                throw new SoapFault("s:Client", "unknown operation " + op);
        }
    }

    /** Items of a kind (only those whose filterField equals id, when filterField is given). */
    private String list(String kind, String filterField, int id) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> item : items.get(kind)) {
            if (filterField != null && Integer.parseInt(item.get(filterField)) != id) {
                continue;
            }
            sb.append('<').append(kind).append('>');
            for (Map.Entry<String, String> field : item.entrySet()) {
                leaf(sb, field.getKey(), field.getValue());
            }
            if (kind.equals("DiziTuru")) {
                int count = 0;
                for (Map<String, String> dizi : items.get("Dizi")) {
                    if (dizi.get("DiziTuruId").equals(item.get("Id"))) {
                        count++;
                    }
                }
                leaf(sb, "DiziSayisi", String.valueOf(count));
            }
            sb.append("</").append(kind).append('>');
        }
        return sb.toString();
    }

    private String addYorum(Map<String, String> properties) throws SoapFault {
        String deviceId = stringProperty(properties, "DeviceId");
        int diziId = intProperty(properties, "DiziId");
        int diziBolumId = intProperty(properties, "DiziBolumId");
        String yorumYapan = stringProperty(properties, "YorumYapan");
        String yorum = stringProperty(properties, "Yorum");
        Map<String, String> dizi = find("Dizi", String.valueOf(diziId));
        if (dizi == null) {
            throw new SoapFault("s:Client", "no series with Id " + diziId);
        }
        if (diziBolumId == 0) {
            increment(dizi, "DiziYorumSayisi");
        } else {
            Map<String, String> bolum = find("DiziBolum", String.valueOf(diziBolumId));
            if (bolum == null) {
                throw new SoapFault("s:Client", "no episode with Id " + diziBolumId);
            }
            increment(bolum, "BolumYorumSayisi");
        }
        comments.add(new Comment(deviceId, diziId, diziBolumId, yorumYapan, yorum));
        return "true";
    }

    private static void increment(Map<String, String> item, String field) {
        item.put(field, String.valueOf(Integer.parseInt(item.get(field)) + 1));
    }

    private Map<String, String> find(String kind, String id) {
        for (Map<String, String> item : items.get(kind)) {
            if (item.get("Id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static String stringProperty(Map<String, String> properties, String name) throws SoapFault {
        String value = properties.get(name);
        if (value == null) {
            throw new SoapFault("s:Client", "missing property " + name);
        }
        return value;
    }

    private static int intProperty(Map<String, String> properties, String name) throws SoapFault {
        String value = stringProperty(properties, name).trim();
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new SoapFault("s:Client", "property " + name + " is not a whole number: '" + value + "'");
        }
    }

    /** The first element inside the request's soap Body. */
    private static Element readOperation(InputStream in) throws SoapFault {
        Element envelope = parse(in).getDocumentElement();
        if (!"Envelope".equals(envelope.getLocalName())) {
            throw new SoapFault("s:Client", "request is not a SOAP Envelope");
        }
        for (Element e : children(envelope)) {
            if ("Body".equals(e.getLocalName())) {
                List<Element> ops = children(e);
                if (ops.isEmpty()) {
                    throw new SoapFault("s:Client", "SOAP Body holds no operation");
                }
                return ops.get(0);
            }
        }
        throw new SoapFault("s:Client", "SOAP Envelope has no Body");
    }

    private static org.w3c.dom.Document parse(InputStream in) throws SoapFault {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler()); // throws on fatal errors, prints nothing
            return builder.parse(in);
        } catch (Exception e) {
            throw new SoapFault("s:Client", "unreadable XML: " + e.getMessage());
        }
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static void leaf(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/soapservice/catalog.xml");
        SoapService service = new SoapService(data);
        int bound = service.start(port);
        System.out.println("SOAP service replacement on http://127.0.0.1:" + bound + "/Service.svc");
        // The HTTP server's dispatcher thread keeps the JVM running until it is killed.
    }
}
