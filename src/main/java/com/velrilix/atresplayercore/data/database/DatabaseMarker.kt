/*
 * Empty interface with no members, so it declares nothing to implement.
 */
package com.velrilix.atresplayercore.data.database

interface DatabaseMarker
