// Stand-in for the app's backend server: answers its HTTP API and websocket from small state
// seeded from backend-data.json, and records what the app sent.
package stubs.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Backend {
    static final String DATA_FILE = "stubs/host/stubs/host/backend-data.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // Held so the quieter level is not lost with the logger.
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    /** One request the server got: fields are the query and form fields. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        public final String body;

        Recorded(String method, String path, Map<String, String> fields, String body) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Recorded> requests = new ArrayList<>();
    private final List<String> socketMessages = new ArrayList<>();
    private final List<WebSocket> sockets = new ArrayList<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> versions = new HashMap<>();
    private final List<JsonObject> debugLogs = new ArrayList<>();
    private final List<JsonObject> taskReports = new ArrayList<>();
    private JsonObject data;
    private JsonArray userConfigs;
    private int nextConfigId;

    private Backend() {
    }

    /** Starts a server on 127.0.0.1 at a free port, seeded from the data file. */
    public static Backend start() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        Backend backend = new Backend();
        String text = Files.readString(Path.of(DATA_FILE), StandardCharsets.UTF_8);
        backend.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return backend.dispatch(request);
            }
        });
        backend.server.start(InetAddress.getByName("127.0.0.1"), 0);
        backend.load(text.replace("{base}", backend.baseUrl()));
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }

    public void shutdown() throws IOException {
        synchronized (this) {
            for (WebSocket socket : sockets) {
                socket.close(1001, "server shutdown");
            }
            sockets.clear();
        }
        server.shutdown();
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The latest request to the path (leading slash optional), or null. */
    public synchronized Recorded last(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(p)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** A copy of the device's state, or null when the server has not seen it. */
    public synchronized JsonObject device(String deviceNo) {
        JsonObject device = devices.get(deviceNo);
        return device == null ? null : device.deepCopy();
    }

    /** Sets fields of a device the way the backend's admin edits it (created if new). */
    public synchronized void editDevice(String deviceNo, JsonObject fields) {
        JsonObject device = deviceFor(deviceNo);
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            device.add(field.getKey(), field.getValue().deepCopy());
        }
    }

    public synchronized JsonArray userConfigs() {
        return userConfigs.deepCopy();
    }

    public synchronized List<JsonObject> debugLogs() {
        return new ArrayList<>(debugLogs);
    }

    /** Task results the device reported, over HTTP (with "route") or the socket. */
    public synchronized List<JsonObject> taskReports() {
        return new ArrayList<>(taskReports);
    }

    public synchronized List<String> socketMessages() {
        return new ArrayList<>(socketMessages);
    }

    /** Closes every open socket (as a server restart does). */
    public synchronized void closeSockets() {
        for (WebSocket socket : sockets) {
            socket.close(1001, "server restart");
        }
        sockets.clear();
    }

    /** Sends the task text to every open socket; returns how many got it. */
    public synchronized int pushTask(String json) {
        int sent = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(json)) {
                sent++;
            }
        }
        return sent;
    }

    // ---- data ----

    private void load(String text) {
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("devices")) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject device = newDevice(entry.get("device_no").getAsString());
            for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
                device.add(field.getKey(), field.getValue().deepCopy());
            }
            devices.put(str(device, "device_no"), device);
        }
        userConfigs = data.getAsJsonArray("user_configs").deepCopy();
        for (JsonElement e : userConfigs) {
            nextConfigId = Math.max(nextConfigId, e.getAsJsonObject().get("id").getAsInt());
        }
        nextConfigId++;
        // Each history entry is a rule: count versions, newest first.
        for (JsonElement e : data.getAsJsonArray("history_versions")) {
            JsonObject rule = e.getAsJsonObject();
            List<JsonObject> list = versions.computeIfAbsent(rule.get("type").getAsInt(), k -> new ArrayList<>());
            LocalDate first = LocalDate.parse(str(rule, "first_date"));
            for (int v = rule.get("count").getAsInt() - 1; v >= 0; v--) {
                String name = str(rule, "major") + "." + (rule.get("first_patch").getAsInt() + v);
                String date = first.plusDays((long) v * rule.get("days_step").getAsInt()).toString();
                String file = baseUrl() + "/files/" + str(rule, "file") + "-" + name;
                JsonObject item = new JsonObject();
                item.addProperty("version_name", name);
                item.addProperty("version_code", rule.get("first_code").getAsInt() + v * rule.get("code_step").getAsInt());
                item.addProperty("url64", file + "-arm64.apk");
                item.addProperty("url32", file + "-arm32.apk");
                item.addProperty("released_at", date);
                item.addProperty("description", str(rule, "label") + " " + name);
                item.addProperty("created_at", date + " 10:00:00");
                list.add(item);
            }
        }
    }

    private JsonObject newDevice(String deviceNo) {
        JsonObject device = data.getAsJsonObject("device_template").deepCopy();
        device.addProperty("device_no", deviceNo);
        device.addProperty("joined", data.get("default_joined").getAsBoolean() ? "1" : "0");
        device.add("config_content", data.get("default_config").deepCopy());
        return device;
    }

    private JsonObject deviceFor(String deviceNo) {
        return devices.computeIfAbsent(deviceNo, this::newDevice);
    }

    private JsonObject group(String id) {
        for (JsonElement e : data.getAsJsonArray("config_groups")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A group's content: the default config with the group's values put in by ident. */
    private JsonObject groupContent(JsonObject group) {
        JsonObject content = data.getAsJsonObject("default_config").deepCopy();
        JsonObject overrides = group.getAsJsonObject("overrides");
        for (String list : new String[]{"app", "wechat", "wecom"}) {
            for (JsonElement e : content.getAsJsonArray(list)) {
                String ident = str(e.getAsJsonObject(), "ident");
                if (ident != null && overrides.has(ident)) {
                    e.getAsJsonObject().add("data", overrides.get(ident));
                    e.getAsJsonObject().addProperty("readonly", "1");
                }
            }
        }
        return content;
    }

    private JsonElement contentInForce(JsonObject device) {
        if ("2".equals(str(device, "config_mode"))) {
            JsonObject group = group(str(device, "config_group_id"));
            if (group != null) {
                return groupContent(group);
            }
        }
        return device.get("config_content");
    }

    // ---- HTTP ----

    private synchronized MockResponse dispatch(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String name : request.getRequestUrl().queryParameterNames()) {
            fields.put(name, request.getRequestUrl().queryParameter(name));
        }
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            fields.putAll(decodeForm(body));
        }
        Recorded r = new Recorded(request.getMethod(), request.getRequestUrl().encodedPath(),
                Collections.unmodifiableMap(fields), body);
        requests.add(r);
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(new SocketListener());
        }
        try {
            return route(r);
        } catch (RuntimeException e) {
            return json(200, fail(400, "请求参数错误: " + e.getMessage()));
        }
    }

    private MockResponse route(Recorded r) {
        switch (r.method + " " + r.path) {
            case "POST /api/user/login":
                return login(r);
            case "GET /api/device/index":
                return mainData(r);
            case "POST /api/device/modify":
                return modifyDevice(r);
            case "POST /api/device/modify_channel_info":
                return modifyChannel(r);
            case "POST /api/device/connect_socket_before":
                return withDevice(r, device -> {
                    device.addProperty("phone_model", r.fields.get("phone_model"));
                    return new JsonObject();
                });
            case "GET /api/common/last_version":
                return lastVersion(r);
            case "GET /api/device/config/index":
                return withDevice(r, device -> {
                    JsonObject config = new JsonObject();
                    config.add("config_mode", device.get("config_mode"));
                    config.add("config_group_id", device.get("config_group_id"));
                    config.add("config_content", contentInForce(device));
                    return config;
                });
            case "GET /api/device/config/group":
                return configGroups();
            case "POST /api/device/config/switch":
                return switchConfig(r);
            case "POST /api/device/config/modify":
                return modifyConfig(r);
            case "POST /api/user/config/store":
                return storeUserConfig(r);
            case "POST /api/device/record_debug_log":
                for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
                    debugLogs.add(e.getAsJsonObject());
                }
                return json(200, ok(new JsonObject()));
            case "POST /api/moment/update_task_status":
            case "POST /api/moment/update_delete_moment_result":
                return taskReport(r);
            case "GET /wechat_history_version":
                return historyVersions(r);
            default:
                if ("GET".equals(r.method) && r.path.startsWith("/files/")) {
                    return file(r.path.substring("/files/".length()));
                }
                return json(404, fail(404, "接口不存在: " + r.method + " " + r.path));
        }
    }

    private interface DeviceAction {
        JsonElement run(JsonObject device);
    }

    /** Runs the action on the request's device (created if new) and answers with its result. */
    private MockResponse withDevice(Recorded r, DeviceAction action) {
        String deviceNo = r.fields.get("device_no");
        if (deviceNo == null || deviceNo.isEmpty()) {
            return json(200, fail(400, "设备号不能为空"));
        }
        return json(200, ok(action.run(deviceFor(deviceNo))));
    }

    private MockResponse login(Recorded r) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "phone").equals(r.fields.get("phone")) && str(user, "password").equals(r.fields.get("password"))) {
                String deviceNo = r.fields.get("device_no");
                if (deviceNo != null && !deviceNo.isEmpty()) {
                    deviceFor(deviceNo).addProperty("phone_model", r.fields.get("phone_model"));
                }
                JsonObject login = new JsonObject();
                login.add("appkey", user.get("appkey"));
                return json(200, ok(login));
            }
        }
        return json(200, fail(400, "账号或密码错误"));
    }

    private MockResponse mainData(Recorded r) {
        return withDevice(r, device -> {
            device.addProperty("wechat_ver", r.fields.get("wechat_ver"));
            device.addProperty("wework_ver", r.fields.get("wework_ver"));
            JsonObject info = new JsonObject();
            info.add("device_name", device.get("device_name"));
            info.add("channel_auth", device.get("channel_auth"));
            info.add("joined", device.get("joined"));
            JsonObject main = new JsonObject();
            main.add("device", info);
            main.add("moment_backend_url", data.get("moment_backend_url"));
            main.add("banners", data.get("banners"));
            main.add("seller", data.get("seller"));
            return main;
        });
    }

    private MockResponse modifyDevice(Recorded r) {
        return withDevice(r, device -> {
            for (String key : new String[]{"device_name", "is_online", "is_lock_screen"}) {
                if (r.fields.containsKey(key)) {
                    device.addProperty(key, r.fields.get(key));
                }
            }
            return new JsonObject();
        });
    }

    private MockResponse modifyChannel(Recorded r) {
        String channel = r.fields.get("channel");
        String key = "1".equals(channel) ? "wechat" : "2".equals(channel) ? "wecom" : null;
        if (key == null) {
            return json(200, fail(400, "渠道错误"));
        }
        return withDevice(r, device -> {
            JsonObject auth = device.getAsJsonObject("channel_auth");
            JsonObject channelData = auth.has(key) && auth.get(key).isJsonObject() ? auth.getAsJsonObject(key) : new JsonObject();
            channelData.addProperty("channel", channel);
            channelData.addProperty("nickname", r.fields.get("nickname"));
            auth.add(key, channelData);
            return new JsonObject();
        });
    }

    private MockResponse lastVersion(Recorded r) {
        JsonObject all = data.getAsJsonObject("last_version");
        JsonElement version = "1".equals(r.fields.get("join_beta")) && all.has("beta") ? all.get("beta") : all.get("stable");
        JsonObject update = new JsonObject();
        update.add("lastVersion", version);
        return json(200, ok(update));
    }

    private MockResponse configGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("config_groups")) {
            JsonObject group = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.add("name", group.get("name"));
            item.add("content", groupContent(group));
            item.add("check", group.get("check"));
            groups.add(item);
        }
        JsonObject container = new JsonObject();
        container.add("config_groups", groups);
        return json(200, ok(container));
    }

    private MockResponse switchConfig(Recorded r) {
        String mode = r.fields.get("config_mode");
        String groupId = r.fields.get("config_group_id");
        if (!"1".equals(mode) && !"2".equals(mode)) {
            return json(200, fail(400, "配置模式错误"));
        }
        if ("2".equals(mode) && group(groupId) == null) {
            return json(200, fail(400, "配置分组不存在"));
        }
        return withDevice(r, device -> {
            device.addProperty("config_mode", mode);
            device.addProperty("config_group_id", groupId == null ? "0" : groupId);
            return contentInForce(device);
        });
    }

    private MockResponse modifyConfig(Recorded r) {
        String text = r.fields.get("config_content");
        JsonElement content = text == null ? null : JsonParser.parseString(text);
        if (content == null || !content.isJsonObject()) {
            return json(200, fail(400, "配置内容错误"));
        }
        return withDevice(r, device -> {
            device.add("config_content", content);
            return new JsonObject();
        });
    }

    private MockResponse storeUserConfig(Recorded r) {
        String now = LocalDateTime.now().format(TIME);
        String id = r.fields.get("id");
        JsonObject config = null;
        if (id == null) {
            config = new JsonObject();
            config.addProperty("id", nextConfigId++);
            config.addProperty("created_at", now);
            userConfigs.add(config);
        } else {
            for (JsonElement e : userConfigs) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                    config = e.getAsJsonObject();
                }
            }
            if (config == null) {
                return json(200, fail(400, "配置不存在"));
            }
        }
        config.addProperty("remark", r.fields.get("remark"));
        config.addProperty("step_interval", r.fields.get("step_interval"));
        config.addProperty("updated_at", now);
        return json(200, ok(config.get("id")));
    }

    private MockResponse taskReport(Recorded r) {
        JsonObject report = new JsonObject();
        report.addProperty("route", r.path);
        for (Map.Entry<String, String> field : r.fields.entrySet()) {
            report.addProperty(field.getKey(), field.getValue());
        }
        taskReports.add(report);
        return json(200, ok(new JsonObject()));
    }

    private MockResponse historyVersions(Recorded r) {
        List<JsonObject> list = versions.get(Integer.parseInt(r.fields.get("type")));
        if (list == null) {
            return json(200, fail(400, "类型错误"));
        }
        int page = Math.max(1, Integer.parseInt(r.fields.getOrDefault("page", "1")));
        int size = Integer.parseInt(r.fields.getOrDefault("page_size", "20"));
        size = size > 0 ? size : 20;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            items.add(list.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.add("data", items);
        JsonObject history = new JsonObject();
        history.add("wechat_history_version", bean);
        JsonObject base = ok(history);
        if (items.isEmpty()) {
            base.addProperty("msg", "没有更多数据了");
        }
        return json(200, base);
    }

    private MockResponse file(String name) {
        String lower = name.toLowerCase();
        byte[] bytes;
        String type;
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            bytes = Media.png(name);
            type = "image/png";
        } else if (lower.endsWith(".mp4")) {
            bytes = Media.mp4(name);
            type = "video/mp4";
        } else if (lower.endsWith(".apk")) {
            bytes = Media.apk(name);
            type = "application/vnd.android.package-archive";
        } else {
            return json(404, fail(404, "文件不存在: " + name));
        }
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    // ---- websocket ----

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (Backend.this) {
                sockets.add(webSocket);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (Backend.this) {
                socketMessages.add(text);
                JsonObject message;
                try {
                    JsonElement e = JsonParser.parseString(text);
                    message = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    message = null;
                }
                if (message == null) {
                    return;
                }
                if ("/device/heartbeat".equals(str(message, "route"))) {
                    String deviceNo = str(message, "device_no");
                    if (deviceNo != null && !deviceNo.isEmpty()) {
                        deviceFor(deviceNo).addProperty("is_online", "1");
                    }
                    JsonObject ack = new JsonObject();
                    ack.addProperty("route", "/device/heartbeat");
                    ack.addProperty("code", 200);
                    ack.addProperty("msg", "ok");
                    webSocket.send(GSON.toJson(ack));
                } else if (message.has("taskId")) {
                    taskReports.add(message);
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            drop(webSocket);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop(webSocket);
        }

        private void drop(WebSocket webSocket) {
            synchronized (Backend.this) {
                sockets.remove(webSocket);
            }
        }
    }

    // ---- helpers ----

    private static JsonObject ok(JsonElement data) {
        JsonObject base = new JsonObject();
        base.addProperty("code", 200);
        base.add("data", data);
        base.addProperty("msg", "success");
        return base;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject base = new JsonObject();
        base.addProperty("code", code);
        base.addProperty("msg", msg);
        return base;
    }

    private static MockResponse json(int status, JsonObject body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> decodeForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
