/*
 * Empty repository interface that declares no sign-up operations.
 */
package com.velrilix.atresplayercore.data.repository

interface SignUpRepository
