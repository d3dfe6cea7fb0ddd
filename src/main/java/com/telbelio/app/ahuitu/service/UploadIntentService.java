/*
 * Uploads queued media files to a TCP file server on the IntentService worker thread, and
 * separately refreshes the stored server host. startUpload and startGetUpIp pack an action plus
 * two string extras into an intent, and onHandleIntent dispatches on that action. doUpload opens
 * one connection and, for the head of the global media list, exchanges a start command, streams
 * data chunks, then exchanges a stop command carrying the byte total, stepping through the state
 * field. Results and progress go out through postMessage to the global upload handler and, for
 * some codes, to the event bus. The media list, mIUploadState, isUploadStopped, the host and the
 * handler all live in GlobalParam and are shared with other code.
 */
package com.telbelio.app.ahuitu.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.telbelio.app.ahuitu.GlobalParam;
import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.adapter.entity.AdapterItem;
import com.telbelio.app.ahuitu.gen.DaoManager;
import com.telbelio.app.ahuitu.model.bean.MediaInfo;
import com.telbelio.app.ahuitu.model.bean.PicVerify;
import com.telbelio.app.ahuitu.net.FileDataCommand;
import com.telbelio.app.ahuitu.net.FileOffsetCommand;
import com.telbelio.app.ahuitu.net.FileStartCommand;
import com.telbelio.app.ahuitu.net.TcpFileClient;
import com.telbelio.app.ahuitu.ui.showreel.needcheck.NeedCheckModel;
import com.telbelio.app.ahuitu.util.AppUtil;
import com.telbelio.app.ahuitu.util.ChunkedFileReader;
import com.telbelio.app.ahuitu.util.DataHolder;
import com.telbelio.app.ahuitu.util.FileUtil;
import com.telbelio.app.ahuitu.util.NetworkUtil;
import com.telbelio.app.ahuitu.util.log.LogUtil;
import com.telbelio.app.ahuitu.util.rxbus.EventBus;

public class UploadIntentService extends IntentService {
    private static final String ACTION_UPLOAD = "com.telbelio.app.ahuitu.action.UPLOAD";
    private static final String ACTION_GET_UP_IP = "com.telbelio.app.ahuitu.action.GETUPIP";
    private static final String EXTRA_PARAM1 = "com.telbelio.app.ahuitu.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.telbelio.app.ahuitu.extra.PARAM2";
    private static final String TAG = "UploadIntentService";
    /**
     * The inner send loop runs while state is above zero, so STATE_IDLE must remain the only value
     * at or below zero; each new file starts again at STATE_START.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_START = 1;
    private final int STATE_SENDING = 2;
    private final int STATE_FINISHING = 3;
    private final int STATE_READ_ERROR = 4;
    private final int STATE_SEND_ERROR = 5;
    private int state = STATE_IDLE;// 0：空闲 1：开始 2：上传中 3：完成 4：读文件出错 5：上传出错
    /**
     * Full path of the file being sent. It is set from the list head at the start of each file and
     * used for the start command, the reader and the log lines.
     */
    private String currentFilePath;

    public UploadIntentService() {
        super("UploadIntentService");
    }

