/*
 * TCP client for the file-transfer protocol. After connect opens the socket and streams, exchange
 * writes one command and parses the reply into that same command object, send writes without
 * reading, and startReading runs readLoop on its own thread until stopReading or an I/O error.
 * state tracks the connection (1 connected, -1 failed, 2 read loop ended, 0 disconnected), running
 * tracks the reader (1 running, 2 stop asked), and resultCode holds the outcome of the last
 * exchange. state and running are volatile because the reader thread and the caller share them.
 */
package com.telbelio.app.ahuitu.net;

import com.telbelio.app.ahuitu.util.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpFileClient extends SocketConfig {
    private static final String TAG = "TcpFileSocket";
    private volatile int state = 0;
    private volatile int running = 0;
    /**
     * handleFileStart sets this from the start reply's extra value and clamps it to at least 0.
     */
    public long fileLength;
    /**
     * This stays -1 until a handler sees a zero flag in the reply, which sets it to 0.
     */
    public int resultCode;

    Thread readThread = null;
    DataOutputStream out = null;
    BufferedInputStream input = null;

    public TcpFileClient() {
    }

    public int connect() {
        socket = new Socket();
        InetSocketAddress isa = new InetSocketAddress(this.host, this.port);
        try {
            LogUtil.debug(TAG, host + "-----" + port);
            // This is set before connecting, so every read on this socket, readLoop's included,
            // gives up after readTimeout.
            socket.setSoTimeout(this.readTimeout);
            socket.connect(isa, this.connectTimeout);
            // This is set before the streams are opened, so a failure there still ends with -1.
            state = 1;
            socket.setKeepAlive(true);
            out = new DataOutputStream(socket.getOutputStream());
            input = new BufferedInputStream(new DataInputStream(socket.getInputStream()));
        } catch (IOException e) {
            LogUtil.debug(TAG, "start ");
            e.printStackTrace();
            state = -1;
        }
        return state;
    }

    public void startReading() {
        readThread = new Thread() {
            @Override
            public void run() {
                running = 1;
                readLoop();
            }
        };
        readThread.start();
    }

    public void stopReading() {
        // Only a running loop is stopped; readLoop checks running between reads, so the join can
        // wait up to readTimeout for a blocked read to time out.
        if (running == 1) {
            running = 2;
            try {
                readThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public int disconnect() {
        LogUtil.info(TAG, "StopConnect");

        stopReading();
        try {
            // The streams exist only after a successful connect; socket itself is dereferenced, so
            // connect must have been called.
            if (state > 0) {
                out.close();
                input.close();
            }
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
            state = -1;
        }
        socket = null;
        // The method always returns 0, even when closing failed.
        state = 0;
        return state;
    }

    public int exchange(TcpCommand cmd) {
        int n = 0;
        resultCode = -1;

        try {
            cmd.encode();
            LogUtil.debug("socket1",
                    cmd.getBuffer().length + " " + cmd.getPacketLen() + " " + socket.isConnected() + " ");
            // Writes exactly packetLen bytes of the 4096-byte buffer.
            out.write(cmd.getBuffer(), 0, cmd.getPacketLen());
            out.flush();
            LogUtil.debug("socket1",socket.getLocalSocketAddress() + " " );
            LogUtil.debug("socket1",socket.getInetAddress() + " " + socket.getPort() );
            // One read fills the same buffer and overwrites the request, and a reply split across
            // reads leaves decode with status -1; readLoop reads the same stream, so a running
            // loop can take the reply first.
            n = input.read(cmd.getBuffer());
            cmd.setDataLen(n);
            // The subclass decode runs, so cmd must match the reply type: sub-command 0x01 is cast
            // to FileStartCommand and 0x05 to FileOffsetCommand, and a mismatch throws
            // ClassCastException, which the catch below turns into -1.
            cmd.decode();
            if (cmd.getCommand() == 0x01) {
                if (cmd.getSubCommand() == 0x01) {
                    handleFileStart(cmd);
                } else if (cmd.getSubCommand() == 0x05) {
                    handleFileStatus(cmd);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debug(TAG, e.toString() + "'" + e.getMessage());
            onError(e.toString());
            n = -1;
        }
        return n;
    }

    public int send(TcpCommand cmd) {
        resultCode = -1;

        int ret = 0;
        try {
            cmd.encode();
            // Any reply is left in the stream for readLoop or a later read.
            out.write(cmd.getBuffer(), 0, cmd.getPacketLen());
            out.flush();
        } catch (Exception e) {
            LogUtil.debug(TAG, e.toString());
            onError(e.toString());
            ret = -1;
        }

        return ret;
    }

    public int readLoop() {
        TcpCommand cmd = new TcpCommand();
        int n = 0;
        while (running == 1) {
            try {
                // A timeout only re-checks running, while any other I/O error ends the loop.
                n = input.read(cmd.getBuffer());
                cmd.setDataLen(n);
                cmd.decode();
                if (cmd.getCommand() == 0x01) {
                    if (cmd.getSubCommand() == 0x03) {
                        LogUtil.info(TAG, "File Data Send");
                    }
                }
            } catch (SocketTimeoutException ex) {
                continue;
            } catch (IOException e1) {
                LogUtil.info(TAG, e1.toString());
                onError(e1.toString());
                break;
            }
        }

        LogUtil.info(TAG, "exit readthread!");
        // This marks the reader as ended; disconnect still closes the streams, since 2 is above 0.
        state = 2;
        return n;
    }

    public void handleFileStart(TcpCommand cmd) {
        FileStartCommand startCmd = (FileStartCommand) cmd;
        if (startCmd.getFlag() == 0) {
            // When the flag is 0, extra is the length the peer reports; any other flag leaves
            // resultCode at -1.
            fileLength = startCmd.getExtra();
            if (fileLength < 0) {
                fileLength = 0;
            }
            resultCode = 0;
        }
    }

    public void handleFileStatus(TcpCommand cmd) {
        FileOffsetCommand offsetCmd = (FileOffsetCommand) cmd;
        // Parses the body again to get the flag, although exchange has already decoded this
        // buffer.
        offsetCmd.decode();
        if (offsetCmd.getFlag() == 0) {
            resultCode = 0;
        }
    }

    /**
     * This is an empty hook for subclasses, and readLoop calls it on the reader thread.
     */
    public void onError(String error) {
    }
}
