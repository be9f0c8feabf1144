/*
 * Checks that Gson decodes snake_case JSON into the page and error models: a page of movies with
 * its page number, and a forced-update error.
 */
package com.obvazo

import com.google.gson.Gson
import com.obvazo.base.api.model.DataMovie
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.HomeMovies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ModelJsonTest {
    private val gson = Gson()

    @Test
    fun snakeCaseKeysDecodeIntoTheModels() {
        val page = gson.fromJson(
            """{"data":[{"id":7,"movie_name":"Sky","sub_type":"dub","year_released":2019,
               "latest_episode":"12","rate":4.5}],"current_page":2}""",
            HomeMovies::class.java
        )
        assertEquals(2, page.currentPage)
        // The JSON has no key for the third field, so that property is null; a rate of 4.5 decodes
        // to 4.5f.
        assertEquals(DataMovie(7, "Sky", null, "dub", 2019, "12", 4.5f), page.data!!.single())

        val error = gson.fromJson(
            """{"error_code":526,"message":"update","update_url":"u","is_update_in_app":true}""",
            Error::class.java
        )
        assertEquals(Error.FORCE_UPDATE_ERROR_CODE, error.errorCode)
        assertEquals(true, error.isUpdateInApp)
        // An empty object gives an Error whose message is null, since no key sets it.
        assertNull(gson.fromJson("{}", Error::class.java).message)
    }
}
