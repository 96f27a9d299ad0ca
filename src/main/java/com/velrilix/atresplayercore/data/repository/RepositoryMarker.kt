/*
 * Declares an empty interface with no members to implement.
 */
package com.velrilix.atresplayercore.data.repository

interface RepositoryMarker
