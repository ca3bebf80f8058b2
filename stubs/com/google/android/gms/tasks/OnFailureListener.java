/*
 * Stand-in for Play services' com.google.android.gms.tasks.OnFailureListener (part of the sign-in
 * and push stand-ins; GUIDE decision 9), written from its callers (the login activities).
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
