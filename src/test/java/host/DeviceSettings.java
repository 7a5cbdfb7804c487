package host;

import android.provider.Settings;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's device, set up before the app starts: a device id, as every Android device has, and
 * the key store that the app's encrypted storage uses (see AndroidKeyStoreStandIn).
 */
public final class DeviceSettings implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f3a9c1e2b7d4a60");
        AndroidKeyStoreStandIn.install();
    }
}
