/*
 * Hosts the Capacitor bridge, adds the biometric plugin and watches the default network. When
 * connectivity returns, a WebView still showing the bridge's error page is sent back to the app
 * URL. The callback is installed after the bridge exists and removed in onDestroy.
 */
package org.synovel.welfare;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.webkit.WebView;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

	private ConnectivityManager connectivityManager;
	private ConnectivityManager.NetworkCallback networkCallback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Plugins must be registered before super.onCreate, where the bridge is built.
		registerPlugin(BiometricSupportPlugin.class);
		super.onCreate(savedInstanceState);
		registerConnectionRecovery();
	}

	private void registerConnectionRecovery() {
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return;

		networkCallback = new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				reopenRemoteAppFromOfflinePage();
			}

			@Override
			public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
				// This reloads once the network is validated, so one reconnect can trigger two
				// reloads.
				if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
					&& networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
					reopenRemoteAppFromOfflinePage();
				}
			}
		};
		connectivityManager.registerDefaultNetworkCallback(networkCallback);
	}

	private void reopenRemoteAppFromOfflinePage() {
		if (bridge == null) return;
		final WebView webView = bridge.getWebView();
		final String offlineUrl = bridge.getErrorUrl();
		if (webView == null || offlineUrl == null) return;

		// Network callbacks do not run on the UI thread, so WebView reads and loads are posted to
		// it.
		webView.post(() -> {
			final String currentUrl = webView.getUrl();
			// Only reload when the WebView is still on the origin that serves the error page.
			final int originEnd = offlineUrl.indexOf('/', offlineUrl.indexOf("//") + 2);
			final String offlineOrigin = originEnd > 0 ? offlineUrl.substring(0, originEnd) : offlineUrl;
			if (currentUrl != null && currentUrl.startsWith(offlineOrigin)) {
				webView.loadUrl(bridge.getAppUrl());
			}
		});
	}

	@Override
	public void onDestroy() {
		if (connectivityManager != null && networkCallback != null) {
			// Unregistering a callback that is not registered throws IllegalArgumentException,
			// which is ignored here.
			try {
				connectivityManager.unregisterNetworkCallback(networkCallback);
			} catch (IllegalArgumentException ignored) {
			}
		}
		super.onDestroy();
	}
}
