package com.solvavex.testing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A step taken with the device offline or the servers out of reach. */
public final class Outages {
    private Outages() {
    }

    /** Takes {@code step} with the device's network off. */
    public static void offline(Runnable step) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            step.run();
        } finally {
            shadowOf(manager).setActiveNetworkInfo(was);
        }
    }

    /**
     * Takes {@code step} with the servers out of reach, and waits for the failure's toast: every
     * connection goes through a proxy that answers no HTTP, so the request fails (OkHttp gives up
     * on a broken answer instead of trying the server directly).
     */
    public static void unreachable(Runnable step) throws IOException {
        ProxySelector was = ProxySelector.getDefault();
        try (ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket connection = proxy.accept()) {
                            InputStream in = connection.getInputStream();
                            for (int last = 0, b; (b = in.read()) >= 0 && (last << 8 | b) != 0x0d0a0d0a; ) {
                                last = last << 8 | b;
                            }
                            connection.getOutputStream().write("no server here\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        }
                    }
                } catch (IOException closed) {
                    // the step is over
                }
            }).start();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            ShadowToast.reset();
            step.run();
            Idle.until(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            ProxySelector.setDefault(was);
        }
    }
}