    /**
     * Starts this service to perform action Upload with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpload(Context context, String param1, String param2) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(ACTION_UPLOAD);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    /**
     * Queues the host-refresh action; since IntentService handles one intent at a time, it waits
     * behind any upload already running.
     */
    public static void startGetUpIp(Context context, String param1, String param2) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.setAction(ACTION_GET_UP_IP);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOAD.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                // An upload runs only when mIUploadState is 2. It is set to 1 for the whole run and
                // set back to 2 when doUpload returns, so an upload intent arriving while the code
                // is anything else is ignored rather than retried.
                if (GlobalParam.getInstance().mIUploadState == 2 && (GlobalParam.getInstance().isUp2g3g4g || NetworkUtil.isWifiConnected(this))) {
                    GlobalParam.getInstance().mIUploadState = 1;
                    LogUtil.d(TAG, Thread.currentThread().getName());
                    doUpload(param1, param2);
                }
            } else
                if (ACTION_GET_UP_IP.equals(action)) {
                    final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                    final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                    loadUploadUrl(param1, param2);
                }
        }
    }

    /**
     * 发送文件
     */
    private void doUpload(String param1, String param2) {
        // Sends queued media one at a time, always from index 0. The outer loop stops when the
        // list is empty, when a file fails (transMediaDone becomes false) or when mIUploadState
        // leaves 1. Every path ends with mIUploadState set to 2.
        LogUtil.log("handle", GlobalParam.getInstance().getMediaCount() + " ");
        if (GlobalParam.getInstance().getMediaList() != null
            && GlobalParam.getInstance().getMediaCount() != 0) {
            // The host is resolved from the upfileurl resource only when none is stored yet, so a
            // host set earlier by loadUploadUrl is reused.
            if (GlobalParam.getInstance().getM_strIp() == null) {
                GlobalParam.getInstance().setM_strIp(AppUtil.resolveServerUrl(getString(R.string.upfileurl)));
            }
            // One client and connection serve every file in this run; it is closed only after the
            // outer loop ends, whatever the reason.
            TcpFileClient tcpFileClient = new TcpFileClient();
            tcpFileClient.setHost(GlobalParam.getInstance().getM_strIp());
            tcpFileClient.setPort(Integer.parseInt(this.getString(R.string.upport)));
            tcpFileClient.connect();
            boolean transMediaDone = true;
            while (GlobalParam.getInstance().getMediaCount() != 0
                   && transMediaDone
                   && GlobalParam.getInstance().mIUploadState == 1) {
                // 取出待发送列表中第一项
                MediaInfo info = (MediaInfo) GlobalParam.getInstance().getMediaList().get(0);
                // m_iUpstate moves from 2 while sending to 4 during the stop exchange, and to 3
                // once the server accepts the file.
                info.m_iUpstate = 2;
                currentFilePath = info.m_fullFilename;
                String m_shortFilename = info.m_shortFilename;
                state = STATE_START;
                ChunkedFileReader chunkedFileReader = new ChunkedFileReader();
                FileStartCommand startCmd;
                FileOffsetCommand stopCmd;
                // Per-file counters: chunkIndex numbers data chunks, timeStart and timeEnd
                // throttle progress messages, and sentBytes counts bytes already on the server
                // plus those sent here.
                long chunkIndex = 0;
                long timeStart = SystemClock.uptimeMillis();
                long fileSize = 0;
                long sentBytes = 0;
                int readLen;
                long timeEnd = 0;
                boolean readerOpen = false;
                // Per-file states: START, then SENDING, then FINISHING, then IDLE. READ_ERROR and
                // SEND_ERROR both lead to IDLE. The loop also exits when mIUploadState leaves 1 or
                // isUploadStopped is set.
                while (state > 0
                       && GlobalParam.getInstance().mIUploadState == 1
                       && !GlobalParam.getInstance().isUploadStopped) {
                    FileDataCommand dataCmd = new FileDataCommand();
                    dataCmd.setFileId(info.m_lmediaid);
                    if (state == STATE_START) {
                        LogUtil.d("process-bar", "start-process");
                        GlobalParam.getInstance().sCounter = 0;
                        startCmd = new FileStartCommand();
                        startCmd.setFileName(FileUtil.getFileName(currentFilePath));
                        startCmd.setFileSize(new java.io.File(currentFilePath).length());
                        startCmd.setFilePath(m_shortFilename);
                        // fileSize is the divisor for progress.
                        fileSize = startCmd.getFileSize();
                        LogUtil.log("top", startCmd.getExtra() + " " + startCmd.getStartOffset()
                                         + " "
                                         + m_shortFilename);
                        readLen = tcpFileClient.exchange(startCmd);
                        if (readLen >= 0) {
                            LogUtil.log("code", tcpFileClient.resultCode + " ");
                            if (tcpFileClient.resultCode == 0) {
                                // The start reply leaves a byte count in getExtra(). It seeds
                                // sentBytes and is the offset passed to open, so reading resumes
                                // there and progress already counts those bytes. For example, an
                                // extra of 4096 on an 8192-byte file makes every progress value at
                                // least 500.
                                sentBytes = startCmd.getExtra();
                                info.m_strfnumber = startCmd.getFileName();
                                LogUtil.info(TAG, "Start file" + sentBytes);
                                // 打开文件
                                int openResult = chunkedFileReader.open(currentFilePath, sentBytes);
                                if (openResult == 1) {
                                    state = STATE_SENDING;
                                    readerOpen = true;
                                    LogUtil.info(TAG, "OPEN FILE OK " + Integer.toString(openResult));
                                    // Message 2 announces the opened file, with its size in arg2
                                    // narrowed to int.
                                    postMessage(2, 0, (int) fileSize, info);
                                } else {
                                    LogUtil.info(TAG, "OPEN FILE ERR " + Integer.toString(openResult));
                                    postMessage(100, 0, 5, null);
                                    transMediaDone = false;
                                    state = STATE_IDLE;
                                }
                            } else {
                                // A refused start does not remove the item, and it ends the whole
                                // run through transMediaDone.
                                transMediaDone = false;
                                state = STATE_IDLE;
                                LogUtil.info(TAG, "start file err!");
                                postMessage(100, 0, 4, null);
                            }
                        } else {
                            state = STATE_SEND_ERROR;
                        }
                    } else if (state == STATE_SENDING) {
                        // readChunk returns the number of bytes read; -1 means end of file and
                        // moves to FINISHING, while 0 or any other negative value is a read error.
                        readLen = chunkedFileReader.readChunk();
                        if (readLen > 0) {
                            sentBytes += readLen;
                            timeEnd = SystemClock.uptimeMillis();
                            ++chunkIndex;
                            dataCmd.setChunk(chunkedFileReader.getBuffer(), readLen);
                            // Chunks are numbered from 1 because chunkIndex is incremented before
                            // use: a three-chunk file sends offsets 1, 2 and 3.
                            dataCmd.setOffset(chunkIndex);
                            dataCmd.encode();
                            // 传送块到网络
                            readLen = tcpFileClient.send(dataCmd);
                            if (readLen < 0) {
                                state = STATE_SEND_ERROR;
                            }
                            // 每隔100毫秒以上才更新一次上传进度
                            long fSend = timeEnd - timeStart;
                            // Progress goes out only when more than 100 ms have passed since the
                            // last post, so chunks sent near the end may produce no progress
                            // message before FINISHING.
                            if (fSend > 100) {
                                // Progress is in per mille, not percent: 750000 bytes sent of
                                // 3000000 gives 1000 * 750000 / 3000000 = 250. The multiplication
                                // is done on long before the int cast.
                                info.m_ipercent = (int) (1000 * sentBytes / fileSize);
                                LogUtil.log("sendfrom", 0 + " " + info.m_ipercent);
                                postMessage(3, 0, info.m_ipercent, info);
                                timeStart = timeEnd;
                            }
                        } else {
                            if (readLen == -1) {
                                state = STATE_FINISHING;
                            } else {
                                state = STATE_READ_ERROR;
                            }
                        }
                    } else if (state == STATE_FINISHING) {
                        tcpFileClient.stopReading();
                        stopCmd = new FileOffsetCommand();
                        // The stop command carries the total, including any resumed offset, not
                        // just the bytes sent in this run.
                        stopCmd.setFileOffset(sentBytes);
                        stopCmd.encode();
                        int exchangeResult = 0;
                        info.m_iUpstate = 4;
                        exchangeResult = tcpFileClient.exchange(stopCmd);
                        // If the stop exchange fails, the file ends as a send error.
                        if (exchangeResult >= 0) {
                            // Once the stop exchange completes, the head item is removed whatever
                            // resultCode says. On a nonzero code message 7 is posted, but
                            // transMediaDone stays true, so the next file still follows.
                            if (GlobalParam.getInstance().getMediaCount() != 0) {
                                GlobalParam.getInstance().removeMedia(0);
                            }
                            if (tcpFileClient.resultCode == 0) {
                                LogUtil.info(TAG, currentFilePath + " 上传完毕！");
                                info.m_iUpstate = 3;
                                postMessage(1, 0, 0, toUploadResult(info));
                            } else {
                                LogUtil.info(TAG, currentFilePath + " 上传失败！");
                                postMessage(7, 0, 0, null);
                            }
                            state = STATE_IDLE;
                            chunkedFileReader.close();
                            readerOpen = false;
                        } else {
                            state = STATE_SEND_ERROR;
                        }
                    } else if (state == STATE_SEND_ERROR || state == STATE_READ_ERROR) {
                        if (state == STATE_SEND_ERROR) {
                            LogUtil.info(TAG, "SENDSTATE_SENDABNORMAL");
                            postMessage(100, 0, 2, info);
                        } else {
                            LogUtil.info(TAG, "SENDSTATE_READABNORMAL");
                            postMessage(100, 0, 3, info);
                        }
                        transMediaDone = false;
                        state = STATE_IDLE;
                    }
                }
                // Covers inner-loop exits that skipped FINISHING, such as mIUploadState leaving 1,
                // isUploadStopped, or an error after the file was opened.
                if (readerOpen) {
                    chunkedFileReader.close();
                }
                // isUploadStopped is cleared here after it stopped the loop, and it suppresses message 6
                // for this file.
                boolean disConnSend = true;
                if (GlobalParam.getInstance().isUploadStopped) {
                    disConnSend = false;
                    GlobalParam.getInstance().isUploadStopped = false;
                }
                // Message 6 follows each file that ended with transMediaDone still true and
                // isUploadStopped clear, which includes a file answered with message 7.
                if (disConnSend && transMediaDone) {
                    postMessage(6, 0, 0, null);
                }
            }
            tcpFileClient.disconnect();
            GlobalParam.getInstance().mIUploadState = 2;
        } else {
            GlobalParam.getInstance().mIUploadState = 2;
        }
    }

    /**
     * 获取ip 地址
     */
    private void loadUploadUrl(String param1, String param2) {
        // Unlike doUpload, which resolves only when no host is stored, this always replaces the
        // stored host.
        GlobalParam.getInstance().setM_strIp(AppUtil.resolveServerUrl(getString(R.string.upfileurl)));
    }

    /**
     * Builds a PicVerify record from the uploaded item, inserts it through the DAO session and
     * wraps it as an adapter item of type 1. doUpload calls it on the worker thread after a
     * successful stop exchange, before posting message 1.
     */
    public static AdapterItem toUploadResult(MediaInfo info) {
        PicVerify verify = NeedCheckModel.buildVerify(info);

        DaoManager.getInstance().getDaoSession().getPicVerifyDao().insert(verify);

        return new AdapterItem(1, verify);
    }

    // 通过事件总线发送上传消息
    public void postMessage(int what, int arg1, int arg2, Object obj) {
        LogUtil.log("sendMsg", what + " " + arg1 + " " + arg2);
        // 交给 G1 上传处理器, 在主线程更新上传列表与作品列表
        GlobalParam.getInstance().mUphandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        switch (what) {
            // 上传成功
            case 1 :
                if (obj instanceof AdapterItem) {
                    EventBus.getInstance().post(new DataHolder(3, obj));
                }
                break;
            // 更新上传进度
            case 3 :
                // arg2 is copied onto the item before posting, so event-bus subscribers read the
                // same per-mille value the handler received.
                if (obj instanceof MediaInfo) {
                    ((MediaInfo) obj).setM_ipercent(arg2);
                    EventBus.getInstance().post(new DataHolder(2, obj));
                    LogUtil.log("sendMsg 2", ((MediaInfo) obj).getM_ipercent() + " ");
                }
                break;
            default :
                break;
        }
    }
}
