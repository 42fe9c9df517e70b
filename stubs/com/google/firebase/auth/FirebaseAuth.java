/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): anonymous sign-in
 * succeeds when the device has an active network connection and fails with an exception when
 * it has none, as the real one does offline.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return Tasks.forResult((AuthResult) new AuthResult() {
            });
        }
        return Tasks.forException(new Exception("A network error occurred: no active connection"));
    }

    public interface AuthStateListener {
    }
}
