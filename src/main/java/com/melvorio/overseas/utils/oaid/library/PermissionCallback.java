/*
 * The app's side of the OAID permission request; PermissionCallbackAdapter forwards the SDK's
 * events here. It is Java so that onGranted takes the String[] the SDK hands over.
 */
package com.melvorio.overseas.utils.oaid.library;

import java.util.List;

public interface PermissionCallback {
    void onGranted(String[] permissions);

    void onDenied(List<String> permissions);

    void onAskAgain(List<String> permissions);
}
