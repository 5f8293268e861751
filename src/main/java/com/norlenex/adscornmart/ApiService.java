/*
 * Declares the Retrofit calls the app makes to server scripts under api/v1, with each path
 * resolved against the Retrofit base URL. Registration sends a User and reads no response body.
 * Login, coin totals, earnings and payment requests send JSON bodies; the three coin calls take
 * string maps and all read a TotalCoinResponse. Notices come back as a list, and the app settings
 * use a GET.
 */
package com.norlenex.adscornmart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    // Register User
    @POST("api/v1/register.php")
    Call<Void> registerUser(@Body User user);

    // Login User
    @POST("api/v1/login_user.php")
    Call<LoginResponse> loginUser(@Body LoginRequest loginRequest);

    // Fetch Total Coin
    @POST("api/v1/total_coin_read.php")
    Call<TotalCoinResponse> getTotalCoin(@Body HashMap<String, String> params);
    // Fetch Sub Total Coin
    @POST("api/v1/coin_earn.php")
    Call<TotalCoinResponse> getSubTotalCoin(@Body HashMap<String, String> params);
    // Withdrawal Request
    @POST("api/v1/payment_request.php")
    Call<TotalCoinResponse> requestPayment(@Body HashMap<String, String> params);

    //Notice
    @POST("api/v1/notice_get.php")
    Call<List<Notice>> getNotices(
            @Body Map<String, String> body
    );

    /**
     * The version argument is sent as the query parameter v, and the JSON reply is mapped onto
     * AppSystemFunctionResponse.
     */
    @GET("api/v1/app_system.php")
    Call<AppSystemFunctionResponse> getAppSystemFunction(@Query("v") String version);


}
