package com.box.lib_apidata.api;

import com.box.lib_apidata.entities.otp.OtpBean2;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The SMS one-time-password service (SMS_URL, which the global config may replace): send a PIN
 * to a number, then verify the PIN the user typed.
 */
public interface SMSServiceApi {

    /**
     * smsStatus is "MESSAGE_SENT" when the PIN went out; pinId names it for verifyPin.
     */
    @FormUrlEncoded
    @POST("sms/pin")
    Observable<OtpBean2> sendPin(@Field("to") String msisdn);

    /**
     * verified is true when the PIN matches; msisdn is the number it was sent to.
     */
    @FormUrlEncoded
    @POST("sms/pin/{pinId}/verify")
    Observable<OtpBean2> verifyPin(@Path("pinId") String pinId, @Field("pin") String pin);
}
