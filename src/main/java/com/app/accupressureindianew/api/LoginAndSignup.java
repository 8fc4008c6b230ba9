/*
 * Retrofit service for account endpoints: bazar list, registration, profile update, login, balance
 * lookup and order view. The form POSTs carry auth_key along with account or bank details as named
 * form fields, and the balance call takes its URL from the caller. Every method returns a raw Gson
 * JsonObject or JsonArray.
 */
package com.app.accupressureindianew.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LoginAndSignup {

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("api/bazar")
    Call<JsonArray> getBazarMarket( @Field("auth_key") String auth_key);

    @FormUrlEncoded
    @POST("api/register")
    Call<JsonObject> callRegisterApi(@Field("auth_key")String auth_key, @Field("username")String username
                    , @Field("password")String password, @Field("password_repeat")String password_repeat
                    , @Field("mobile_no")String mobile_no, @Field("account_type")String account_type
                    , @Field("ac_no")String ac_no, @Field("bank_name")String bank_name, @Field("bank_ifsc")String bank_ifsc
                    , @Field("ac_holder_name")String ac_holder_name);

    /**
     * user_id comes last here, after the bank fields, unlike its absence in callRegisterApi.
     * Callers must pass arguments in exactly this positional order.
     */
    @FormUrlEncoded
    @POST("api/updateprofile")
    Call<JsonObject> callUpdateProfileApi(@Field("auth_key")String auth_key, @Field("username")String username,
                                          @Field("mobile_no")String mobile_no, @Field("account_type")String account_type
                    , @Field("ac_no")String ac_no, @Field("bank_name")String bank_name
                    , @Field("bank_ifsc")String bank_ifsc
                    , @Field("ac_holder_name")String ac_holder_name,@Field("user_id") String user_id);


    @FormUrlEncoded
    @POST("api/login")
    Call<JsonObject> callLoginApi(@Field("auth_key") String auth_key, @Field("username") String username, @Field("password") String userpassword);

    @GET
    Call<JsonObject> getNetBalanceApi(@Url String currentNetBalanceULl);

    @POST("order_view_json.asp?")
    @FormUrlEncoded
    Call<JsonObject> getOrderApi(@FieldMap Map<String ,String> map);

}
