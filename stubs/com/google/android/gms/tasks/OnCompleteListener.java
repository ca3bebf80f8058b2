/*
 * Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener (part of the sign-in
 * and push stand-ins; GUIDE decision 9), written from its caller (GoogleLogin.signOut).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
