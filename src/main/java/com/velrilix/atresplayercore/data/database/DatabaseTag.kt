/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package com.velrilix.atresplayercore.data.database

interface DatabaseTag
