/*
 * Marker interface with no members; it declares no operations.
 */
package com.velrilix.atresplayercore.data.repository

interface RegisterMultiOptionRepository
