/*
 * Creates Retrofit service instances for the two API interfaces, both bound to the single BASE_URL
 * through Retrofitbuilder.getClient.
 */
package com.app.accupressureindianew.api;

public class ApiUtils {
    public static final String BASE_URL = "https://api.remedy-store.example/";

    public static LoginAndSignup getLoginAndSignup(){
        return Retrofitbuilder.getClient(BASE_URL).create(LoginAndSignup.class);
    }

    public static AllGameRelatedApi callGamerelatedApi(){
        return Retrofitbuilder.getClient(BASE_URL).create(AllGameRelatedApi.class);
    }
}
