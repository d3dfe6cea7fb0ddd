/*
 * Implements the upload data source over a TCP file client. connect resolves the host and port
 * from GlobalParam. upload sends a start command, streams the file in chunks from the offset the
 * server reports, then sends a closing offset command. Calls must go connect, upload, disconnect,
 * because upload uses the client that connect creates. The status field is the only state another
 * thread touches; setting it to 3 aborts the chunk loop.
 */
package com.telbelio.app.ahuitu.net.expand.request;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.net.FileDataCommand;
import com.telbelio.app.ahuitu.net.FileOffsetCommand;
import com.telbelio.app.ahuitu.net.FileStartCommand;
import com.telbelio.app.ahuitu.net.TcpFileClient;
import com.telbelio.app.ahuitu.net.expand.contract.UploadContract;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.ChunkedFileReader;
import com.telbelio.app.ahuitu.util.FileUtil;

import java.io.File;

/**
 * 上传的数据源：与第二代 service.UploadIntentService 相同的 TCP 文件协议（开始、数据块、结束）
 */
public class NetworkRequest implements UploadContract.DataSource {
    private TcpFileClient client;
    /**
     * Volatile, so a stop set from another thread is seen by the chunk loop in upload.
     */
    private volatile int status = 0;

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean connect() {
        GlobalParam param = GlobalParam.getInstance();
        // The server address is resolved once and cached in GlobalParam; later connects reuse it.
        if (param.getM_strIp() == null) {
            param.setM_strIp(AppUtil.resolveServerUrl(param.getString(R.string.upfileurl)));
        }
        client = new TcpFileClient();
        client.setHost(param.getM_strIp());
        client.setPort(Integer.parseInt(param.getString(R.string.upport)));
        // A negative return from the client's connect counts as failure.
        return client.connect() >= 0;
    }

    @Override
    public int upload(MediaInfo info, UploadContract.MessageListener listener) {
        FileStartCommand startCmd = new FileStartCommand();
        startCmd.setFileName(FileUtil.getFileName(info.m_fullFilename));
        startCmd.setFileSize(new File(info.m_fullFilename).length());
        startCmd.setFilePath(info.m_shortFilename);
        long fileSize = startCmd.getFileSize();
        // A negative exchange result is a transport failure. A nonzero resultCode after a good
        // exchange means the server refused the file, which returns RESULT_REFUSED.
        if (client.exchange(startCmd) < 0) {
            return RESULT_ERROR;
        }
        if (client.resultCode != 0) {
            return RESULT_REFUSED;
        }
        // 从服务器已有的字节处续传
        long sentBytes = startCmd.getExtra();
        info.m_strfnumber = startCmd.getFileName();
        // 图文中以作品编号（数字）作图片的 id
        info.m_apicid = info.m_strfnumber;
        ChunkedFileReader reader = new ChunkedFileReader();
        if (reader.open(info.m_fullFilename, sentBytes) != 1) {
            return RESULT_ERROR;
        }
        // Message 2 announces the start, with the full file size in arg2.
        listener.onMessage(2, 0, (int) fileSize, info);
        long chunkIndex = 0;
        int readLen;
        while ((readLen = reader.readChunk()) > 0) {
            // Checked before each send, so a stop takes effect at the next chunk. It returns
            // RESULT_ERROR, not a separate stopped code.
            if (status == 3) {
                reader.close();
                return RESULT_ERROR;
            }
            FileDataCommand dataCmd = new FileDataCommand();
            dataCmd.setFileId(info.m_lmediaid);
            dataCmd.setChunk(reader.getBuffer(), readLen);
            // This offset is a running chunk number starting at 1, not a byte offset. It restarts
            // at 1 even when resuming.
            dataCmd.setOffset(++chunkIndex);
            dataCmd.encode();
            if (client.send(dataCmd) < 0) {
                reader.close();
                return RESULT_ERROR;
            }
            sentBytes += readLen;
            // Progress is per mille of the whole file: 1000 * sentBytes / fileSize. For example,
            // 6,000 of 10,000 bytes gives 600.
            listener.onMessage(3, 0, (int) (1000 * sentBytes / fileSize), info);
        }
        reader.close();
        // The loop ends on any value of 0 or less. Only -1 counts as a clean end of file; any
        // other value is a read failure.
        if (readLen != -1) {
            return RESULT_ERROR;
        }
        // Reading stops before the closing exchange. The stop command then reports the total byte
        // count, including any resumed prefix.
        client.stopReading();
        FileOffsetCommand stopCmd = new FileOffsetCommand();
        stopCmd.setFileOffset(sentBytes);
        stopCmd.encode();
        if (client.exchange(stopCmd) < 0) {
            return RESULT_ERROR;
        }
        // A refusal at the end is reported to the listener as message 7 and returns RESULT_ERROR,
        // unlike a refusal at the start.
        if (client.resultCode != 0) {
            listener.onMessage(7, 0, 0, info);
            return RESULT_ERROR;
        }
        return RESULT_DONE;
    }

    @Override
    public void disconnect() {
        // The null check covers a disconnect made before any connect.
        if (client != null) {
            client.disconnect();
        }
    }
}
