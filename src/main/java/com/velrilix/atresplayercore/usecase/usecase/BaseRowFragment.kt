/*
 * Declares an empty interface with no members, usable only as a marker.
 */
package com.velrilix.atresplayercore.usecase.usecase

interface BaseRowFragment
