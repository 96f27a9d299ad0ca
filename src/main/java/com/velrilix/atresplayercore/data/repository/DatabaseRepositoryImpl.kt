/*
 * Implements the memberless DatabaseRepository and holds an injected AppDatabase without exposing
 * it.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.database.AppDatabase
import javax.inject.Inject

class DatabaseRepositoryImpl @Inject constructor(private val appDatabase: AppDatabase) : DatabaseRepository
