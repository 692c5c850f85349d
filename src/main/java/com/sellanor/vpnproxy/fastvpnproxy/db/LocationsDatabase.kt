/*
 * Room database for the Location table, opened once per process through getInstance.
 */
package com.sellanor.vpnproxy.fastvpnproxy.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.sellanor.vpnproxy.fastvpnproxy.BuildConfig
import com.sellanor.vpnproxy.fastvpnproxy.models.Location

@Database(entities = [Location::class], version = BuildConfig.DATABASE_VERSION)
abstract class LocationsDatabase: RoomDatabase() {

    abstract fun locationsDao(): LocationsDao

    companion object {
        const val DATABASE = "servers"

        @Volatile
        private var instance: LocationsDatabase? = null

        fun getInstance(context: Context): LocationsDatabase {
            // Double-checked locking: the volatile read skips the lock once the database is built.
            // The second check stops two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): LocationsDatabase {

            return Room.databaseBuilder(context, LocationsDatabase::class.java, DATABASE)
                .fallbackToDestructiveMigration()
                .build()
        }

    }

}
