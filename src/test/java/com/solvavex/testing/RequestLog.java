package com.solvavex.testing;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The stand-in server's log of requests: one line a request, "METHOD scheme://host/path {params} -> answer". */
public final class RequestLog {
    private RequestLog() {
    }

    /** The line of the latest request to /property-web/a/api/{@code call}. */
    public static String last(String call) throws Exception {
        String line = null;
        for (String l : Files.readAllLines(Paths.get("target/stub-server/server.log"), StandardCharsets.UTF_8)) {
            if (l.contains("/property-web/a/api/" + call + " ")) {
                line = l;
            }
        }
        if (line == null) {
            throw new AssertionError("no request to " + call + " in the server's log");
        }
        return line;
    }

    /** Whether the latest request to {@code call} came over https. */
    public static boolean https(String call) throws Exception {
        return last(call).contains(" https://");
    }
}
