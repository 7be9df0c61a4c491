package com.garsanex.stub;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One listening port of the stand-in server on 127.0.0.1: a daemon accept thread and one daemon
 * reader thread per client, which hands the stream to {@link #serve}.
 */
abstract class TcpService {
    /**
     * Delay before each frame goes out, as a network between client and exchange gives (setting
     * standin.latency.ms, default 20). The client's screens take the request id of a reply only
     * after the send returns, so an answer at loopback speed can reach them before they know it.
     */
    static final long LATENCY_MS = Long.getLong("standin.latency.ms", 20);
    final String name;
    private ServerSocket listener;
    private volatile boolean running;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    /** A connected client; writes are whole frames, one at a time. */
    static final class Conn {
        final Socket socket;
        private final OutputStream out;
        /** Per-connection state of the protocol (quote subscription, WF session id). */
        volatile Object state;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        synchronized boolean send(byte[] frame) {
            try {
                Thread.sleep(LATENCY_MS);
                out.write(frame);
                out.flush();
                return true;
            } catch (IOException | InterruptedException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    TcpService(String name) {
        this.name = name;
    }

    /** Reads and answers frames until the stream ends or is out of step. */
    abstract void serve(Conn conn, DataInputStream in) throws IOException;

    void open(int port) throws IOException {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        running = true;
        daemon("stand-in " + name + " accept", this::acceptLoop).start();
    }

    int port() {
        return listener == null ? -1 : listener.getLocalPort();
    }

    List<Conn> conns() {
        return new ArrayList<>(conns);
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = listener.accept();
                s.setTcpNoDelay(true);
                Conn conn = new Conn(s);
                conns.add(conn);
                daemon("stand-in " + name + " " + s.getPort(), () -> {
                    try {
                        serve(conn, new DataInputStream(new BufferedInputStream(s.getInputStream())));
                    } catch (EOFException | SocketException ignored) {
                        // the client went away
                    } catch (Exception e) {
                        StandInServer.log(name + ": " + e);
                    } finally {
                        conns.remove(conn);
                        conn.close();
                    }
                }).start();
            } catch (IOException e) {
                if (running)
                    StandInServer.log(name + " accept: " + e);
            }
        }
    }

    void close() {
        running = false;
        try {
            if (listener != null)
                listener.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns)
            c.close();
        conns.clear();
    }

    static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
