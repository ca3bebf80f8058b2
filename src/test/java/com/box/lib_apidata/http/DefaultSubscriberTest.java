/*
 * Checks how DefaultSubscriber hands errors to its onFailure hook, using a subclass that records
 * what each hook received. One test sends an error through an Observable. The other calls onError
 * directly with chains of wrapped exceptions and compares the exact instances with assertSame.
 */
package com.box.lib_apidata.http;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class DefaultSubscriberTest {

    /**
     * Keeps the last value given to each hook, so a test can see which hook ran and with which
     * object. Both fields start as null.
     */
    private static class Recorder extends DefaultSubscriber<String> {
        String response;
        Exception failure;

        @Override
        protected void onResponse(String s) {
            response = s;
        }

        @Override
        protected void onFailure(Exception e) {
            failure = e;
        }
    }

    @Test
    public void anErrorWithoutCauseIsPassedOn() {
        // A 404 with an empty body has no cause, so there is nothing to unwrap.
        HttpException http = new HttpException(Response.error(404, ResponseBody.create(null, "")));
        Recorder recorder = new Recorder();
        Observable.<String>error(http).subscribe(recorder);
        assertSame(http, recorder.failure);
        assertNull(recorder.response);
    }

    /**
     * Of a chain of causes, the one that holds the root cause is passed on, not the root itself.
     */
    @Test
    public void aWrappedErrorIsUnwrappedToTheHolderOfTheRootCause() {
        JsonParseException parse = new JsonParseException("bad json", new IOException("root"));
        Recorder recorder = new Recorder();
        // The chain is RuntimeException, then JsonParseException, then IOException. The
        // JsonParseException is expected, because its cause is the root.
        recorder.onError(new RuntimeException(parse));
        assertSame(parse, recorder.failure);

        SocketTimeoutException timeout = new SocketTimeoutException("slow");
        // The timeout has no cause, so it is the root. The outer RuntimeException that holds it is
        // the one expected.
        RuntimeException holder = new RuntimeException(timeout);
        recorder.onError(holder);
        assertSame(holder, recorder.failure);
    }
}
