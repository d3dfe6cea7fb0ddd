/*
 * Collects two kinds of log text in the external cache "log" directory: logcat dumps run as a
 * child process, and short messages gathered in a shared in-memory buffer and flushed once it
 * reaches 1024 characters. Writes go through checkFileAvailable and getLatestFile, which pick or
 * create a timestamped file per tag, cap its size and prune old files, and keep the chosen file in
 * currFile. postFile flushes the buffer, zips the whole log directory on a pool thread and sends
 * it as a multipart POST. netRecord separately appends one caret-separated line per call to a
 * per-day file.
 */
package com.telbelio.app.ahuitu.util.log;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.telbelio.app.ahuitu.R;
import com.telbelio.app.ahuitu.ui.widget.HTToast;
import com.telbelio.app.ahuitu.util.GeneralUtil;
import com.telbelio.app.ahuitu.util.HexinThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/***
 * 将logcat输出和应用内记录的日志保存到sdcard的缓存目录中，并可打包上传。
 * 日志先存入内存缓存，缓存达到1KB时写入文件。
 */
public class LogcatTools {

    private static final String TAG = LogcatTools.class.getSimpleName();

    /**
     * 发送日志时使用的文件标签
     */
    public static final String SEND_LOG = "sendlog";

    /**
     * 每个标签最多保留的日志文件数
     */
    private static final int MAX_FILE_COUNT = 3;

    /**
     * 一个文件的最大大小。40K，如果开启log则一个文件10M
     */
    private static final long MAX_FILE_SIZE = (Log.isLogOpen() ? 10 * 1024 * 1024 : 40 * 1024);

    /**
     * sdcard最小空间，当设置的最大日志文件大小的5倍
     */
    private static final long MIN_SDCARD_SPACE = 5 * MAX_FILE_SIZE;

    /**
     * 内存日志缓存写入文件的阈值，1024B
     */
    private static final long KB_UNIT = 1024;

    /**
     * 保存log日志信息的文件的父目录
     */
    private static final String LOG_PATH = "/log/";
    /**
     * net_log File name
     */
    public static final String NET_LOG_FILE_PRIFIX = "net_log_";
    /**
     * 目前正在记录的文件，主要是为了判断是否存在和大小，当大小满时，则新建文件记录
     */
    private File currFile;

    /**
     * 单例实例
     */
    private static LogcatTools logcatTools;

    /**
     * Static, yet created in the private constructor, so it exists only after getLogcatTools has
     * run once; every tag shares this one buffer.
     */
    private static StringBuffer logBuffer;

    private LogcatTools() {
        logBuffer = new StringBuffer();
    }


    /**
     * 单例模式，返回logcatTools
     */
    public synchronized static LogcatTools getLogcatTools() {
        // The method is synchronized on the class, so concurrent first calls still build only one
        // instance.
        if (logcatTools == null) {
            logcatTools = new LogcatTools();
        }
        return logcatTools;
    }

    /**
     * 回收该类实例化
     */
    public synchronized static void destroyInstance() {
        // Only drops the reference; the static buffer and its contents are left as they are.
        if (logcatTools != null) {
            logcatTools = null;
        }
    }

