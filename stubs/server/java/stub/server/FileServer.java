package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The upload side of the stand-in server: accepts the app's TCP file connections (net.Tcp*).
 * Packets are a 4-byte header (2-byte length of the whole packet, command, sub-command, big-endian)
 * and a body:
 * <ul>
 * <li>start 0x01/0x00: file size (4), start offset (4), path length (2), path\0, name\0; answered
 * 0x01/0x01: flag (1, 0 = go on), extra (4, the bytes the server already holds of this file, where
 * the client resumes) and the work's code\0;</li>
 * <li>data 0x01/0x02: file id (4), chunk number (4), length (2), bytes; not answered;</li>
 * <li>finish 0x01/0x04: bytes sent (4); answered 0x01/0x05: flag (1, 0 = the whole file arrived).</li>
 * </ul>
 * A started file is a work in state "uploading" holding the bytes that arrived; when all arrived it
 * becomes "unpublished". The protocol names no user: a file belongs to the user whose session the
 * app's latest signed request (its chk) carried, or, before any, to the one user signed in.
 */
public class FileServer extends Thread {
    private final StubServer server;
    private final ServerSocket socket;
    /**
     * The next connection is closed once this many bytes of file data have arrived on it (a broken
     * upload); -1 none.
     */
    public volatile long dropAfter = -1;
    /** numbers the works' codes; not reset with the store, so a code is never given twice */
    private long uploads;

    public FileServer(StubServer server, int port) throws IOException {
        super("stub-file-server");
        setDaemon(true);
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                new Thread(() -> serve(s), "stub-file-conn").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** one connection of the upload protocol */
    void serve(Socket s) {
        long drop = dropAfter;
        dropAfter = -1;
        Store.Work work = null;
        ByteArrayOutputStream held = null;
        long arrived = 0;
        try (Socket sock = s) {
            if (drop >= 0) {
                sock.setReceiveBufferSize(4096);
            }
            DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
            OutputStream out = sock.getOutputStream();
            while (true) {
                int len = in.readUnsignedShort();
                int cmd = in.readUnsignedByte();
                int sub = in.readUnsignedByte();
                byte[] body = new byte[Math.max(0, len - 4)];
                in.readFully(body);
                ByteBuffer bb = ByteBuffer.wrap(body);
                if (cmd != 0x01) {
                    return;
                }
                if (sub == 0x00) {
                    keep(work, held);
                    long size = bb.getInt() & 0xFFFFFFFFL;
                    bb.getInt();
                    byte[] path = new byte[bb.getShort() & 0xFFFF];
                    bb.get(path);
                    bb.get();
                    String name = cstring(bb);
                    work = start(new String(path, StandardCharsets.UTF_8), name, size);
                    held = new ByteArrayOutputStream();
                    if (work != null) {
                        held.write(work.data);
                    }
                    byte[] code = (work == null ? "" : work.code).getBytes(StandardCharsets.UTF_8);
                    ByteBuffer r = ByteBuffer.allocate(4 + 1 + 4 + code.length + 1);
                    r.putShort((short) r.capacity()).put((byte) 0x01).put((byte) 0x01);
                    r.put((byte) (work == null ? 1 : 0)).putInt(held.size()).put(code).put((byte) 0);
                    out.write(r.array());
                    out.flush();
                } else if (sub == 0x02) {
                    bb.getInt();
                    bb.getInt();
                    int n = bb.getShort() & 0xFFFF;
                    if (held != null) {
                        held.write(body, bb.position(), Math.min(n, bb.remaining()));
                    }
                    arrived += n;
                    if (drop >= 0 && arrived >= drop) {
                        return;
                    }
                } else if (sub == 0x04) {
                    long sent = bb.getInt() & 0xFFFFFFFFL;
                    boolean whole = finish(work, held, sent);
                    work = null;
                    held = null;
                    out.write(new byte[]{0x00, 0x05, 0x01, 0x05, (byte) (whole ? 0 : 1)});
                    out.flush();
                }
            }
        } catch (EOFException e) {
            // the app closed the connection
        } catch (IOException e) {
            // the connection broke
        } finally {
            keep(work, held);
        }
    }

    /** the work this file goes to: the same file's unfinished upload, else a new one; null for no signed-in user */
    private Store.Work start(String path, String name, long size) {
        synchronized (server.store) {
            Store.User u = uploader();
            if (u == null) {
                return null;
            }
            for (Store.Work w : server.store.worksOf(u.id, "uploading")) {
                if (name.equals(w.fileName) && Long.valueOf(size).equals(w.info.get("size"))) {
                    return w;
                }
            }
            Store.Work w = new Store.Work();
            w.id = server.store.newId();
            w.userId = u.id;
            w.code = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", ++uploads);
            w.fileName = name;
            w.data = new byte[0];
            w.state = "uploading";
            w.info.put("size", size);
            w.info.put("path", path);
            server.store.works.add(w);
            return w;
        }
    }

    /** the finish: whole when the bytes held are the file's size and what the app says it sent */
    private boolean finish(Store.Work work, ByteArrayOutputStream held, long sent) {
        if (work == null) {
            return false;
        }
        synchronized (server.store) {
            work.data = held.toByteArray();
            boolean whole = work.data.length == sent && Long.valueOf(sent).equals(work.info.get("size"));
            if (whole) {
                work.state = "unpublished";
            }
            return whole;
        }
    }

    /** an unfinished upload keeps what arrived, for the app to resume */
    private void keep(Store.Work work, ByteArrayOutputStream held) {
        if (work != null && held != null) {
            synchronized (server.store) {
                if ("uploading".equals(work.state)) {
                    work.data = held.toByteArray();
                }
            }
        }
    }

    /** the user of the newest request whose chk belongs to a signed-in session, else the one signed-in user */
    private Store.User uploader() {
        List<String> seen;
        synchronized (server.requests) {
            seen = new ArrayList<>(server.requests);
        }
        for (int i = seen.size() - 1; i >= 0; i--) {
            String r = seen.get(i);
            int q = r.indexOf('?');
            if (q < 0 || !r.contains("chk=")) {
                continue;
            }
            StubServer.Req req = new StubServer.Req();
            StubServer.parseQuery(r.substring(q + 1), req.query);
            String chk = req.q("chk");
            if (chk != null && SessionApi.refuse(server.store, req) == null) {
                return server.store.userById(Long.parseLong(chk.substring(chk.lastIndexOf('.') + 1)));
            }
        }
        Store.User only = null;
        for (Store.User u : server.store.users) {
            if (u.uuid != null) {
                if (only != null) {
                    return null;
                }
                only = u;
            }
        }
        return only;
    }

    private static String cstring(ByteBuffer bb) {
        int from = bb.position();
        while (bb.hasRemaining() && bb.get() != 0) {
            // up to the terminator
        }
        int to = bb.position() - (bb.position() > from && bb.get(bb.position() - 1) == 0 ? 1 : 0);
        return new String(bb.array(), from, to - from, StandardCharsets.UTF_8);
    }
}
