/*
 * Room queries over the servers table: read all rows ordered by country code, pick one random row,
 * bulk insert replacing rows with matching ids, and delete every row.
 */
package com.sellanor.vpnproxy.fastvpnproxy.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.sellanor.vpnproxy.fastvpnproxy.models.Location

@Dao
interface LocationsDao {

    @Query("SELECT * FROM servers ORDER BY country_code ASC")
    suspend fun getServers(): List<Location>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServers(servers: List<Location>)

    @Query("SELECT * FROM servers ORDER BY Random() LIMIT 1")
    suspend fun getRandomServer(): Location

    @Query("DELETE FROM servers")
    suspend fun deleteServers()

}
