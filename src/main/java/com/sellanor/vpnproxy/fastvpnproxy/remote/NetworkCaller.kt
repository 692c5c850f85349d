package com.sellanor.vpnproxy.fastvpnproxy.remote

import e7.e
import app.network.converter.a
import app.body.k_2
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class NetworkCaller {

    companion object {

        @JvmStatic
        val BASE_URL = "http://203.0.113.10/api/v1/"


        fun getInstance(): Api {

            // create logger object
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.NONE
            // init OkHttpClient


            val retrofit = Retrofit
                .Builder()
                .a(a(e()))
                .a(k_2())
                .baseUrl(BASE_URL)
                .e(OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build()
                )
                .build()



            return retrofit.create(Api::class.java)

        }
    }

}
