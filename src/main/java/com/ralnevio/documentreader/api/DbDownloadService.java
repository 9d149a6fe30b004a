/*
 * Downloads and verifies a document database in a background Android service, and reports back
 * through a Messenger passed in the start intent. Each start queues one run on a single-thread
 * executor. A run fetches a JSON description for the requested database ID and lets the native
 * core decide from it whether a download is needed; in check-only mode it only reports that
 * answer. Otherwise it streams the file into a temp file, checks its SHA-256 against the expected
 * hash and copies it into an update folder. Progress and completion go out as Message objects
 * whose arg1 holds an event code, and binding with the cancel extra shuts the executor down.
 */
package com.ralnevio.documentreader.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ralnevio.documentreader.api.errors.DocumentReaderException;
import com.ralnevio.documentreader.api.internal.params.InitParam;
import com.ralnevio.documentreader.api.internal.utils.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DbDownloadService extends Service {
    /**
     * Keys for the start intent's extras and for the Bundles sent back to the caller.
     */
    public static final String DATABASE_ID = "databaseId";
    public static final String STATUS = "status";
    public static final String MESSAGE = "message";
    public static final String EXCEPTION = "exception_message";
    public static final String APPLICATION_PATH = "applicationPath";
    public static final String STORAGE_PATH = "storagePath";
    public static final String MESSAGE_HANDLER = "Messenger";

    /**
     * Event codes placed in Message.arg1, so the receiver can tell progress, completion, check
     * results and byte progress apart.
     */
    public static final int DB_DOWNLOAD_EVENT_PROGRESS = 1;
    public static final int DB_DOWNLOAD_EVENT_COMPLETE = 2;
    public static final int DB_DOWNLOAD_CHECK_EVENT = 3;
    public static final int DB_DOWNLOAD_EVENT_PROGRESS_IN_BYTE = 4;
    public static final String CHECK_ONLY = "checkOnly";

    public static final String TOTAL = "total";
    public static final String CANCEL_DOWNLOAD = "cancelDownloadTask";
    /**
     * Set at the start of each run and read by complete(); runs on the single executor never
     * overlap, so one run cannot change it under another.
     */
    private boolean checkOnly;
    private final String LAST_URL = "lastUrl";
    private final String LAST_HASH = "lastHash";
    private final String DB_BASE_URL = "https://software.regulaforensics.com/mobile_sdk_db/";
    private final String PREFS_NAME = "downloadUtilSharedPrefs";
    private Messenger messenger;
    /**
     * Last values sent, used to skip repeats; they are static, so they are shared by every
     * instance of the service and are not reset between runs.
     */
    static int currentProgress = 0;
    static int currentProgressByte = 0;
    /**
     * Created lazily in onStartCommand and shut down by a cancel bind or by onDestroy.
     */
    private ExecutorService currentThread;


    static class DbDownloadResponse {
        boolean status;
        String message;
        DocumentReaderException exception;

        DbDownloadResponse(boolean status, String message, DocumentReaderException exception) {
            this.status = status;
            this.message = message;
            this.exception = exception;
        }
    }

    /**
     * Sends a percentage in arg2, but only when it differs from the last percentage sent; without
     * a messenger it only logs.
     */
    void publishProgress(int loaded) throws RemoteException {
        DocumentReader.Instance().LOG.d("DbDownloadProgress: " + loaded);
        if (messenger == null) return;
        if (loaded == currentProgress) return;
        Message msg = new Message();
        msg.arg1 = DB_DOWNLOAD_EVENT_PROGRESS;
        msg.arg2 = loaded;
        currentProgress = loaded;
        messenger.send(msg);

    }
    /**
     * Sends the byte count in arg2 and the expected total in a Bundle under TOTAL, skipping a call
     * whose byte count equals the last one sent.
     */
    void publishProgressInByte(int loaded, int total) throws RemoteException {
        DocumentReader.Instance().LOG.d("DbDownloadProgress byte: " + loaded + " total: " + total);
        if (messenger == null) return;
        if (loaded == currentProgressByte) return;
        Message msg = new Message();
        msg.arg1 = DB_DOWNLOAD_EVENT_PROGRESS_IN_BYTE;
        msg.arg2 = loaded;
        Bundle bundle = new Bundle();
        bundle.putInt(TOTAL, total);
        msg.obj = bundle;
        currentProgressByte = loaded;
        messenger.send(msg);

    }

    void complete(DocumentReaderException exception) throws RemoteException {
        complete(false, null, exception);
    }

    void complete(String message) throws RemoteException {
        complete(true, message, null);
    }

    /**
     * In check-only mode the caller gets a check event, with a MESSAGE bundle only on success with
     * a non-null message, so failures arrive without any exception detail; otherwise it gets a
     * complete event carrying status, message and exception.
     */
    void complete(boolean completeStatus, String message, DocumentReaderException exception) throws RemoteException {
        DocumentReader.Instance().LOG.d("DbDownloadComplete: " + completeStatus + " " + message);

        if (messenger == null) return;
        Message msg = new Message();
        if (checkOnly) {
            msg.arg1 = DB_DOWNLOAD_CHECK_EVENT;
            if (completeStatus && message != null) {
                Bundle bundle = new Bundle();
                bundle.putString(MESSAGE, message);
                msg.obj = bundle;
            }
        } else {
            msg.arg1 = DB_DOWNLOAD_EVENT_COMPLETE;
            Bundle bundle = new Bundle();
            bundle.putBoolean(STATUS, completeStatus);
            bundle.putString(MESSAGE, message);
            bundle.putSerializable(EXCEPTION, exception);
            msg.obj = bundle;
        }
        messenger.send(msg);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind that carries the cancel extra stops the current and queued runs and the service;
        // the null return means no client can actually bind.
        boolean cancelDownloadTask = intent != null && intent.getBooleanExtra(CANCEL_DOWNLOAD, false);
        if (cancelDownloadTask) {
            if (currentThread != null) {
                currentThread.shutdownNow();
            }
            stopSelf();
        }
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starts share one executor, so runs follow each other. Cancellation shuts it down
        // together with any queued runs.
        if (currentThread == null || currentThread.isShutdown()) {
            currentThread = Executors.newSingleThreadExecutor();
        }
        // Every exit path, including the early returns, ends in the finally block, which cleans up
        // and calls stopSelf(startId).
        currentThread.execute(() -> {
            checkOnly = intent != null && intent.getBooleanExtra(CHECK_ONLY, false);
            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            HttpURLConnection c = null;
            HttpURLConnection cUpdate = null;
            BufferedReader br = null;
            FileOutputStream fos = null;
            InputStream is = null;
            File unfinishedFile = null;
            // The description URL is the base address plus the database ID plus /db.json, so a
            // missing ID extra becomes the text null in the path.
            String url = DB_BASE_URL + intent.getStringExtra(DATABASE_ID) + "/db.json";
            String applicationPath = intent.getStringExtra(APPLICATION_PATH);
            String storagePath = intent.getStringExtra(STORAGE_PATH);
            // The messenger is replaced per run and cleared in finally, so any sends after the run
            // ends do nothing.
            messenger = intent.getParcelableExtra(MESSAGE_HANDLER);
            String lastUrl = sharedPreferences.getString(LAST_URL, null);
            String lastHash = sharedPreferences.getString(LAST_HASH, null);
            try {
                URL u = new URL(url);
                c = (HttpURLConnection) u.openConnection();
                int status = c.getResponseCode();
                if (status != 200) {
                    complete(new DocumentReaderException(7, "Couldn't find any database description for this ID"));
                    return;
                }
                br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject jsonObject = new JSONObject(sb.toString());
                JsonUtil.safePutKeyValue(jsonObject, "initParam", new InitParam(storagePath, applicationPath).toJson());
                // The core gets the server description plus the storage and application paths and
                // returns a JSON string; its downloadDbJson flag and its url and hash_sha fields
                // drive the steps below.
                String result = CoreWrapper.getInstance().Process(12109, (byte[]) null, jsonObject.toString());
                if (checkOnly) {
                    if (result != null && !result.isEmpty()) {
                        JSONObject jO = new JSONObject(result);
                        // A downloadDbJson of false means nothing to download, reported as a check
                        // event with no bundle; otherwise the core's raw result is passed on as
                        // the message.
                        if (jO.has("downloadDbJson") && !jO.optBoolean("downloadDbJson")) {
                            complete((String) null);
                            return;
                        }
                    }
                    complete(result);
                } else {
                    long existingFileSize = 0;

                    File tempFile = new File(applicationPath + "/temp/", "db.dat_unfinished");

                    // The size of a leftover partial file is read before any deletion so that a
                    // resumed request can start from it.
                    if (tempFile.exists()) {
                        existingFileSize = tempFile.length();
                    }
                    new File(applicationPath + "/temp/").mkdirs();

                    // A null or empty core result ends the task here and is reported as a
                    // failure.
                    if (result == null || result.isEmpty())
                        throw new IOException("Empty database description result");
                    JSONObject jO = new JSONObject(result);
                    // When the core says no download is needed, the run reports success with a
                    // fixed message and skips the transfer.
                    if (jO.has("downloadDbJson") && !jO.optBoolean("downloadDbJson")) {
                        complete("Database is ready");
                    } else {
                        url = jO.optString("url");
                        String hash = jO.optString("hash_sha");

                        URL uUpdate = new URL(url);
                        cUpdate = (HttpURLConnection) uUpdate.openConnection();
                        // Resume the partial download only when it belongs to the same file
                        if (url.equals(lastUrl) && hash.equals(lastHash)) {
                            DocumentReader.Instance().LOG.d("Continuing unfinished download from " + existingFileSize + " bytes");
                            // For example, a 5000-byte partial file gives the header bytes=5000-,
                            // so the server sends only the rest and contentLength counts the
                            // remaining bytes, not the whole file.
                            cUpdate.setRequestProperty("Range", "bytes=" + existingFileSize + "-");
                        } else {
                            // A different URL or hash is stored for later comparison, and the
                            // stale partial file is removed so old bytes are not mixed into the
                            // new file.
                            sharedPreferences.edit()
                                    .putString(LAST_URL, url)
                                    .putString(LAST_HASH, hash)
                                    .apply();
                            tempFile.delete();
                        }

                        cUpdate.connect();

                        int contentLength = cUpdate.getContentLength();

                        unfinishedFile = new File(applicationPath + "/temp/", "db.dat_unfinished");
                        // Append mode keeps the already downloaded prefix when resuming.
                        fos = new FileOutputStream(unfinishedFile, true);
                        is = cUpdate.getInputStream();

                        byte[] data = new byte[1024];
                        double total = existingFileSize;
                        int count;
                        int progress = 0;
                        while ((count = is.read(data)) > 0) {
                            total += count;
                            // The local currentProgress shadows the static field. The percentage
                            // counts both parts: with 1000 bytes already on disk and a
                            // contentLength of 3000, reaching a total of 2000 gives 2000 / 4000 *
                            // 100 = 50.
                            int currentProgress = (int) (total / (contentLength + existingFileSize) * 100);
                            if (progress != currentProgress) {
                                publishProgress(currentProgress);
                                progress = currentProgress;
                            }
                            // The byte event fires on every chunk, and publishProgressInByte drops
                            // a call only if its byte count has not changed.
                            publishProgressInByte((int) total, (int) (contentLength + existingFileSize));
                            fos.write(data, 0, count);
                        }

                        DocumentReader.Instance().LOG.d("Download completed, checking hash");
                        is.close();
                        is = new FileInputStream(unfinishedFile);
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        // count is reset to 0 so the loop is entered; it ends when read returns
                        // -1.
                        count = 0;
                        while (count != -1) {
                            count = is.read(data);
                            if (count > 0) {
                                digest.update(data, 0, count);
                            }
                        }

                        byte[] hashBytes = digest.digest();
                        // Lowercase hex, two digits per byte
                        StringBuilder hexString = new StringBuilder();
                        for (byte mHashByte : hashBytes) {
                            // Adding 0x100 forces three hex digits and substring(1) drops the
                            // leading 1; for example, byte 0x0a gives 266, then "10a", then "0a".
                            hexString.append(Integer.toString((mHashByte & 0xff) + 0x100, 16).substring(1));
                        }
                        // The comparison ignores case, so an uppercase expected hash still matches
                        // the lowercase digest.
                        if (hash.equalsIgnoreCase(hexString.toString())) {
                            DocumentReader.Instance().LOG.d("Hash check completed, writing to final file");
                            new File(applicationPath + "/update/").mkdirs();
                            File dbFile = new File(applicationPath + "/update/" + "db.dat");
                            // The non-append stream replaces any earlier db.dat, and the temp file
                            // is read again from its start for the copy.
                            try (FileOutputStream output = new FileOutputStream(dbFile)) {
                                is.close();
                                is = new FileInputStream(unfinishedFile);
                                while ((count = is.read(data)) > 0) {
                                    output.write(data, 0, count);
                                }
                            }
                            // Success after a download is reported with a null message.
                            complete((String) null);
                            return;
                        }

                        // On a checksum mismatch the temp file is still deleted in finally, so the
                        // next run downloads from the beginning.
                        complete(new DocumentReaderException(9, "Error during downloading database, incorrect checksum value"));
                    }
                }
            } catch (final Exception e) {
                DocumentReader.Instance().LOG.d(e);
                try {
                    DocumentReaderException exception = new DocumentReaderException(5, e.getMessage());
                    complete(exception);
                } catch (RemoteException remoteException) {
                    DocumentReader.Instance().LOG.e(remoteException);
                }
            } finally {
                // The partial file and the stored URL and hash are cleared at the end of every
                // run, whether it succeeded or failed.
                if (unfinishedFile != null && unfinishedFile.exists()) {
                    unfinishedFile.delete();
                }
                sharedPreferences.edit().remove(LAST_URL).remove(LAST_HASH).apply();

                if (c != null) {
                    c.disconnect();
                }
                if (cUpdate != null) {
                    cUpdate.disconnect();
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        DocumentReader.Instance().LOG.d(e);
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        DocumentReader.Instance().LOG.d(e);
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        DocumentReader.Instance().LOG.d(e);
                    }
                }
                // stopSelf(startId) stops the service only if no newer start has arrived, so
                // queued runs keep it alive.
                stopSelf(startId);
                messenger = null;
            }
        });
        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Interrupts a running download and drops queued runs when the service is destroyed.
        if (currentThread != null) {
            currentThread.shutdownNow();
        }
        super.onDestroy();
    }
}