    /**
     * 清空logcat
     */
    public void clearLogcat() {
        try {
            // Empties the device log buffer, so the next dump in saveLogToFile holds only lines
            // written after this call.
            Runtime.getRuntime().exec("logcat -c");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取log保存路径
     */
    private String getSdcardpath() {
        String logDir = null;
        // Returns null when there is no external cache directory; callers check for this before
        // building paths.
        if (GeneralUtil.getExternalCacheDir() == null) {
            return logDir;
        }
        File sdcardDir = GeneralUtil.getExternalCacheDir();
        logDir = sdcardDir.getAbsolutePath() + LOG_PATH;
        return logDir;
    }

    /**
     * 检查文件是否存在,是否满，根据写入的数据长度确定重新新建文件还是在当前文件中写入，新建则删除老文件
     */
    private boolean checkFileAvailable(String tag, long writeLength) {
        boolean isFileAble = false;
        try {
            // getSdcardAvailableSpace gives -1 without a cache directory, which always fails this
            // minimum and so blocks the write.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)
                    && getSdcardAvailableSpace() >= MIN_SDCARD_SPACE) {
                // The current file is reused only if it still exists, belongs to this tag and has
                // room; otherwise the directory is scanned again.
                if (currFile == null || !currFile.exists()
                        || !currFile.getName().startsWith(tag + "_")
                        || MAX_FILE_SIZE - currFile.length() < writeLength) {
                    currFile = getLatestFile(tag + "_", writeLength);
                    // A write larger than MAX_FILE_SIZE never fits, even in a new empty file, so
                    // it returns false and the data is dropped; for example a 50 KB dump with the
                    // 40 KB limit.
                    if (currFile == null || !currFile.exists()
                            || MAX_FILE_SIZE - currFile.length() < writeLength) {
                        isFileAble = false;
                    } else {
                        isFileAble = true;
                    }
                } else {
                    isFileAble = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isFileAble;
    }

    /**
     * 获取最新的file
     */
    private File getLatestFile(String tag, long writeLength) {
        // Callers pass the tag with "_" appended, so new files are named tag_ plus the current
        // time in milliseconds.
        File latest = null;
        if (GeneralUtil.getExternalCacheDir() == null) {
            return latest;
        }
        boolean isCreateFile = false;
        long tempName = System.currentTimeMillis();
        String path = getSdcardpath();
        String filename = path + tag + tempName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        File[] files = file.listFiles();
        int length = 0;
        if (files != null && (length = files.length) != 0) {
            ArrayList<String> fnames = new ArrayList<String>();
            String fname = null;
            for (int i = 0; i < length; i++) {
                fname = files[i].getName();
                // Entries in the log directory that are not files are deleted. Files written under
                // other tags are kept.
                if (files[i].isFile() && fname.indexOf(tag) >= 0
                        && tag.length() <= fname.length()) {
                    // Keeps only the part after the tag, normally the millisecond timestamp; those
                    // strings have the same number of digits, so sorting them as text orders them
                    // oldest to newest.
                    fnames.add(fname.substring(tag.length()));
                } else if (!files[i].isFile()) {
                    files[i].delete();
                }
            }
            int size = fnames.size();
            if (size == 0) {
                isCreateFile = true;
            } else {
                Collections.sort(fnames);

                // The last name after sorting is the newest file, which is reused unless it lacks
                // room.
                latest = new File(path + tag + fnames.get(size - 1).toString());
                int deleteCount = 0;
                if (MAX_FILE_SIZE - latest.length() < writeLength) {
                    isCreateFile = true;
                    ++deleteCount;
                }
                // Deletes the oldest names so that at most MAX_FILE_COUNT remain, counting a new
                // file when one is needed. Example: four files with the newest full gives 1 + (4 -
                // 3) = 2 deletions and one new file; two files with the newest full gives 1 + (2 -
                // 3) = 0, so nothing is deleted.
                deleteCount += size - MAX_FILE_COUNT;
                if (deleteCount > 0) {
                    for (int i = 0; i < deleteCount; i++) {
                        File tmpFile = new File(path + tag
                                + fnames.get(i).toString());
                        if (tmpFile.exists()) {
                            tmpFile.delete();
                        }
                    }
                }
            }
        } else {
            isCreateFile = true;
        }

        // createNewFile failing is only printed; the File is still returned, and
        // checkFileAvailable rejects it when it does not exist.
        if (isCreateFile) {
            latest = new File(filename);
            try {
                latest.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return latest;
    }

    /**
     * 保存log信息到文件中
     */
    public void saveLogToFile(String tag) {
        // Uses "-d" so logcat prints its current contents and exits, letting the read loop end;
        // "-s tag:V" silences every other tag and keeps all levels of this one.
        try {
            List<String> command = new ArrayList<String>();
            command.add("logcat");
            command.add("-d");
            command.add("-v");
            command.add("time");
            if (tag != null && tag.length() > 0) {
                command.add("-s");
                command.add(tag + ":V");
            }

            Process mLogcatProc = null;
            mLogcatProc = Runtime.getRuntime().exec(
                    command.toArray(new String[command.size()]));
            byte[] buf = new byte[1024];
            InputStream in = mLogcatProc.getInputStream();
            int len = -1;
            int byteRead = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole dump is held in memory before writing, because the size check needs the
            // total length first.
            while ((len = in.read(buf)) != -1) {
                byteRead += len;
                baos.write(buf, 0, len);
            }
            android.util.Log.e(TAG, "********byteRead=" + byteRead + ","
                    + Arrays.toString(command.toArray()));
            if (in != null) {
                in.close();
            }
            if (mLogcatProc != null) {
                mLogcatProc.destroy();
            }
            // With a null tag the file prefix becomes "null_", since the tag is joined to "_" as a
            // string.
            saveBufferToFile(tag, byteRead, baos.toByteArray());
            // Clearing after saving keeps the next dump from repeating the same lines.
            clearLogcat();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 将数据保存到文件
     */
    private void saveBufferToFile(String tag, int byteRead, byte[] buffer) {
        // The length passed must match the bytes written, since only that length is checked
        // against the space left in the file.
        long writeLength = byteRead;
        try {
            if (!checkFileAvailable(tag, writeLength)) {
                return;
            }
            // Opens in append mode so earlier writes to the same file are kept.
            OutputStream os = new FileOutputStream(currFile, true);
            os.write(buffer);
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void clearLogBuffer() {
        if (logBuffer != null) {
            logBuffer.setLength(0);
        }
    }

    /**
     * 获取sdcard剩余空间，单位：字节
     */

    public long getSdcardAvailableSpace() {
        long sdcardRemainSize = -1;
        if (GeneralUtil.getExternalCacheDir() == null) {
            return sdcardRemainSize;
        }
        File path = GeneralUtil.getExternalCacheDir();
        StatFs statFs = new StatFs(path.getPath());
        // Uses block size times available blocks, both widened to long, so large volumes do not
        // overflow an int.
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        sdcardRemainSize = blockSize * availableBlocks;
        return sdcardRemainSize;
    }

    /**
     * Must run after getLogcatTools, because logBuffer is created there; the upload result is
     * shown only as a toast.
     */
    public void postFile(final Context context, final String uploadUrl, final String username) {
        if (GeneralUtil.getExternalCacheDir() == null) {
            return;
        }
        String dir = getSdcardpath();
        // The zip is written next to the log directory rather than inside it, so it is not zipped
        // into itself.
        final int logIndex = dir.indexOf("/log");
        // The offset is taken from this path and reused on a fresh call inside the task, so the
        // zip lands in the parent of the log directory.
        if (logIndex >= 0) {
            if (logBuffer.length() >= 0) {
                // Flushes buffered messages under the send-log tag first, so they are part of the
                // zip; the buffer is cleared even if checkFileAvailable refused the write.
                byte[] bytes = logBuffer.toString().getBytes();
                saveBufferToFile(SEND_LOG, bytes.length, bytes);
                clearLogBuffer();
            }
            // Zipping and the network request run on the shared pool, not the caller's thread.
            HexinThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    String zippath = getSdcardpath().substring(0, logIndex)
                            + "/" + username + ".zip";
                    File zipLog = new File(zippath);
                    if (zipLog.exists()) {
                        zipLog.delete();
                    }

                    GeneralUtil.zip(getSdcardpath(), zippath);
                    // The size ceiling is MAX_FILE_SIZE * 3 * 30 / 100: with the 40 KB limit 40960
                    // * 90 / 100 = 36864 bytes, with 10 MB it is 9437184 bytes; a missing or
                    // larger zip shows the no-file message and is not sent.
                    if (!zipLog.exists()
                            || zipLog.length() > MAX_FILE_SIZE * MAX_FILE_COUNT * 30 / 100) {
                        HTToast.makeText(context,
                                context.getResources().getString(R.string.sdcard_no_file), 1).show();
                        return;
                    }
                    boolean isPostOk = uploadFile(uploadUrl, zippath);
                    if (isPostOk) {
                        // The zip is deleted only after a successful upload; on failure it stays
                        // until the next postFile replaces it.
                        zipLog.delete();
                        HTToast.makeText(context,
                                context.getResources().getString(R.string.post_file_success), 1).show();
                    } else {
                        HTToast.makeText(context,
                                context.getResources().getString(R.string.post_file_fail), 1).show();
                    }
                }
            });

        }
    }

    /**
     * Builds a single-part multipart body by hand: boundary line, a Content-Disposition header
     * naming the file, a blank line, the raw bytes, then the closing boundary with trailing
     * hyphens.
     */
    private boolean uploadFile(String uploadUrl, String srcPath) {
        // 行结束符
        String end = "\r\n";
        // 两个连字符+分隔的内容+两个连字符
        String twoHyphens = "--";
        // 分隔线（可以认为是一个组件的标识,可以随意）
        String boundary = "******";
        boolean ret = false;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(uploadUrl);
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // 允许输入输出，不使用缓存
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // 设置请求方式
            httpURLConnection.setRequestMethod("POST");
            // 设置请求属性
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            // 写文件到输出流里
            dos = new DataOutputStream(httpURLConnection.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + srcPath.substring(srcPath.lastIndexOf("/") + 1)
                    + "\""
                    + end);
            dos.writeBytes(end);

            fis = new FileInputStream(srcPath);
            /* 设置每次写入大小的内容 */
            byte[] buffer = new byte[1024];
            int count = 0;
            /* 读数据到缓存中 */
            while ((count = fis.read(buffer)) != -1) {
                /* 将缓存中数据写到outputStream对象中 */
                dos.write(buffer, 0, count);
            }
            fis.close();
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            // 得到响应码
            int response = httpURLConnection.getResponseCode();
            // 成功响应码
            ret = (response == 200) ? true : false;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams again; this runs on every path, including
            // after an exception in the middle of the body.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return ret;
    }

    /**
     * @param type
     * @param frameid
     * @param instanceId
     * @param packageId
     * @param operate
     * @Description: 网络记录
     */
    public void netRecord(final String type, final int frameid, final int instanceId, final int packageId, final String operate) {
        // The block runs when the cache directory exists and storage is mounted, or when the
        // device is on API 11 or later with emulated storage; the null check below still returns
        // when there is no cache directory.
        if (!(GeneralUtil.getExternalCacheDir() == null
                || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Environment
                .isExternalStorageEmulated())) {
            File sdcardDir = GeneralUtil.getExternalCacheDir();
            if (sdcardDir == null) {
                return;
            }
            final String filePathString = sdcardDir.getAbsolutePath() + LOG_PATH;
            File filePath = new File(filePathString);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            final StringBuffer sb = new StringBuffer();
            // 定义格式，将日期和时间分开，便于生成文件名
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // One file per calendar day, such as net_log_ plus the date and ".txt"; all calls on
            // the same day append to it.
            final String fileName = NET_LOG_FILE_PRIFIX + formatter1.format(new Date()) + ".txt";
            final File file = new File(filePathString, fileName);
            // Fields are joined with "^" in the order type, full timestamp with milliseconds,
            // frame id, instance id, package id, operation, ending in a newline.
            sb.append(type);
            sb.append("^");
            sb.append(formatter2.format(new Date()));
            sb.append("^");
            sb.append(frameid);
            sb.append("^");
            sb.append(instanceId);
            sb.append("^");
            sb.append(packageId);
            sb.append("^");
            sb.append(operate);
            sb.append("\n");
            final String writeString = sb.toString();
            // The line is built on the calling thread and only the append runs on the pool, so the
            // timestamp is the time of the call.
            HexinThreadPool.getThreadPool().execute(new Runnable() {

                @Override
                public void run() {
                    FileWriter writer = null;
                    try {
                        writer = new FileWriter(file, true);
                        writer.append(writeString);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (writer != null) {
                            try {
                                writer.close();
                            } catch (Exception e) {
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * The tag chooses the file only at flush time, so buffered lines from other tags go into the
     * file of whichever call crosses the threshold; the tag is not written into the line.
     */
    public void recordMsg(char type, String tag, String msg) {
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String sptime = formatter.format(curDate);
        sb.append(sptime).append(" ");
        sb.append(type).append(":").append(msg).append("\n");
        logBuffer.append(sb.toString());
        // The threshold counts characters, not bytes; the byte length from getBytes is what gets
        // passed on for the size check.
        if (logBuffer.length() >= KB_UNIT) {
            byte[] bytes = logBuffer.toString().getBytes();
            saveBufferToFile(tag, bytes.length, bytes);
            clearLogBuffer();
        }
    }
}
