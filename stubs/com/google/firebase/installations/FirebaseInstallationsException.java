// Stand-in for the Firebase Installations failure.
package com.google.firebase.installations;

public class FirebaseInstallationsException extends Exception {
    public FirebaseInstallationsException() {
        super("Firebase Installations is not available");
    }
}
