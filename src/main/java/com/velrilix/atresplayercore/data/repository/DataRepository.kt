/*
 * Empty marker interface; implementing it adds no members or behaviour.
 */
package com.velrilix.atresplayercore.data.repository

interface DataRepository {

}
