/*
 * Immutable value that wraps a non-null list of f5 log requests as a c5 and exposes it through c()
 * under the encoded field name "logRequest".
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

final class BatchedLogRequest extends c5 {
    private final List<f5> logRequests;

    BatchedLogRequest(List<f5> logRequests) {
        if (logRequests == null) {
            throw new NullPointerException("Null logRequests");
        } else {
            this.logRequests = logRequests;
        }
    }

    @Override
    @Encodable.Field(name = "logRequest")
    @NonNull
    public List<f5> c() {
        return this.logRequests;
    }

    @Override
    public boolean equals(Object o) {
        // Any c5 can compare equal, not only this class, since the lists are compared through the
        // other object's c().
        if (o == this) {
            return true;
        } else if (o instanceof c5) {
            c5 other = (c5)o;
            return this.logRequests.equals(other.c());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return (1000003) ^ this.logRequests.hashCode();
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
