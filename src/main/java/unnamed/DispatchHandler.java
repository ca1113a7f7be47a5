/*
 * One adapter class serves many callback interfaces: each instance holds an untyped target plus a
 * kind number, and every interface method casts the target to the type that method needs. Methods
 * that serve several roles switch on kind to pick their branch, so an instance must be built with
 * the kind and target type that match the interface it is handed to, or the cast throws
 * ClassCastException. The largest path is onMethodCall, which answers platform-channel calls about
 * downloading, querying and installing an APK through DownloadManager and the package manager.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import ch.satorite.viajes.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchHandler implements ReplyHandler, ViewFilter, TaskSource, Completable, Listener, Filter, Observer, Consumer, Callback, Supplier, EntryWriter, Receiver, Task {
    public final int kind;
    public final Object target;

    /**
     * This constructor always sets kind 14 and ignores config.
     */
    public DispatchHandler(ChannelContext target, ChannelConfig config) {
        this.kind = 14;
        this.target = target;
    }

    @Override
    public final void onKeyEventResult(Object object) {
        // The target here is itself a DispatchHandler whose own target is the KeyEventSink that
        // receives the answer.
        DispatchHandler handler = (DispatchHandler) this.target;
        // A null reply or an unparsable one leaves this false, so the sink is told the key event
        // was not handled.
        boolean handled = false;
        if (object != null) {
            try {
                handled = ((JSONObject) object).getBoolean("handled");
            }
            catch (JSONException jsonException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + jsonException);
            }
        }
        ((KeyEventSink)handler.target).complete(handled);
    }

    @Override
    public final boolean matchesViewType(View view) {
        // Returns true on the first class that view is an instance of; an empty array, or a null
        // view, gives false.
        Class<?>[] viewTypes = (Class[])this.target;
        int count = viewTypes.length;
        int index = 0;
        while (index < count) {
            Class<?> viewType = viewTypes[index];
            if (viewType.isInstance(view)) {
                return true;
            }
            ++index;
        }
        return false;
    }

    @Override
    public final void accept(Object object) {
        // Kind 12 posts the object as a Message to a MessageSink, and every other kind passes it
        // as an Event to a Dispatcher.
        switch (this.kind) {
            default: {
                ((Dispatcher)this.target).dispatch((Event)object);
                return;
            }
            case 12: {
                MessageSink sink = (MessageSink)this.target;
                Message message = (Message)object;
                sink.post(message);
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        FormatOptions options = (FormatOptions)this.target;
        Record record = (Record)object;
        if (record != null) {
            // A record is dropped (null returned) only when flag bit 0x400 is set in the options
            // and Utils.test accepts its key; otherwise it passes through unchanged, and a null
            // record stays null.
            if (!((options.flags & 0x400) != 0 && Utils.test(record.key))) {
                return record;
            }
        }
        return null;
    }

    @Override
    public final void process(long key, Sink sink) {
        // Kind 11 writes the bound value with appendValue, and every other kind uses appendPacked.
        switch (this.kind) {
            default: {
                HandlerUtils.appendPacked(key, sink, ((Binding)this.target).value);
                return;
            }
            case 11: 
        }
        HandlerUtils.appendValue(key, sink, ((Binding)this.target).value);
    }

    @Override
    public final void handle(Object object) {
        ChannelContext context = (ChannelContext)this.target;
        DownloadJob job = (DownloadJob)object;
        ((ChannelHost)context.host).messenger.getClass();
        MediaProcessor mediaProcessor = job.processor;
        DoneFlag doneFlag = job.state;
        // The done flag makes completion run at most once per job; a second call returns before
        // stopping the processor or calling success again.
        if (doneFlag.done) return;
        doneFlag.done = true;
        mediaProcessor.stop();
        mediaProcessor.session = null;
        // Report the download as fully complete before returning the file size.
        mediaProcessor.handler.post(new ProgressUpdate(mediaProcessor, 1.0));
        ResultCallback result = job.result;
        // File.length() returns 0 when the file does not exist, so a missing output is reported as
        // zero bytes rather than as an error.
        Map map = Collections.singletonMap("bytes", new File(job.path).length());
        result.success(map);
    }

    @Override
    public final void setSpeed(float speed) {
        MediaRenderer renderer = (MediaRenderer)this.target;
        PlaybackState state = renderer.config.playback;
        // The playback state is updated only when the speed actually changes, but the renderer is
        // refreshed on every call.
        if (state.speed != speed) {
            state.speed = speed;
            state.update(false);
        }
        renderer.refresh(renderer.current);
    }

    @Override
    public final Object clearLogs() {
        // Kind 16 clears dropped-log records; every other kind reschedules each destination
        // returned by the store query.
        switch (this.kind) {
            default: {
                Uploader uploader = (Uploader)this.target;
                for (Destination destination : (Iterable<Destination>)((EventStore)uploader.store).select(new QueryFunction(26))) {
                    ((WorkScheduler)uploader.scheduler).schedule(destination, 1, false);
                }
                return null;
            }
            case 16: 
        }
        EventStore store = ((LogScheduler)this.target).store;
        SQLiteDatabase database = store.getDatabase();
        // Both statements run in one transaction: if either throws, endTransaction in the finally
        // block rolls back because setTransactionSuccessful was never reached, so the
        // dropped-event rows and the upload timestamp change together or not at all.
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
            database.setTransactionSuccessful();
            return null;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public final TaskResult getResult() {
        return ((TaskSource)((TaskWrapper)this.target).source).getResult();
    }

    @Override
    public final void onAuthorizeFailed(Exception exception) {
        AuthListener listener = (AuthListener)this.target;
        String message = exception.getMessage();
        ErrorType errorType = ErrorType.AUTHORIZE_FAILURE;
        // The exception message may be null, and it is passed into the AuthError unchanged.
        HandlerUtils.notifyError(listener, new AuthError(errorType, message, null));
    }

    @Override
    public final Object retryOnFidConflict(PendingResult pendingResult) {
        TokenFetcher fetcher = (TokenFetcher)this.target;
        fetcher.getClass();
        if (!pendingResult.isSuccessful()) {
            Throwable error = pendingResult.getError();
            // A retry happens only when the result failed and its error message contains the
            // FID_ALREADY_USED marker; deleting the cached file before fetchToken makes the next
            // fetch start without the cached value.
            if (error != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                ((FidManager)fetcher.fidProvider).cache.getFile().delete();
                return fetcher.fetchToken();
            }
        }
        // Successful results and every other failure are returned as they are, without a retry.
        return pendingResult;
    }

    @Override
    public final void onComplete(PendingResult pendingResult) {
        // Kind 21 finishes the intent, kind 22 completes the pending work with a null result, and
        // any other kind cancels the scheduled future without interrupting it if it is already
        // running.
        switch (this.kind) {
            case 21: {
                IntentUtils.finish((Intent)this.target);
                return;
            }
            case 22: {
                ((PendingWork)this.target).completion.setResult(null);
                return;
            }
            default: 
        }
        ((ScheduledFuture)this.target).cancel(false);
    }

    @Override
    public final void onMethodCall(TaskArgs call, MethodReply result) throws IOException {
        MainActivity activity = (MainActivity)this.target;
        String method = call.method;
        if (method != null) {
            // The hash code only narrows the choice; each case still checks equals, and a mismatch
            // breaks out to notImplemented, as does a null or unknown method.
            switch (method.hashCode()) {
                case 1957569947: {
                    if(!method.equals("install")) break;
                    String path = (String)call.argument("path");
                    File file = path != null ? new File(path) : null;
                    if (file != null && file.exists()) {
                        // A file that exists but lacks install permission gets the reply
                        // needs_permission instead of an error, so the caller can ask for the
                        // permission and try again.
                        if (!activity.getPackageManager().canRequestPackageInstalls()) {
                            result.success("needs_permission");
                            return;
                        }
                        try {
                            activity.installApk(file);
                            result.success("started");
                            return;
                        }
                        catch (Exception exception) {
                            String message = exception.getMessage();
                            result.error("install_failed", message, null);
                            return;
                        }
                    }
                    result.error("missing", "APK not found", null);
                    return;
                }
                case 1554935562: {
                    if(!method.equals("startDownload")) break;
                    String url = (String)call.argument("url");
                    String fileName = (String)call.argument("fileName");
                    // The default file name and title are filled in before url is checked, and a
                    // missing url still ends the call with an error.
                    if (fileName == null) {
                        fileName = "viajes-update.apk";
                    }
                    String title = (String)call.argument("title");
                    if (title == null) {
                        title = "Actualizando Viajes";
                    }
                    if (url == null) {
                        result.error("missing", "url required", null);
                        return;
                    }
                    try {
                        Long downloadId = CloseableUtils.enqueueDownload(activity, url, fileName, title);
                        result.success(downloadId);
                        return;
                    }
                    catch (Exception exception) {
                        String message = exception.getMessage();
                        result.error("download_failed", message, null);
                        return;
                    }
                }
                case 644284058: {
                    if(!method.equals("downloadStatus")) break;
                    Number number = (Number)call.argument("id");
                    // A missing id or a non-number id fails the call; any Number is narrowed with
                    // longValue, so an integer id of 42 becomes 42L.
                    Long id = number != null ? Long.valueOf(number.longValue()) : null;
                    if (id == null) {
                        result.error("missing", "id required", null);
                        return;
                    }
                    long downloadId = id;
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Object systemService = activity.getSystemService("download");
                    Cursor cursor = ((DownloadManager)systemService).query(query);
                    Map map;
                    try {
                        // No row for the id, for example after the download was removed, gives a
                        // status of unknown and no other fields.
                        if (!cursor.moveToFirst()) {
                            map = Collections.singletonMap("status", "unknown");
                        } else {
                            int statusCode = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                            long downloaded = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
                            long total = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                            String localUri = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
                            int reason = cursor.getInt(cursor.getColumnIndexOrThrow("reason"));
                            // Maps DownloadManager status codes to names.
                            String status = statusCode != DownloadManager.STATUS_PENDING ? (statusCode != DownloadManager.STATUS_PAUSED ? (statusCode != DownloadManager.STATUS_SUCCESSFUL ? (statusCode != DownloadManager.STATUS_FAILED ? "running" : "failed") : "success") : "paused") : "pending";
                            // local_uri is null until the manager has picked a file, and then path
                            // is sent as null.
                            String localPath = localUri != null ? Uri.parse(localUri).getPath() : null;
                            map = MapUtils.mapOf(new KeyValue("status", status), new KeyValue("downloaded", Long.valueOf(downloaded)), new KeyValue("total", Long.valueOf(total)), new KeyValue("reason", Integer.valueOf(reason)), new KeyValue("path", localPath));
                        }
                    }
                    catch (Throwable throwable) {
                        // When reading the cursor throws, closeFinally closes it and the original
                        // error is rethrown; on the normal path the cursor is closed just below
                        // before the reply is sent.
                        try {
                            throw throwable;
                        }
                        finally {
                            CloseableUtils.closeFinally(cursor, throwable);
                        }
                    }
                    cursor.close();
                    result.success(map);
                    return;
                }
                case 553440171: {
                    if(!method.equals("canInstall")) break;
                    Boolean canInstall = activity.getPackageManager().canRequestPackageInstalls();
                    result.success(canInstall);
                    return;
                }
                case 96360: {
                    if(!method.equals("abi")) break;
                    String[] abis = Build.SUPPORTED_ABIS;
                    // Reports the device's preferred ABI, the first entry of SUPPORTED_ABIS, or
                    // null when the list is empty.
                    String abi = abis.length != 0 ? abis[0] : null;
                    result.success(abi);
                    return;
                }
                default: {
                    break;
                }
                case -503430878: {
                    if(!method.equals("cancelDownload")) break;
                    Number number = (Number)call.argument("id");
                    // A missing id skips the removal but still reports success.
                    if (number != null) {
                        long downloadId = number.longValue();
                        Object systemService = activity.getSystemService("download");
                        ((DownloadManager)systemService).remove(downloadId);
                    }
                    result.success(true);
                    return;
                }
                case -471294213: {
                    if(!method.equals("requestInstallPermission")) break;
                    Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + activity.getPackageName()));
                    // The settings screen is opened for this package and true is returned at once;
                    // the reply does not reflect whether the user grants the permission.
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    result.success(true);
                    return;
                }
            }
        }
        result.notImplemented();
    }

    public DispatchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
