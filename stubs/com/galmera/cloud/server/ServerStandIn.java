/*
 * Stand-in for the app's REST backend, which cannot be had: okhttp's served mockwebserver on 127.0.0.1.
 * It answers each request from JSON supplied per method and path (by a test, or from a data folder),
 * answers 404 to anything else, and records every request the app sent.
 * The app reaches it only through its own environment setting (EnvironmentBean.requestUrl, event 101).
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
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
    private boolean started;

    public ServerStandIn() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Seen s = new Seen(request);
                seen.add(s);
                Answer a = take(s.method, s.path);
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

    /** Forgets all answers and recorded requests. */
    public synchronized void reset() {
        answers.clear();
        seen.clear();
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
