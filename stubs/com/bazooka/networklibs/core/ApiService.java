// Replaces the outside network library com.bazooka.networklibs (not served).
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
    @GET("moreapp")
    Call<NetResponse<ListMoreApp>> getListMoreApp(@Query("package") String packageName,
                                                  @Query("lang") String language);
}
