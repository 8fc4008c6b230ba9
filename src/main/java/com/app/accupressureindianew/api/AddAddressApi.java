/*
 * Retrofit service with three form-encoded POST calls to a route-based endpoint: fetching zones,
 * adding an address and listing a user's addresses. Each call sends api_token as a URL query
 * parameter and app_id and user_id as form fields. Responses come back as raw Gson JsonObject
 * values.
 */
package com.app.accupressureindianew.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddAddressApi {
@FormUrlEncoded
    @POST("index.php?route=api/ecyber/getindiazone")
    Call<JsonObject> getStateApi(@Query("api_token")String api_token, @Field("app_id")String app_id, @Field("user_id") String user_id);

    /**
     * The last argument is sent under the form key default; the Java parameter can't have that
     * name because default is a keyword.
     */
    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/addressadd")
    Call<JsonObject> calladdaddressapi(@Query("api_token") String api_token, @Field("app_id")String app_id, @Field("user_id") String user_id
                                                , @Field("firstname")String firstname, @Field("lastname")String lastname
                                                 , @Field("company")String company, @Field("address_1")String address_1
               , @Field("address_2") String address_2, @Field("city")String city,@Field("postcode")String postcode
            ,@Field("zone_id") String zone_id,@Field("default")String Default);

    @FormUrlEncoded
    @POST("index.php?route=api/ecyber/getaaddress")
    Call<JsonObject> callgetAllAddressApi(@Query("api_token")String api_token, @Field("app_id")String app_id, @Field("user_id") String user_id);

}
