/*
 * A () -> AngleDao factory that asks the top-level database for angleDao() on every call.
 */
package org.velsaren.ineck.viewmodel

import org.velsaren.ineck.dao.AngleDao
import org.velsaren.ineck.database

internal object MainViewModelAngleDaoClosure2 : () -> AngleDao {
    override fun invoke(): AngleDao = database.angleDao()
}
