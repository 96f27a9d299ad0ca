/*
 * Declares a repository interface with no members, which any class can implement without adding
 * code.
 */
package com.velrilix.atresplayercore.data.repository

interface BaseRepository
