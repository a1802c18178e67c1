// Replaces the publisher's more-apps server (not reachable): a JDK HttpServer on 127.0.0.1 that
// answers ApiService.getListMoreApp from a data file such as stubs/moreapps.json: the listed apps
// less the asking package, and the asking package's AppInfo.
package moreappserver;

import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreAppServer {
    static class Data {
        List<MoreApp> listMoreApp;
        Map<String, AppInfo> appInfo;
    }

    /** Serves the data file, read on each request; port 0 takes any free port. */
    public static HttpServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/moreapp", exchange -> {
            String packageName = "";
            for (String param : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                if (param.startsWith("package=")) packageName = URLDecoder.decode(param.substring(8), "UTF-8");
            }
            Gson gson = new Gson();
            Data data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"), Data.class);
            List<MoreApp> apps = new ArrayList<>();
            for (MoreApp app : data.listMoreApp) {
                if (!app.getPackageName().equals(packageName)) apps.add(app);
            }
            byte[] body = gson.toJson(new NetResponse<>(new ListMoreApp(data.appInfo.get(packageName), apps)))
                    .getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
