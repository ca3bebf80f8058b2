/*
 * Stand-in for DSBridge-Android's wendu.dsbridge.OnReturnValue (DSBridge is not served by the
 * registry). It receives what a page handler returned to DWebView.callHandler(..., handler).
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {

    void onValue(T retValue);
}
