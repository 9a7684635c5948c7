/*
 * Stand-in for the customer-service chat library's servers (app.*, com.example.weblibrary.*), which
 * can't be had: on 127.0.0.1 only, state in memory.
 *  - the visitor registration (AppConfig.baseUrl, setting chat.httpurl): HTTPS with a self-signed
 *    certificate made at start, which only a process that calls trustInThisProcess() trusts;
 *    each accepted registration gets a new visitor id;
 *  - the Socket.IO server (setting chat.socketurl; netty-socketio, the protocol of socket.io-client
 *    1.x): relays "com_eiisys_sdk" packages between the visitors and an adviser side driven from Java
 *    (assignAdviser, adviserSay, sendFile; received() holds what the visitors sent);
 *  - the file download URL (".../chat.example/down_file.php?id=N", plain http) for the files sent.
 * Start it with ChatServer.start(); main() runs it alone.
 */
package com.example.chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ChatServer {
    static final String EVENT = "com_eiisys_sdk";
    static final String COMPANY_ID = "1";
    static final String COMPANY_NAME = "笨笨客服";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final char[] PASSWORD = "chat".toCharArray();

    private final List<String> visitors = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, Object>> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<Integer, Object[]> files = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger nextVisitor = new AtomicInteger(1001);
    private final AtomicInteger nextPackage = new AtomicInteger(1);
    private volatile int refusals;
    private volatile String adviser = "";

    private SSLContext trusting;
    private HttpsServer https;
    private HttpServer http;
    private SocketIOServer io;
    private int ioPort;

    /** Starts the three servers on free 127.0.0.1 ports. */
    public static ChatServer start() throws Exception {
        ChatServer s = new ChatServer();
        s.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(s.selfSigned()));
        s.https.createContext("/saas", s::register);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.http.createContext("/chat.example/down_file.php", s::download);
        for (HttpServer h : new HttpServer[]{s.https, s.http}) {
            h.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread t = new Thread(task, "chat-server");
                t.setDaemon(true);
                return t;
            }));
            h.start();
        }
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            s.ioPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(s.ioPort);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        s.io = new SocketIOServer(config);
        s.io.addEventListener(EVENT, Map.class, (client, data, ack) -> s.received.add(data));
        s.io.start();
        return s;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        io.stop();
    }

    /** What chat.httpurl is set to: https://127.0.0.1:PORT/saas */
    public String httpUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/saas";
    }

    /** What chat.socketurl is set to: http://127.0.0.1:PORT */
    public String socketUrl() {
        return "http://127.0.0.1:" + ioPort;
    }

    /** Makes HttpsURLConnection in this process trust this server's certificate. */
    public void trustInThisProcess() {
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
    }

    /** The visitor ids handed out, in order. */
    public List<String> visitors() {
        return new ArrayList<>(visitors);
    }

    /** The next n registrations are refused, as a busy service does. */
    public void refuse(int n) {
        refusals = n;
    }

    /** The packages the visitors sent, as they arrived (body: the JSON array text). */
    public List<Map<String, Object>> received() {
        return new ArrayList<>(received);
    }

    /** An adviser takes the connected visitors: the SLNK command with the adviser's nickname. */
    public void assignAdviser(String nickname) {
        adviser = nickname;
        send(item("SLNK"));
    }

    /** The adviser says a text to the connected visitors. */
    public void adviserSay(String text) {
        Map<String, Object> item = item("MSG");
        item.put("content", text);
        send(item);
    }

    /** The adviser sends a file: it is served at the returned download URL, which the chat shows. */
    public String sendFile(String name, byte[] data) {
        int id;
        synchronized (files) {
            id = files.size() + 1;
            files.put(id, new Object[]{name, data});
        }
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/chat.example/down_file.php?id=" + id;
        Map<String, Object> item = item("FILE");
        item.put("name", name);
        item.put("url", url);
        send(item);
        return url;
    }

    private Map<String, Object> item(String cmd) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("cmd", cmd);
        item.put("nickname", adviser);
        item.put("companyName", COMPANY_NAME);
        return item;
    }

    private void send(Map<String, Object> item) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("version", 1);
        p.put("packageType", 1);
        p.put("packageId", "s" + nextPackage.getAndIncrement());
        p.put("clientId", COMPANY_ID);
        p.put("body", GSON.toJson(Collections.singletonList(item)));
        for (SocketIOClient c : io.getAllClients()) {
            c.sendEvent(EVENT, p);
        }
    }

    /** POST action=SdkGuestLgn&app_key=..&type=..&arg=.. (form text, whatever the content type says). */
    private void register(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> response = new LinkedHashMap<>();
        if (!"POST".equals(ex.getRequestMethod()) || !"SdkGuestLgn".equals(form.get("action"))) {
            response.put("status_code", "400");
        } else if (refusals > 0) {
            refusals--;
            response.put("status_code", "503");
        } else {
            String visitorId = String.valueOf(nextVisitor.getAndIncrement());
            visitors.add(visitorId);
            Map<String, Object> details = new LinkedHashMap<>();
            details.put("visitorId", visitorId);
            details.put("companyId", COMPANY_ID);
            details.put("sdkHttp", httpUrl());
            response.put("status_code", "201");
            response.put("details", details);
        }
        reply(ex, 200, GSON.toJson(Collections.singletonMap("server_response", response)).getBytes(StandardCharsets.UTF_8));
    }

    /** GET ...down_file.php?id=N: the file as an attachment with its name and length. */
    private void download(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        Object[] file = null;
        if (query != null && query.startsWith("id=")) {
            try {
                file = files.get(Integer.parseInt(query.substring(3)));
            } catch (NumberFormatException ignored) {
            }
        }
        if (file == null) {
            reply(ex, 404, new byte[0]);
            return;
        }
        // the name's UTF-8 bytes on the wire, as servers send them
        String name = new String(((String) file[0]).getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        reply(ex, 200, (byte[]) file[1]);
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A key pair and a certificate for 127.0.0.1 signed by itself; trusting trusts only it. */
    private SSLContext selfSigned() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair keys = generator.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name,
                BigInteger.valueOf(System.nanoTime()), new Date(946684800000L), new Date(4102444800000L), name, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        X509Certificate cert = new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(keys.getPrivate())));

        KeyStore own = KeyStore.getInstance("PKCS12");
        own.load(null, null);
        own.setKeyEntry("chat", keys.getPrivate(), PASSWORD, new Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(own, PASSWORD);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("chat", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        return server;
    }

    public static void main(String[] args) throws Exception {
        ChatServer s = start();
        System.out.println("chat.httpurl=" + s.httpUrl());
        System.out.println("chat.socketurl=" + s.socketUrl());
        Thread.currentThread().join();
    }
}
