/*
 * Builds the app's screen and, when it is created, registers two method-call handlers on one
 * shared messenger. The "updater" channel goes to a DispatchHandler built around this activity.
 * The media channel goes to a MediaProcessor, which reaches the same messenger through a
 * ChannelHost. installApk turns a file into a content URI through ApkProvider and hands it to the
 * system installer.
 */
package ch.satorite.viajes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import unnamed.ApkProvider;
import unnamed.ChannelContext;
import unnamed.ChannelHost;
import unnamed.DispatchHandler;
import unnamed.EngineMessenger;
import unnamed.MediaProcessor;

public class MainActivity extends Activity {
    public static final String UPDATER_CHANNEL = "updater";
    public final EngineMessenger messenger = new EngineMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messenger.setMethodCallHandler(UPDATER_CHANNEL, new DispatchHandler(0, this));
        this.messenger.setMethodCallHandler(MediaProcessor.CHANNEL,
                new MediaProcessor(new ChannelContext(new ChannelHost(this.messenger))));
    }

    // Opens the platform installer for the APK, served through the app's own provider.
    public void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(ApkProvider.uriFor(this, file), ApkProvider.APK_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
