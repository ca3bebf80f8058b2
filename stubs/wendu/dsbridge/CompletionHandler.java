/*
 * Stand-in for DSBridge-Android's wendu.dsbridge.CompletionHandler (DSBridge is not served by the
 * registry). Written from this project's JS API objects: their asynchronous methods take
 * (Object arg, CompletionHandler handler) and answer through complete(value). DWebView hands one
 * of these to each such call.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Sends the final result to the page's callback and releases the callback. */
    void complete(T retValue);

    /** Finishes the call without a result. */
    void complete();

    /** Sends an intermediate result; the page's callback stays registered for more. */
    void setProgressData(T value);
}
