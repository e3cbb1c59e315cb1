/*
 * Robolectric tests that start MainActivity from the package's launch intent and check the
 * Capacitor bridge's WebView: the first URL it opens, the BiometricSupport plugin's
 * strongAvailable reply, and how its network callback reloads the app. Before each test, the setup
 * method fakes a WebView package, then builds and fully starts the activity, filling the launch,
 * controller and webView fields that the tests and helpers share. The class-level Config swaps in
 * the ServiceWorkerController shadow below for the whole run.
 */
package org.synovel.welfare;

import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG;
import static android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_WEAK;
import static android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET;
import static android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.biometrics.BiometricManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.WebView;
import com.getcapacitor.MessageHandler;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowServiceWorkerController.class)
public class MainActivityTest {

    /**
     * Compared with exact string equality against WebView.getUrl, so it has to match the loaded
     * URL character for character.
     */
    private static final String APP_URL = "http://localhost:8080";

    /** Stands in for the device's WebView provider, which Robolectric lacks. */
    @Implements(ServiceWorkerController.class)
    public static class ShadowServiceWorkerController {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            // Any caller gets null settings and a client setter that does nothing.
            return new ServiceWorkerController() {
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() { return null; }
                public void setServiceWorkerClient(ServiceWorkerClient client) {}
            };
        }
    }

    /**
     * The launch field and the two below it are rebuilt by the Before method for every test, so no
     * state carries between tests.
     */
    private Intent launch;
    private ActivityController<MainActivity> controller;
    private WebView webView;

    @Before
    public void startAsTheLauncherDoes() {
        // The fake WebView package has to be set before buildActivity, because setup() runs
        // onCreate, where the bridge and its WebView are built.
        PackageInfo webViewPackage = new PackageInfo();
        webViewPackage.packageName = "com.google.android.webview";
        webViewPackage.versionName = "130.0.6723.102";
        ShadowWebView.setCurrentWebViewPackage(webViewPackage);
        // The intent is resolved from the manifest, not built by hand, so startOpensTheAppUrl also
        // checks that the launcher entry names MainActivity.
        launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("org.synovel.welfare");
        // setup() drives the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        webView = controller.get().getBridge().getWebView();
    }

    @Test
    public void startOpensTheAppUrl() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(APP_URL, webView.getUrl());
    }

    @Test
    public void strongAvailableResolvesEachStatusWithItsReason() {
        // Each check matches only the start of the reply JSON, so the rest of the reason text can
        // change without breaking the test.
        assertTrue(strongAvailable(true, BIOMETRIC_STRONG).contains("{\"available\":true,\"code\":0,\"reason\":\"Strong"));
        assertTrue(strongAvailable(false, 0).contains("{\"available\":false,\"code\":12,\"reason\":\"This device has no"));
        // Weak biometrics alone give a status that has no reason of its own.
        assertTrue(strongAvailable(true, BIOMETRIC_WEAK).contains("{\"available\":false,\"code\":255,\"reason\":\"This device's"));
    }

    @Test
    public void aReturningNetworkReopensTheAppOnlyFromTheOfflinePage() {
        // The single callback the activity registered; destroyUnregistersTheNetworkCallback checks
        // that there is exactly one.
        ConnectivityManager.NetworkCallback callback = networkCallbacks().iterator().next();
        String offlineUrl = controller.get().getBridge().getErrorUrl();
        webView.loadUrl(offlineUrl);
        callback.onAvailable(null);
        assertUrlAfterIdle(APP_URL);

        webView.loadUrl(offlineUrl);
        NetworkCapabilities.Builder capabilities = new NetworkCapabilities.Builder().addCapability(NET_CAPABILITY_INTERNET);
        callback.onCapabilitiesChanged(null, capabilities.build());
        // With INTERNET alone and no VALIDATED, the offline page stays loaded.
        assertUrlAfterIdle(offlineUrl);
        callback.onCapabilitiesChanged(null, capabilities.addCapability(NET_CAPABILITY_VALIDATED).build());
        assertUrlAfterIdle(APP_URL);

        // On any app page other than the offline one, a returning network must not reload.
        webView.loadUrl(APP_URL + "/claims");
        callback.onAvailable(null);
        assertUrlAfterIdle(APP_URL + "/claims");
    }

    @Test
    public void destroyUnregistersTheNetworkCallback() {
        assertEquals(1, networkCallbacks().size());
        // pause and stop come before destroy to keep the lifecycle order that a real system
        // follows.
        controller.pause().stop().destroy();
        assertTrue(networkCallbacks().isEmpty());
    }

    /** Calls the plugin as the web side does, through Capacitor's JavaScript interface. */
    private String strongAvailable(boolean sensor, int authenticatorType) {
        // The shadow belongs to the activity's own BiometricManager, the one the plugin sees.
        ShadowBiometricManager biometrics = Shadow.extract(controller.get().getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(sensor);
        biometrics.setAuthenticatorType(authenticatorType);
        ((MessageHandler) shadowOf(webView).getJavascriptInterface("androidBridge")).postMessage(
                "{\"type\":\"message\",\"callbackId\":\"1\",\"pluginId\":\"BiometricSupport\",\"methodName\":\"strongAvailable\",\"options\":{}}");
        // The call runs on Capacitor's plugin thread; its answer reaches the WebView through the main thread.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // The main looper is idled once more after all loopers, since work on the plugin thread
        // may post the reply to the main thread after the loop has already idled it.
        shadowOf(Looper.getMainLooper()).idle();
        // The reply reaches the page as evaluated JavaScript, so the last evaluated script holds
        // the plugin's JSON result.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private Set<ConnectivityManager.NetworkCallback> networkCallbacks() {
        return shadowOf(controller.get().getSystemService(ConnectivityManager.class)).getNetworkCallbacks();
    }

    private void assertUrlAfterIdle(String expected) {
        // The reload is posted to the main thread, so the looper has to drain before getUrl shows
        // the new page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, webView.getUrl());
    }
}
