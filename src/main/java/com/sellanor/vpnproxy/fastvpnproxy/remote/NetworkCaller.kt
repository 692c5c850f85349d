/*
 * Builds a Retrofit implementation of Api with Gson and scalar converters over a plain OkHttp
 * client.
 */
package com.sellanor.vpnproxy.fastvpnproxy.remote

import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkCaller {

    companion object {

        // The "servers.api.url" system property points the app at another server (runs and tests).
        @JvmStatic
        val BASE_URL: String get() = System.getProperty("servers.api.url") ?: "http://203.0.113.10/api/v1/"


        /**
         * Each call reads BASE_URL afresh and builds a new client and Retrofit, so a changed
         * system property only affects instances created afterwards.
         */
        fun getInstance(): Api {

            // create logger object
            val logging = HttpLoggingInterceptor()
            // Level NONE leaves the interceptor in the chain but logging nothing.
            logging.level = HttpLoggingInterceptor.Level.NONE
            // init OkHttpClient


            val retrofit = Retrofit
                .Builder()
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addConverterFactory(ScalarsConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build()
                )
                .build()



            // Returns a runtime proxy whose suspend methods issue the annotated GET requests.
            return retrofit.create(Api::class.java)

        }
    }

}
