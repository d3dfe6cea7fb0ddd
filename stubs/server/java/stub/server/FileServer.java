package stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The upload side of the stand-in server: accepts the app's TCP file connections (net.Tcp*).
 */
public class FileServer extends Thread {
    private final StubServer server;
    private final ServerSocket socket;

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
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
