/*
 * Stand-in for the app's REST backend, which cannot be had: okhttp's served mockwebserver on 127.0.0.1.
 * It answers each request from JSON supplied per method and path (by a test, or from a data folder),
 * answers 404 to anything else, and records every request the app sent.
 * The app reaches it only through its own environment setting (EnvironmentBean.requestUrl, event 101).
 * It also stands in for the file storage service that the storage SDK (qiniu) talks to, reached through the app's storage
 * setting (UploadCloudStorageUtil.zoneQueryUrl): unless a test answers them, the zone query ({@code GET v2/query}) names this
 * server as the upload host, and a form upload ({@code POST /}, multipart: token, key, file) is stored under its key and
 * answered with the key and the file's hash (etag), as the storage service answers.
 */
package com.galmera.cloud.server;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class ServerStandIn {

    /** One request as the app sent it. */
    public static final class Seen {
        public final String method;
        /** The path without the leading "/" and without the query, e.g. "system/api/version_info/trojan". */
        public final String path;
        public final HttpUrl url;
        public final okhttp3.Headers headers;
        public final String body;

        Seen(RecordedRequest r) {
            method = r.getMethod();
            // a request sent through it as the phone's proxy names the whole URL (an outside web service)
            String[] line = r.getRequestLine().split(" ");
            HttpUrl proxied = line.length > 1 ? HttpUrl.parse(line[1]) : null;
            url = proxied != null ? proxied : r.getRequestUrl();
            path = url == null ? "" : url.encodedPath().substring(1);
            headers = r.getHeaders();
            body = r.getBody().readUtf8();
        }

        /** A query parameter, or a form field of a form-encoded body. */
        public String param(String name) {
            String q = url == null ? null : url.queryParameter(name);
            if (q != null) return q;
            HttpUrl form = HttpUrl.parse("http://x/?" + body);
            return form == null ? null : form.queryParameter(name);
        }

        public String header(String name) {
            return headers.get(name);
        }

        @Override
        public String toString() {
            return method + " " + url + (body.isEmpty() ? "" : " " + body);
        }
    }

    private static final class Answer {
        final int status;
        final String body;
        final boolean fromFolder;

        Answer(int status, String body, boolean fromFolder) {
            this.status = status;
            this.body = body;
            this.fromFolder = fromFolder;
        }
    }

    private final MockWebServer server = new MockWebServer();
    /** "GET system/api/x" -> answers in order; the last one repeats. A path segment "*" matches any segment. */
    private final Map<String, List<Answer>> answers = new LinkedHashMap<>();
    private final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    /** The files uploaded to the storage stand-in, by key. */
    private final Map<String, byte[]> stored = Collections.synchronizedMap(new LinkedHashMap<>());
    private boolean started;

    public ServerStandIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Buffer raw = request.getBody().clone();
                Seen s = new Seen(request);
                seen.add(s);
                Answer a = take(s.method, s.path);
                if (a == null) a = storage(s, raw);
                if (a == null) {
                    System.err.println("ServerStandIn: no answer for " + s.method + " " + s.path);
                    a = new Answer(404, "{\"code\":404,\"message\":\"no answer for " + s.method + " " + s.path + "\"}", false);
                }
                return new MockResponse().setResponseCode(a.status)
                        .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(a.body);
            }
        });
    }

    /** Starts on 127.0.0.1 (a free port) and returns the base URL, ending in "/". */
    public synchronized String start() {
        if (!started) {
            try {
                server.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            started = true;
        }
        return url();
    }

    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** Answers method + path (no leading "/", no query) with status 200 and this JSON. */
    public ServerStandIn answer(String method, String path, String json) {
        return answer(method, path, 200, json);
    }

    /**
     * Adds one answer; several answers to one path are given in turn, the last one repeating.
     * An answer given here replaces the data folder's answer to the same path.
     */
    public ServerStandIn answer(String method, String path, int status, String json) {
        return add(method, path, new Answer(status, json, false));
    }

    private synchronized ServerStandIn add(String method, String path, Answer answer) {
        String key = key(method, path);
        List<Answer> list = answers.get(key);
        if (list == null) answers.put(key, list = new ArrayList<>());
        if (!answer.fromFolder) list.removeIf(a -> a.fromFolder);
        list.add(answer);
        return this;
    }

    /**
     * Answers from a data folder: {@code DIR/GET/system/api/version_info/trojan.json} answers
     * {@code GET system/api/version_info/trojan}; a file or folder named {@code _} matches any one segment.
     */
    public ServerStandIn answerFrom(File dir) {
        File[] methods = dir.listFiles(File::isDirectory);
        if (methods == null) throw new IllegalArgumentException("no data folder " + dir);
        for (File m : methods) addFiles(m.getName().toUpperCase(), m, "");
        return this;
    }

    private void addFiles(String method, File folder, String prefix) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().equals("_") || f.getName().equals("_.json") ? "*" + (f.isDirectory() ? "" : ".json") : f.getName();
            if (f.isDirectory()) {
                addFiles(method, f, prefix + name + "/");
            } else if (name.endsWith(".json")) {
                try {
                    add(method, prefix + name.substring(0, name.length() - 5),
                            new Answer(200, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), true));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Forgets all answers, recorded requests and stored files. */
    public synchronized void reset() {
        answers.clear();
        seen.clear();
        stored.clear();
    }

    /** The file uploaded to the storage stand-in under this key, or null. */
    public byte[] stored(String key) {
        return stored.get(key);
    }

    /** The storage service's answer to its zone query or form upload, or null for any other request. */
    private Answer storage(Seen s, Buffer raw) {
        if (s.method.equals("GET") && s.path.equals("v2/query")) {
            HttpUrl self = server.url("/");
            String hosts = "{\"main\":[\"" + self.host() + ":" + self.port() + "\"],\"backup\":[]}";
            return new Answer(200, "{\"ttl\":86400,\"up\":{\"acc\":" + hosts + ",\"src\":" + hosts
                    + ",\"old_acc\":" + hosts + ",\"old_src\":" + hosts + "}}", false);
        }
        MediaType type = s.header("Content-Type") == null ? null : MediaType.parse(s.header("Content-Type"));
        if (!s.method.equals("POST") || !s.path.isEmpty() || type == null || type.parameter("boundary") == null) return null;
        Map<String, byte[]> fields = new LinkedHashMap<>();
        try (MultipartReader reader = new MultipartReader(raw, type.parameter("boundary"))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = part.headers().get("Content-Disposition");
                String name = disposition == null ? "" : disposition.replaceAll(".*\\bname=\"([^\"]*)\".*", "$1");
                fields.put(name, part.body().readByteArray());
            }
        } catch (IOException e) {
            return new Answer(400, "{\"error\":\"bad multipart body\"}", false);
        }
        if (!fields.containsKey("token")) return new Answer(401, "{\"error\":\"token not specified\"}", false);
        byte[] file = fields.get("file");
        if (file == null) return new Answer(400, "{\"error\":\"file not specified\"}", false);
        String key = fields.containsKey("key") ? new String(fields.get("key"), StandardCharsets.UTF_8) : etag(file);
        stored.put(key, file);
        return new Answer(200, "{\"hash\":\"" + etag(file) + "\",\"key\":\"" + key.replace("\"", "\\\"") + "\"}", false);
    }

    /** The storage service's hash of a file: SHA-1 of each 4 MB block, urlsafe Base64 with a prefix byte. */
    private static String etag(byte[] file) {
        int block = 4 << 20;
        Buffer hashes = new Buffer();
        for (int at = 0; at < file.length || at == 0; at += block) {
            hashes.write(ByteString.of(file, at, Math.min(block, file.length - at)).sha1());
        }
        ByteString sum = hashes.size() == 20 ? hashes.readByteString() : hashes.readByteString().sha1();
        return new Buffer().writeByte(file.length <= block ? 0x16 : 0x96).write(sum).readByteString().base64Url();
    }

    /** Every request so far, in order. */
    public List<Seen> requests() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** The requests to method + path (no leading "/", no query). */
    public List<Seen> requests(String method, String path) {
        List<Seen> out = new ArrayList<>();
        for (Seen s : requests()) if (s.method.equalsIgnoreCase(method) && matches(stripSlash(path), s.path)) out.add(s);
        return out;
    }

    /** The last request to method + path, or null. */
    public Seen last(String method, String path) {
        List<Seen> l = requests(method, path);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    private synchronized Answer take(String method, String path) {
        List<Answer> list = answers.get(key(method, path));
        if (list == null) {
            for (Map.Entry<String, List<Answer>> e : answers.entrySet()) {
                String k = e.getKey();
                int sp = k.indexOf(' ');
                if (k.substring(0, sp).equals(method.toUpperCase()) && matches(k.substring(sp + 1), path)) {
                    list = e.getValue();
                    break;
                }
            }
        }
        if (list == null || list.isEmpty()) return null;
        return list.size() > 1 ? list.remove(0) : list.get(0);
    }

    private static boolean matches(String pattern, String path) {
        if (pattern.equals(path)) return true;
        String[] p = pattern.split("/", -1), s = path.split("/", -1);
        if (p.length != s.length) return false;
        for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(s[i])) return false;
        return true;
    }

    private static String key(String method, String path) {
        return method.toUpperCase() + " " + stripSlash(path);
    }

    private static String stripSlash(String path) {
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.startsWith("/") ? path.substring(1) : path;
    }
}
