/*
 * Holds one pending event record as an immutable value with generated equality, hashing and copy.
 */
package com.velrilix.atresplayercore.usecase.entity

/**
 * Only executed and valid have defaults (false); every other argument must be passed, even as
 * null.
 */
data class PendingEventBO
	(
	val createdDate:Long?,
	val lastModifiedDate:Long?,
	val id:String?,
	val userId:String?,
	val eventType:String?,
	val sourcePackageId:String?,
	val targetPackageId:String?,
	val targetPackageConfigurationId:String?,
	val country:String?,
	val executionDate:Long?,
	val executed: Boolean?=false,
	val valid: Boolean?=false,
	val provider: String?
)
