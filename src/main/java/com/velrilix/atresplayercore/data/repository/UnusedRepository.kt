/*
 * Declares a repository interface in this package with no members.
 */
package com.velrilix.atresplayercore.data.repository

interface UnusedRepository {

}
