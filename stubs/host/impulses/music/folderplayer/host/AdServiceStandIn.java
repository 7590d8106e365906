package impulses.music.folderplayer.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the ad service: a plain HTTP server on loopback. "display_ads" answers with the
 * JSON of a given file ({"places":[...]}, as AdsManager.parseAdsJson reads it; no places when
 * none), "check_version_code" with {"flag": flag} ({} when flag is null), "download_app" and "referal_downloads" with OK.
 * It takes proxy requests too (absolute URIs), so Tracker's fixed host reaches it through the
 * JVM's http.proxyHost/http.proxyPort, which start() sets, as it sets "maksekure.url" (the base
 * URL that the MakSekure stand-in, stubs/native, hands the app). Every form received is recorded.
 */
public class AdServiceStandIn
{
    /** One request received: its path's last segment and its decoded form and query fields. */
    public static class Form
    {
        public final String path;
        public final Map<String, String> params;

        Form(String path, Map<String, String> params)
        {
            this.path = path;
            this.params = params;
        } // Form

        @Override
        public String toString()
        {
            return path + " " + params;
        } // toString
    } // Form

    public final List<Form> forms = Collections.synchronizedList(new ArrayList<Form>());
    public volatile Path adsJson;
    public volatile Boolean flag = false;
    HttpServer server;

    /** Starts the server on a free loopback port and points the app's URLs at it. */
    public AdServiceStandIn start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("maksekure.url", "http://127.0.0.1:" + port + "/");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        return this;
    } // start

    public void stop()
    {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    } // stop

    /** The forms received so far at the endpoint whose name is path. */
    public List<Form> formsTo(String path)
    {
        List<Form> found = new ArrayList<>();
        synchronized (forms)
        {
            for (Form form : forms)
            {
                if (form.path.equals(path))
                {
                    found.add(form);
                } // if
            } // for form
        } // synchronized
        return found;
    } // formsTo

    void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        path = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> params = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        forms.add(new Form(path, params));
        String reply = "OK";
        if (path.equals("display_ads"))
        {
            reply = adsJson == null ? "{\"places\":[]}" : Files.readString(adsJson);
        } // if
        else if (path.equals("check_version_code"))
        {
            reply = flag == null ? "{}" : "{\"flag\": " + flag + "}";
        } // else if
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        } // try
    } // handle

    static void decode(String form, Map<String, String> params)
    {
        if (form == null || form.isEmpty())
        {
            return;
        } // if
        for (String pair : form.split("&"))
        {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        } // for pair
    } // decode
} // AdServiceStandIn
