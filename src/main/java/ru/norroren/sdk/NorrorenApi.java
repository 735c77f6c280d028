/*
 * Retrofit interface for three asynchronous POST calls, each delivering its result through a
 * Callback; payment and resume share the PaymentResponse type.
 */
package ru.norroren.sdk;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit wrapper for SDK API endpoints.
 */
interface NorrorenApi {

    @POST("/rest/api/checkuser/")
    void checkUser(@Body CheckUserRequest data, Callback<CheckUserResponse> cb);

    @POST("/rest/api/payment/")
    void payment(@Body PaymentRequest data, Callback<PaymentResponse> cb);

    @POST("/rest/api/payment/resume/")
    void resume(@Body ResumeRequest data, Callback<PaymentResponse> cb);

}
