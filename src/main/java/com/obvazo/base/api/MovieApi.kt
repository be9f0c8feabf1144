/*
 * Declares the backend calls as a Retrofit interface. Every method returns a Single of the raw
 * Response, so the caller sees the HTTP status and the error body and turns them into a body or an
 * Error through retrofitResponseToResult. Paths are relative except in the server-resolution call,
 * which takes a full URL. The movie calls key on the numeric movie id, and the list calls page
 * with page and limit.
 */
package com.obvazo.base.api

import com.obvazo.base.api.model.AppConfigData
import com.obvazo.base.api.model.BannerData
import com.obvazo.base.api.model.CategoryData
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.ListEpisodeData
import com.obvazo.base.api.model.MovieDetailData
import com.obvazo.base.api.model.MovieSuggestionData
import com.obvazo.base.api.model.ReportRequest
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.api.model.SuccessResponse
import com.obvazo.base.api.model.UrlTokenData
import com.obvazo.base.api.model.VoteRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's backend, relative to the base_url string resource.
 */
interface MovieApi {
    /**
     * Nothing is sent until the Single is subscribed, and each subscription sends a new request.
     */
    @GET("config")
    fun fetchAppConfig(): Single<Response<AppConfigData>>

    /**
     * The banner and category lists are fetched whole, with no paging parameters.
     */
    @GET("banners")
    fun fetchBanners(): Single<Response<BannerData>>

    @GET("categories")
    fun fetchCategories(): Single<Response<CategoryData>>

    /** type is a HomeMovies.MovieType string. */
    @GET("home")
    fun fetchHomeMovies(
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Single<Response<HomeMovies>>

    /** A null filter is left out of the query. */
    @GET("search")
    fun search(
        @Query("keyword") keyword: String?,
        @Query("movie_type") movieType: String?,
        @Query("sub_type") subType: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Single<Response<SearchData>>

    /**
     * The id fills the path segment, so id 42 requests movies/42 relative to the base URL.
     */
    @GET("movies/{id}")
    fun fetchMovieDetail(@Path("id") id: Int): Single<Response<MovieDetailData>>

    /** startEpisode, when given, makes the first page begin at that episode number. */
    @GET("movies/{id}/episodes")
    fun fetchListEpisode(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("start_episode") startEpisode: Int?
    ): Single<Response<ListEpisodeData>>

    /**
     * Uses the same id path as the detail call, and suggestions have no paging.
     */
    @GET("movies/{id}/suggestions")
    fun fetchMovieSuggestion(@Path("id") id: Int): Single<Response<MovieSuggestionData>>

    /**
     * The Retrofit converter serializes the VoteRequest into the request body; the answer only
     * reports whether it succeeded.
     */
    @POST("movies/{id}/rate")
    fun postRateMovie(@Path("id") id: Int, @Body vote: VoteRequest): Single<Response<SuccessResponse>>

    /**
     * Works like rating but sends a ReportRequest body; both answers are a SuccessResponse whose
     * status may be null.
     */
    @POST("movies/{id}/report")
    fun postReportMovie(@Path("id") id: Int, @Body report: ReportRequest): Single<Response<SuccessResponse>>

    /** Resolves a URL-token server: url is the server's own (absolute) url. */
    @GET
    fun fetchServerData(@Url url: String): Single<Response<UrlTokenData>>
}
