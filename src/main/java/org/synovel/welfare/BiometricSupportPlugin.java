/*
 * Tells the web layer whether strong biometric authentication can be used right now.
 * strongAvailable asks BiometricManager for the BIOMETRIC_STRONG status and resolves the call with
 * a boolean, the raw status code and a readable reason chosen by reasonFor.
 */
package org.synovel.welfare;

import androidx.biometric.BiometricManager;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "BiometricSupport")
public class BiometricSupportPlugin extends Plugin {

    @PluginMethod
    public void strongAvailable(PluginCall call) {
        int status = BiometricManager
                .from(getContext())
                .canAuthenticate(
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
                );

        JSObject result = new JSObject();
        result.put("available", status == BiometricManager.BIOMETRIC_SUCCESS);
        // The raw code is passed along so callers can branch on the exact status, since reasonFor
        // folds unmatched statuses into one message.
        result.put("code", status);
        result.put("reason", reasonFor(status));
        call.resolve(result);
    }

    private String reasonFor(int status) {
        if (status == BiometricManager.BIOMETRIC_SUCCESS) return "Strong biometric authentication is available.";
        if (status == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) return "No fingerprint or face is enrolled on this device.";
        if (status == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) return "This device has no biometric sensor.";
        if (status == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) return "The biometric sensor is temporarily unavailable.";
        if (status == BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED) return "A security update is required before biometrics can be used.";
        // Any status not matched above ends here.
        return "This device's biometric sensor is not strong enough to protect a saved login.";
    }
}
