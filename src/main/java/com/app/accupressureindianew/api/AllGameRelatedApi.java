/*
 * Retrofit service for the game and wallet endpoints. The form POSTs send auth_key and user_id as
 * fields. The GET methods take their URL through @Url, so the caller builds the path and query
 * string. Three methods post to the same api/gameplay path and differ only in which form fields
 * they send. Responses are untyped Gson JsonObject or JsonArray values.
 */
package com.app.accupressureindianew.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AllGameRelatedApi {
    /**
     * Java parameter names differ from the form keys: withamt goes out as request_amt and Type as
     * deposit_widthdro.
     */
    @FormUrlEncoded
    @POST("api/wdeposit")
    Call<JsonObject> calldepositAndWithdrawalApi(@Field("request_amt")String withamt, @Field("user_id")String user_id,
                                                 @Field("deposit_widthdro")String Type, @Field("auth_key")String auth_key,
                                                 @Field("narretion")String narretion);

    @GET
    Call<JsonObject> callNoticeApi(@Url String currentNoticeURl);


    @GET
    Call<JsonArray> callMarketNewsApi(@Url String currentMarketNewsURl);

    @GET
    Call<JsonObject> getSingleData(@Url String currentNoticeURl);


    @GET
    Call<JsonObject> playedGameApi(@Url String currentPlayedGameUrl);

    @GET
    Call<JsonObject> gameLedgerApiCall(@Url String currentPlayedGameLedgerUrl);


    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callFullGameApi(@Field("bazarid") String gameId, @Field("user_id")String user_id,
                                     @Field("gamecodeid") String game_Play_key,
                                     @Field("auth_key")String auth_key,
                                     @Field("gameamount")String gameamount,
                                     @Field("PananumberClosePati")String PananumberClosePati,
                                     @Field("PananumberOpenPati")String PananumberOpenPati);

    /**
     * The keys on the wire come from the annotations, not the Java names: PananumberClosePati is
     * sent as PananumberAnk and PananumberOpenPati as PananumberPati.
     */
    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callHalfGameApi(@Field("bazarid") String gameId, @Field("user_id")String user_id,
                                     @Field("gamecodeid") String game_Play_key,
                                     @Field("auth_key")String auth_key,
                                     @Field("gameamount")String gameamount,
                                     @Field("PananumberAnk")String PananumberClosePati,
                                     @Field("PananumberPati")String PananumberOpenPati,
                                     @Field("caop")String caop,
                                     @Field("cpoa")String cpoa);

    /**
     * Uses the same path as the other gameplay calls, but sends specialcon and submit_game instead
     * of the Pananumber fields.
     */
    @FormUrlEncoded
    @POST("api/gameplay")
    Call<JsonObject> callGamePlayApi(@Field("bazarid") String mainGmaeCodeId, @Field("user_id")String user_id,
                                     @Field("gamecodeid") String game_Play_key,
                                     @Field("auth_key")String auth_key,
                                     @Field("specialcon")String specialcon,
                                     @Field("gameamount")String gameamount,
                                     @Field("submit_game")String submit_game);

    @GET
    Call<JsonArray> gameListApi(@Url String currentGameListUrl);

    @GET
    Call<JsonArray> callAllUserDepositApi(@Url String currentUserApiUrl);

}
